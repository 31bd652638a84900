/*
 * Wraps an OkHttp Headers value; newBuilder copies it into a builder, add appends entries, and
 * build wraps the result in a new Headers, leaving the original unchanged.
 */
package com.fenvetix.foundation.net;

/**
 * 请求/响应头, 不可变; 修改经由 newBuilder()
 */
public final class Headers {

    final com.squareup.okhttp.Headers headers;

    /**
     * Package-private, so outside code obtains instances only through a Builder.
     */
    Headers(com.squareup.okhttp.Headers headers) {
        this.headers = headers;
    }

    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.builder = headers.newBuilder();
        return builder;
    }

    public static final class Builder {

        private com.squareup.okhttp.Headers.Builder builder = new com.squareup.okhttp.Headers.Builder();

        public final Builder add(String name, String value) {
            // Appends rather than replaces, so the same name can appear more than once.
            builder.add(name, value);
            return this;
        }

        public final Headers build() {
            return new Headers(builder.build());
        }
    }
}
