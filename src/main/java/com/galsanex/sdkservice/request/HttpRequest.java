/*
 * Sends one form request with HttpURLConnection and turns the stored answer into a callback.
 * perform, on a worker thread, builds the form, sends it as a GET query or a POST body and records
 * the status and body. deliver, later on the main thread, reads only those recorded fields. Keys
 * the caller gives win over the added identity fields.
 */
package com.galsanex.sdkservice.request;

import com.galsanex.sdkservice.GalsanexService;
import com.galsanex.sdkservice.net.http.CallbackHolder;
import com.galsanex.treefinancetools.LogUtil;
import com.galsanex.treefinancetools.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call to the service's API: a form of the given parameters plus the app's identity (appid,
 * certificate sha1, app and SDK version) and the current task id. An answer succeeds when it is HTTP 200
 * with "success": true; anything else goes to the error listener.
 */
public class HttpRequest {
    /** method 0: GET, 1: POST */
    private final int method;
    private final String url;
    private final CallbackHolder callback;
    private final HashMap<String, String> params;
    /**
     * -1 until a response is fully read; it stays -1 when the connection or read fails.
     */
    private int statusCode = -1;
    private String body;

    public HttpRequest(int method, String url, CallbackHolder callback, HashMap<String, String> params) {
        this.method = method;
        this.url = url;
        this.callback = callback;
        this.params = params;
    }

    /** Sends the request and keeps the answer (on a worker thread). */
    public void perform() {
        // A copy, so the caller's map is left unchanged.
        Map<String, String> form = new HashMap<String, String>(params);
        putIfSet(form, "appid", GalsanexService.getAppId());
        putIfSet(form, "sha1", GalsanexService.getSHA1());
        putIfSet(form, "appVersion", GalsanexService.getAppVersion());
        putIfSet(form, "sdkVersion", GalsanexService.SDK_VERSION);
        putIfSet(form, "taskid", GalsanexService.getInstance().getLoginUserInfo().getTaskid());
        HttpURLConnection connection = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // Keys and values are URL-encoded as UTF-8 and joined with &, e.g. {a: "x y"}
                // gives a=x+y; the order is HashMap order.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            LogUtil.d("request " + url + " " + query);
            // Only method 1 keeps the query out of the URL; any other value is sent as GET.
            connection = (HttpURLConnection) new URL(method == 1 ? url : url + "?" + query).openConnection();
            // 30 s each for connecting and for reading.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (method == 1) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For a status of 400 or more, the error stream is read so the server's JSON reaches
            // the error listener; it may be null, leaving body null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            body = in == null ? null : read(in);
            // Set after the body is read, so a read failure leaves -1 even though the server
            // answered.
            statusCode = code;
            LogUtil.d("answer " + url + " " + code + " " + body);
        } catch (IOException e) {
            LogUtil.e("request " + url + " failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Calls the callback with the answer (on the main thread). */
    public void deliver() {
        boolean success = false;
        // Needs both HTTP 200 and "success": true; e.g. 200 with {"success":false} goes to the
        // error path with status 200.
        if (statusCode == 200 && body != null) {
            try {
                // A missing or non-boolean field gives false.
                success = new JSONObject(body).optBoolean("success");
            } catch (JSONException e) {
                success = false;
            }
        }
        if (success) {
            // With no listener set, the result is dropped.
            if (callback.successCallback != null) {
                callback.successCallback.onSuccess(body, url);
            }
        } else if (callback.errorListener != null) {
            callback.errorListener.onErrorResponse(statusCode, body);
        }
    }

    private static void putIfSet(Map<String, String> form, String key, String value) {
        // The containsKey check gives caller-set keys precedence; blank values are skipped.
        if (!form.containsKey(key) && StringUtils.isNotTrimBlank(value)) {
            form.put(key, value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the response names.
        return out.toString("UTF-8");
    }
}
