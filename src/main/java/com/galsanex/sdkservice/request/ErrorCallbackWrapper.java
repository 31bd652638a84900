package com.galsanex.sdkservice.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a failed answer into the caller's onError: the HTTP status (-1 when no answer came), the
 * server's errorMsg and its mark (which error page to show) when the answer carries them.
 */
public class ErrorCallbackWrapper {

    public interface ErrorCallback {
        void onError(int statusCode, String errorMsg, String mark);
    }

    private final ErrorCallback callback;

    public ErrorCallbackWrapper(ErrorCallback callback) {
        this.callback = callback;
    }

    public void onErrorResponse(int statusCode, String body) {
        // -1 means perform got no full answer, so the message asks the user to check the network.
        String errorMsg = statusCode < 0 ? "网络连接失败，请检查网络" : "服务异常(" + statusCode + ")";
        String mark = null;
        if (body != null) {
            try {
                JSONObject json = new JSONObject(body);
                errorMsg = json.optString("errorMsg", errorMsg);
                // With a null fallback, mark is null when the answer has none. A body that isn't
                // JSON keeps the status message.
                mark = json.optString("mark", null);
            } catch (JSONException e) {
                // not the service's answer: the status tells
            }
        }
        callback.onError(statusCode, errorMsg, mark);
    }
}
