/*
 * Application-level exception with only a message, read through getErrorMessage or getDetail.
 */
package com.fenvetix.foundation.exception;

/**
 * 服务错误
 */
public class ServiceException extends AppException {

    public ServiceException(String message) {
        super(message);
    }
}
