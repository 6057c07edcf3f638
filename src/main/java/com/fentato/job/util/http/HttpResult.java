/*
 * Response envelope with a string status code, a message and a payload typed by T. Because the
 * code is a String, compare it with equals.
 */
package com.fentato.job.util.http;

/**
 * 接口统一返回：code "0" 成功，"-2" token过期，"-3" 需要重新登录
 */
public class HttpResult<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
