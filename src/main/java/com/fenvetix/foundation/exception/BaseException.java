/*
 * Checked base exception; getDetail returns the message passed in, and the two-argument form also
 * keeps the cause.
 */
package com.fenvetix.foundation.exception;

/**
 * 异常基类; getDetail 为展示给用户的错误信息
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getDetail() {
        return getMessage();
    }
}
