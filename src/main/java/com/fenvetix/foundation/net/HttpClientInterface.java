/*
 * Fluent client contract; HttpRequest.execute calls setUrl, setTimeout, setHeaders, setParams and
 * setResponseHandler before get (method 0) or post (method 1).
 */
package com.fenvetix.foundation.net;

public interface HttpClientInterface {

    HttpClientInterface get(HttpRequest request);

    HttpClientInterface post(HttpRequest request);

    HttpClientInterface setHeaders(Headers headers);

    HttpClientInterface setUrl(String url);

    HttpClientInterface setTimeout(int timeout);

    HttpClientInterface setParams(RequestParams params, int method);

    HttpClientInterface setResponseHandler(AbsResponseHandler handler);

    HttpClientInterface reset();

    HttpClientInterface cancel();

}
