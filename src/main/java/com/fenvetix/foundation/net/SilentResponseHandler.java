/*
 * Passes success and failure straight on to notifySuccess and notifyFailure, without any other
 * processing.
 */
package com.fenvetix.foundation.net;

/**
 * 不处理结果的响应处理者, 只把事件转给请求的 HttpCallback
 */
public class SilentResponseHandler extends AbsResponseHandler {

    @Override
    protected void onSuccess(HttpResponse response) {
        notifySuccess(response);
    }

    @Override
    protected void onFailure(HttpResponse response, Throwable throwable) {
        notifyFailure(response, throwable);
    }
}
