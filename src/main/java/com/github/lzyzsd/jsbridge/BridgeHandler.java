package com.github.lzyzsd.jsbridge;

import android.content.Context;

/**
 * A JS bridge handler: gets the call's data and answers through the callback.
 */
public interface BridgeHandler {
    /**
     * The answer goes through function rather than a return value, so it may come later.
     */
    void handler(String data, CallBackFunction function, Context context);
}
