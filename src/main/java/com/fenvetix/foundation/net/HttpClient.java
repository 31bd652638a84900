/*
 * Sends one HTTP request described by an LKLRequest through OkHttp and reports the outcome to an
 * LKLCallback. execute builds the request, creates a fresh OkHttpClient that shares a static
 * cookie store, calls onStart and then enqueues the call. A GET carries the params as a query
 * string; other methods send them as a JSON body, or as a multipart form from buildMultipartBody
 * when streams are present. The response is read as text, bytes or a file according to the
 * request's dataType, and the result is reported asynchronously through onError or onSuccess on
 * OkHttp's callback thread.
 */
package com.fenvetix.foundation.net;

import com.fenvetix.foundation.exception.HttpException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import com.squareup.okhttp.internal.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@Deprecated
public class HttpClient {

    /**
     * Maps each request to its enqueued Call; weak keys let an entry drop once its LKLRequest is
     * no longer referenced.
     */
    private static WeakHashMap calls = new WeakHashMap(); // 网络调用集合

    /**
     * One cookie store is shared by every client that execute creates, so cookies set by one
     * response are sent on later requests in the same process.
     */
    private static CookieManager cookieManager = new CookieManager(); // Cookie的保存和获取

    private static ExecutorService executor = Executors.newFixedThreadPool(5); // 线程池

    /**
     * Returns as soon as the call is enqueued; onStart runs on the caller's thread and every other
     * callback arrives later.
     */
    public static void execute(final LKLRequest request,
            final LKLCallback callback) {

        Request.Builder builder = new Request.Builder();

        builder.url(request.url);

        // The Accept header is added before the custom headers, and addHeader appends, so a custom
        // "Accept" entry adds a second value instead of replacing this one.
        builder.addHeader("Accept", request.accept.mimeType);

        HashMap headers = request.headers;

        for (String name : (Set<String>) headers.keySet()) {
            String val = (String) headers.get(name);
            // Entries with a null name or value are skipped, because the OkHttp builder does not
            // accept nulls.
            if (name != null && val != null) {
                builder.addHeader(name, (String) headers.get(name));
            }
        }

        // Missing params are replaced by an empty set on the caller's request, so later code can
        // read pairs and streams without null checks.
        if (request.params == null) {
            request.params = new LKLRequestParams();
        }

        LKLRequestParams params = request.params;

        Request req;
        if (ERequestMethod.GET == request.method) {

            String str = URLEncodedUtils.format(params.pairs, "UTF-8");

            // The encoded pairs follow a '?' and replace the URL set earlier; the body stays empty
            // for GET.
            builder.url(request.url + "?" + str);

            req = builder.build();

        } else {

            RequestBody body;

            // Without streams the pairs go out as one JSON object built by toJson; any stream
            // switches the request to a multipart form that carries both the pairs and the
            // streams.
            if (params.streams.isEmpty()) {

                body = RequestBody.create(MediaType.parse("application/json"),
                        params.toJson());

            } else {
                body = buildMultipartBody(params);
            }

            builder.method(request.method.methodName, body);

            req = builder.build();
        }

        final ERequestDataType dataType = request.dataType;

        OkHttpClient client = new OkHttpClient();

        // Only the connect timeout is set, in seconds. The default of 0, or any negative value,
        // falls back to 95 seconds.
        if (request.timeout > 0) {
            client.setConnectTimeout(request.timeout, TimeUnit.SECONDS);
        } else {
            client.setConnectTimeout(95, TimeUnit.SECONDS);
        }

        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL); // 可以接受全部的cookie

        client.setCookieHandler(cookieManager); // 启用cookie

        final Call call = client.newCall(req);

        // Called before enqueue so that it always comes before onFailure or onResponse.
        callback.onStart();

