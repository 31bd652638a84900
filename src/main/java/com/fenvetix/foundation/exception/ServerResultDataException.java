/*
 * Checked exception with only a message, which getDetail returns.
 */
package com.fenvetix.foundation.exception;

/**
 * 服务端返回的数据无法解析
 */
public class ServerResultDataException extends BaseException {

    public ServerResultDataException(String data, String message) {
        super(message);
    }
}
