package com.github.lzyzsd.jsbridge;

/**
 * Carries a handler's answer back to the JS caller.
 */
public interface CallBackFunction {
    /**
     * data goes back to the JS caller as given.
     */
    void onCallBack(String data);
}