        call.enqueue(new Callback() {

            // Covers failures with no HTTP response at all, reported as code -1; on this path
            // onFinish runs before onError, unlike on the other paths.
            @Override
            public void onFailure(Request request, IOException e) {
                callback.onFinish();
                HttpException ex = new HttpException(-1, e.getMessage());
                callback.onError(ex);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) {
                // True only for 2xx status codes; any other status goes to the else branch.
                if (response.isSuccessful()) {

                    LKLResponse rsp = new LKLResponse();

                    try {

                        if (dataType == ERequestDataType.JSON
                                || dataType == ERequestDataType.TEXT) {

                            ResponseBody body = response.body();
                            // Reads the whole body into memory before decoding it.
                            byte[] bytes = body.bytes();

                            MediaType mediaType = body.contentType();

                            // Uses the charset named by the response content type, otherwise the
                            // Util.UTF_8 default.
                            Charset charset;
                            if (mediaType != null) {
                                charset = Util.UTF_8;
                                if (mediaType.charset() != null) {
                                    charset = mediaType.charset();
                                }
                            } else {
                                charset = Util.UTF_8;
                            }

                            String charsetName = charset.name();

                            // For example, "text/plain; charset=ISO-8859-1" decodes as ISO-8859-1,
                            // while "application/json" with no charset decodes as UTF-8.
                            rsp.body = new String(bytes, charsetName);

                        } else if (dataType == ERequestDataType.BINARY) {
                            rsp.data = response.body().bytes();
                        } else if (dataType == ERequestDataType.FILE) {

                            // FILE responses are streamed to request.file in 4096-byte chunks
                            // instead of being buffered whole.
                            InputStream inputStream = response.body().byteStream();
                            File mFile = request.file;
                            if (mFile == null) {
                                inputStream.close();
                                return;
                            }

                            FileOutputStream out = new FileOutputStream(mFile);

                            byte[] buffer = new byte[4096];
                            int length = -1;
                            int readed = 0;
                            while ((length = inputStream.read(buffer)) != -1) {
                                readed += length;
                                out.write(buffer, 0, length);
                                // readed is cumulative, for example 12288 after three full chunks;
                                // total is contentLength cast to int, which is -1 when the server
                                // gives no length.
                                callback.onProgress(readed,
                                        (int) response.body().contentLength());
                            }
                            out.flush();
                            out.close();
                            inputStream.close();
                            rsp.file = mFile;
                        }

                    } catch (Exception e) {

                        // Any failure while reading or writing is reported with code -1, followed
                        // by onFinish; onSuccess is skipped.
                        HttpException ex = new HttpException(-1, e.getMessage());
                        callback.onError(ex);
                        e.printStackTrace();
                        callback.onFinish();
                        return;
                    }

                    callback.onSuccess(rsp);
                } else {

                    // The HTTP status and reason phrase become the error, for example 404 with
                    // "Not Found".
                    int code = response.code();
                    String msg = response.message();
                    HttpException e = new HttpException(code, msg);
                    callback.onError(e);
                }

                callback.onFinish();
            }
        });

        calls.put(request, call);
    }

    /**
     * Adds every pair as a plain form field, then one part per stream. Stream parts follow
     * ConcurrentHashMap key order, not the order in which they were added.
     */
    private static RequestBody buildMultipartBody(LKLRequestParams p) {
        MultipartBuilder mpb = new MultipartBuilder();

        mpb.type(MultipartBuilder.FORM);

        ArrayList<BasicNameValuePair> items = p.pairs;
        for (BasicNameValuePair item : items) {
            mpb.addFormDataPart(item.name, item.value);
        }

        ConcurrentHashMap streams = p.streams;

        Enumeration<String> names = streams.keys();
        while (names.hasMoreElements()) {
            String name = names.nextElement();
            LKLRequestParams.StreamEntity se = (LKLRequestParams.StreamEntity) streams
                    .get(name);

            com.squareup.okhttp.Headers.Builder builder = new com.squareup.okhttp.Headers.Builder();
            // For example, field "avatar" with fileName "a.png" gives
            // form-data;name="avatar";filename="a.png".
            String disposition = String.format(
                    "form-data;name=\"%s\";filename=\"%s\"", name,
                    se.fileName);
            builder.add("Content-Disposition", disposition);
            builder.add("Content-Transfer-Encoding", "binary");

            // Every stream is sent as application/octet-stream whatever its real content type.
            StreamRequestBody rb = StreamRequestBody.create(
                    MediaType.parse("application/octet-stream"), se.stream);
            mpb.addPart(builder.build(), rb);
        }

        return mpb.build();
    }
}
