package com.galsanex.sdkservice.net.http;

import com.galsanex.sdkservice.request.ErrorCallbackWrapper;

/**
 * What a request calls back on the main thread: successCallback with the answer, errorListener on a
 * failure. Either may be left unset.
 */
public class CallbackHolder {

    public interface SuccessCallback {
        /** json: the whole answer; url: the address it came from */
        void onSuccess(String json, String url);
    }

    /**
     * Both are read only when the answer is delivered, on the main thread.
     */
    public SuccessCallback successCallback;
    public ErrorCallbackWrapper errorListener;
}
