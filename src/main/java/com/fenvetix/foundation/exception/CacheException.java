/*
 * Checked exception that carries only a message and no cause.
 */
package com.fenvetix.foundation.exception;

/**
 * 缓存读写错误
 */
public class CacheException extends BaseException {

    public CacheException(String message) {
        super(message);
    }
}
