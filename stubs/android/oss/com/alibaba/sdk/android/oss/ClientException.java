// Stand-in for Aliyun OSS SDK's ClientException: the request could not be made or read.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
