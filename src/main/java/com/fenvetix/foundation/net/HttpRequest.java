/*
 * Immutable description of one request, taken from a Builder and sent by its own
 * HttpClientInterface. execute copies the URL, timeout, headers and params onto that client and
 * wires the response handler. It then answers from HttpCache when a stored response is still
 * valid, and otherwise dispatches GET for method 0 or POST for method 1.
 */
package com.fenvetix.foundation.net;

import java.util.Date;

public final class HttpRequest {
    final AbsResponseHandler responseHandler;
    public final HttpClientInterface client;
    final RequestParams params;
    final HttpCallback callback;
    final int timeout;
    final Object tag;
    final int method;
    final Headers headers;
    final String identifier;
    final String url;

    /**
     * Callers set the public fields directly. Defaults are an OkHttpClientImpl client, empty
     * headers and params, an HttpCallback, a SilentResponseHandler, a 30 second timeout and method
     * 0 (GET).
     */
    public static class Builder {

        public AbsResponseHandler responseHandler;
        public HttpClientInterface client;
        public RequestParams params;

        Object tag;
        public HttpCallback callback;
        int timeout;
        public String url;
        public int method = 0;
        public Headers.Builder headersBuilder;
        String identifier;

        public Builder() {
            this.client = new OkHttpClientImpl();
            this.headersBuilder = new Headers.Builder();
            this.params = new RequestParams();
            this.callback = new HttpCallback();
            this.responseHandler = new SilentResponseHandler();
            this.timeout = 30;
        }

    }

    public HttpRequest(Builder builder) {

        this.url = builder.url;
        // Headers are built once here, so later changes to headersBuilder do not reach this
        // request.
        this.headers = builder.headersBuilder.build();
        this.params = builder.params;
        this.method = builder.method;
        this.client = builder.client;

        this.responseHandler = builder.responseHandler;
        this.callback = builder.callback;
        this.timeout = builder.timeout;
        this.tag = builder.tag;
        this.identifier = builder.identifier;
    }

    /**
     * Returns this for chaining; the response arrives later through the handler.
     */
    public final HttpRequest execute() {
        RequestExecutor executor = new RequestExecutor(this);
        HttpClientInterface client = executor.request.client;
        int method = executor.request.method;
        String url = executor.request.url;
        int timeout = executor.request.timeout;
        RequestParams params = executor.request.params;
        Headers headers = executor.request.headers;
        AbsResponseHandler handler = executor.request.responseHandler;

        client.setUrl(url);
        // A timeout of 0 or less leaves the client's own timeout in place.
        if (timeout > 0) {
            client.setTimeout(timeout);
        }
        client.setHeaders(headers);
        if (params != null) {
            client.setParams(params, method);
        }

        // Without a handler the cache is never consulted and the request always goes to the
        // network.
        if (handler != null) {
            // The handler gets the executor and the request before it is attached, and before any
            // message is sent through it.
            handler.executor = executor;
            handler.request = executor.request;
            client.setResponseHandler(handler);

            // A cached response that has not expired is delivered without a network call.
            HttpCache cache = HttpCache.getInstance(executor.request);
            HttpResponse cached;
            // The labeled block lets a fresh in-memory hit break out and skip the database lookup.
            lookup:
            {
                if (!cache.hasRule()) {
                    cached = null;
                } else {
                    String key = cache.buildCacheKey();
                    if (cache.cacheMap.containsKey(key)) {
                        if (new Date().getTime() < ((HttpResponse) cache.cacheMap.get(key)).expiresAt) {
                            cached = (HttpResponse) cache.cacheMap.get(key);
                            break lookup;
                        }
                        // An expired in-memory entry is removed, then the database is checked for
                        // the same key.
                        cache.cacheMap.remove(key);
                    }
                    CacheDao dao = cache.cacheDao;
                    cached = dao.fromCursor(dao.queryByKey(key));
                    if (cached != null) {
                        // A database entry is dropped when its signature differs from the current
                        // buildVersion, or when it has expired. For example, expiresAt 1000 read
                        // at 1001 is dropped, but at exactly 1000 it is kept, whereas the
                        // in-memory check would reject it.
                        if (!cached.signature.equals(cache.buildVersion())) {
                            cached = null;
                        } else if (new Date().getTime() > cached.expiresAt) {
                            cached = null;
                        }
                    }
                }
            }

            if (cached != null) {
                // Mirrors a network reply: a start message, message 0 carrying a one-element array
                // with the cached response, then finish, with no request sent.
                handler.sendStartMessage();
                handler.sendMessage(handler.obtainMessage(0, new Object[]{cached}));
                handler.sendFinishMessage();
                return this;
            }
        }

        // Method values other than 0 and 1 send nothing.
        switch (method) {
            case 0:
                client.get(executor.request);
                break;
            case 1:
                client.post(executor.request);
                break;
            default:
                break;
        }
        return this;
    }
}
