/*
 * Immutable response used both for delivered replies and for HttpCache entries. Builder copies
 * every field, so toBuilder followed by build yields an equal response, and a changed variant can
 * be made without touching the original.
 */
package com.fenvetix.foundation.net;

public class HttpResponse {
    public final int statusCode;
    final HttpRequest request;
    final Headers headers;
    public final Object body;
    public final String text;
    final String key;
    /**
     * Milliseconds since the epoch, compared with Date.getTime() when a cached entry is checked.
     */
    final long expiresAt;
    /**
     * Compared with HttpCache.buildVersion(); on a mismatch the stored entry is ignored.
     */
    final String signature;
    final String encoding;

    public static class Builder {
        HttpRequest request;
        int statusCode;
        Headers headers;
        Object body;
        String text;
        String key;
        long expiresAt;
        String signature;
        String encoding;

        public Builder() {
        }

        /**
         * Copies every field of response, which lets toBuilder start from an existing response.
         */
        public Builder(HttpResponse response) {
            this.request = response.request;
            this.statusCode = response.statusCode;
            this.headers = response.headers;
            this.body = response.body;
            this.text = response.text;
            this.key = response.key;
            this.expiresAt = response.expiresAt;
            this.signature = response.signature;
            this.encoding = response.encoding;
        }

        public final HttpResponse build() {
            return new HttpResponse(this);
        }
    }

    public HttpResponse(Builder builder) {
        this.request = builder.request;
        this.statusCode = builder.statusCode;
        this.headers = builder.headers;
        this.body = builder.body;
        this.text = builder.text;
        this.key = builder.key;
        this.expiresAt = builder.expiresAt;
        this.signature = builder.signature;
        this.encoding = builder.encoding;
    }

    public final Builder toBuilder() {
        return new Builder(this);
    }
}
