/*
 * Checked exception whose getErrorMessage returns the constructor's message unchanged.
 */
package com.fenvetix.foundation.exception;

/**
 * 业务层异常基类
 */
public class AppException extends BaseException {

    public AppException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
