/*
 * Application-level exception that carries only a message, which getErrorMessage returns.
 */
package com.fenvetix.foundation.exception;

/**
 * 网络错误
 */
public class NetworkException extends AppException {

    public NetworkException(String message) {
        super(message);
    }
}
