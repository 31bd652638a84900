/*
 * Keeps a status code beside the message and cause. The field is public and mutable, so handlers
 * can change the code after construction.
 */
package com.fenvetix.foundation.exception;

/**
 * HTTP 层错误; statusCode 可被改写(1004 无网络, 1008 连接错误或超时)
 */
public class HttpException extends BaseException {

    public int statusCode;

    public HttpException(int statusCode, String message) {
        // The short form leaves the cause null, so getWrappedCause returns null.
        this(statusCode, null, message, null);
    }

    public HttpException(int statusCode, String body, String text, Throwable cause) {
        super(text, cause);
        this.statusCode = statusCode;
    }

    public Throwable getWrappedCause() {
        return getCause();
    }
}
