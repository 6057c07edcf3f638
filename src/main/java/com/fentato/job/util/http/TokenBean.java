/*
 * Token refresh response with the same code and message as HttpResult, but a fixed payload holding
 * only the token.
 */
package com.fentato.job.util.http;

/**
 * common/refreshToken 的返回，data 里是新的 token
 */
public class TokenBean {

    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
