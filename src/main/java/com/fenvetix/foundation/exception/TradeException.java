/*
 * Keeps the server's trade code in a final field beside the message, which getDetail returns.
 */
package com.fenvetix.foundation.exception;

/**
 * 服务端返回的交易错误(retCode 不为成功码)
 */
public class TradeException extends BaseException {

    public final String tradeCode;

    public TradeException(String tradeCode, String message) {
        super(message);
        this.tradeCode = tradeCode;
    }
}
