/*
 * Keeps the last executed request globally and cancels it once, only if cancelling is enabled and
 * the request has not finished.
 */
package com.fenvetix.platform.http;

/**
 *
 * 取消当前请求
 *
 */
public class HttpCancelHandler {

    /** 是否允许取消当前请求*/
    public static boolean cancelEnabled = false;

    public static BusinessHttpRequest currentRequest = null;

    public static void cancelCurrentRequest(){
        if (currentRequest != null && cancelEnabled && !currentRequest.finished) {
            currentRequest.cancel();
            // Each successful cancel turns the switch off again.
            cancelEnabled = false;
        }
    }
}
