/*
 * Carries a business code set at construction; getUrl returns that same code, not a separate
 * address.
 */
package com.fenvetix.foundation.exception;

/**
 * 业务错误; code 同时是调用方据以跳转的标识(getUrl)
 */
public class BusinessException extends AppException {

    public final String code;

    public BusinessException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getUrl() {
        return code;
    }
}
