/*
 * Holds one request's settings in fields filled by the setters; get or post then builds an OkHttp
 * request from them, and send enqueues it. setUrl and setResponseHandler must come before get or
 * post, while headers, params and timeout are optional. reset clears the per-request fields for
 * reuse, but the OkHttpClient and its timeouts stay. send captures the handler and call at send
 * time, so a later reset or setResponseHandler does not redirect a result already in flight.
 */
package com.fenvetix.foundation.net;

import com.fenvetix.foundation.exception.HttpException;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 基于 OkHttp 的 HttpClientInterface 实现。请求异步执行, 结果经响应处理者的消息送回:
 * 开始、成功(what=0, obj=[HttpResponse])或失败、结束。
 */
public class OkHttpClientImpl implements HttpClientInterface {

    private final OkHttpClient client = new OkHttpClient();
    private String url;
    private Headers headers;
    private RequestParams params;
    private AbsResponseHandler handler;
    private Call call;

    public OkHttpClientImpl() {
        // Uses the cookie manager from Cookie.getCookieManager for every request sent by this
        // client.
        client.setCookieHandler(Cookie.getCookieManager());
    }

    @Override
    public HttpClientInterface get(HttpRequest request) {
        // HttpUrl.parse returns null for a malformed or non-http URL, and newBuilder then throws a
        // NullPointerException.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.paramsMap.entrySet()) {
                // addQueryParameter encodes each value, and the LinkedHashMap keeps insertion
                // order, so {a=1, b=x y} becomes ?a=1&b=x%20y.
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return send(request, newRequest().url(urlBuilder.build()).get());
    }

    @Override
    public HttpClientInterface post(HttpRequest request) {
        RequestBody body;
        // Without streams the body is form-encoded; null params still send an empty form, because
        // an OkHttp POST needs a body.
        if (params == null || params.streams.isEmpty()) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.paramsMap.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        } else {
            // 有文件时整个请求以 multipart 发送
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            for (Map.Entry<String, String> entry : params.paramsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            // Each stream becomes a file part named by its key, carrying fileName and a generic
            // binary content type.
            for (Map.Entry<String, LKLRequestParams.StreamEntity> entry : params.streams.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue().fileName,
                        StreamRequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue().stream));
            }
            body = multipart.build();
        }
        return send(request, newRequest().url(url).post(body));
    }

    private Request.Builder newRequest() {
        Request.Builder builder = new Request.Builder();
        if (headers != null) {
            // Copies the wrapped OkHttp headers into the request in one step.
            builder.headers(headers.headers);
        }
        return builder;
    }

    private HttpClientInterface send(final HttpRequest request, Request.Builder builder) {
        // Local copies tie the callbacks to this request's handler and call, so a new request on
        // this object does not affect them.
        final AbsResponseHandler handler = this.handler;
        // The start message goes out before enqueue, so the handler always receives it before any
        // result.
        handler.sendStartMessage();
        final Call call = client.newCall(builder.build());
        // Stored so that cancel can reach the most recent call.
        this.call = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request okRequest, IOException e) {
                // A cancelled call gets only the finish message; cancel itself has already posted
                // CANCEL_MESSAGE.
                if (call.isCanceled()) {
                    handler.sendFinishMessage();
                    return;
                }
                HttpResponse.Builder response = new HttpResponse.Builder();
                response.request = request;
                // A network failure has no status or body, so the response carries an empty body
                // and the exception message as its text.
                response.body = new byte[0];
                response.text = e.getMessage();
                handler.sendFailureMessage(response.build(), e);
                handler.sendFinishMessage();
            }

            @Override
            public void onResponse(Response okResponse) throws IOException {
                HttpResponse.Builder response = new HttpResponse.Builder();
                response.request = request;
                response.statusCode = okResponse.code();
                response.headers = new Headers(okResponse.headers());
                response.text = okResponse.message();
                // The body is read in full before the cancel check, so it is consumed and closed
                // even when the result is dropped.
                response.body = okResponse.body().bytes();
                if (call.isCanceled()) {
                    handler.sendFinishMessage();
                    return;
                }
                // isSuccessful covers codes 200 to 299, and the success message carries the
                // response in a one-element array; any other code, such as 404, becomes an
                // HttpException holding that code and message.
                if (okResponse.isSuccessful()) {
                    handler.sendMessage(handler.obtainMessage(AbsResponseHandler.REQUEST_SUCCESS,
                            new Object[]{response.build()}));
                } else {
                    handler.sendFailureMessage(response.build(),
                            new HttpException(okResponse.code(), okResponse.message()));
                }
                // The finish message follows both success and failure.
                handler.sendFinishMessage();
            }
        });
        return this;
    }

    @Override
    public HttpClientInterface setHeaders(Headers headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public HttpClientInterface setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * @param timeout 秒
     */
    @Override
    public HttpClientInterface setTimeout(int timeout) {
        // The same number of seconds is used for connect, read and write, and it applies to every
        // later request, because reset leaves it unchanged.
        client.setConnectTimeout(timeout, TimeUnit.SECONDS);
        client.setReadTimeout(timeout, TimeUnit.SECONDS);
        client.setWriteTimeout(timeout, TimeUnit.SECONDS);
        return this;
    }

    /**
     * GET 时参数放在 URL 中, POST 时放在请求体中
     */
    @Override
    public HttpClientInterface setParams(RequestParams params, int method) {
        // method is not stored; whether params go into the URL or the body depends only on calling
        // get or post.
        this.params = params;
        return this;
    }

    @Override
    public HttpClientInterface setResponseHandler(AbsResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    @Override
    public HttpClientInterface reset() {
        // Does not cancel a running call; only cancel does that.
        url = null;
        headers = null;
        params = null;
        handler = null;
        call = null;
        return this;
    }

    /**
     * 取消进行中的请求, 之后的结果不再送给处理者
     */
    @Override
    public HttpClientInterface cancel() {
        // May run before any send, while call and handler are still null.
        if (call != null) {
            call.cancel();
        }
        if (handler != null) {
            // Posts CANCEL_MESSAGE even when no call was ever sent.
            handler.sendMessage(handler.obtainMessage(AbsResponseHandler.CANCEL_MESSAGE, null));
        }
        return this;
    }
}
