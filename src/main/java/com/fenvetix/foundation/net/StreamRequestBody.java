/*
 * Sends the contents of an InputStream as an OkHttp request body. contentLength is not overridden,
 * so RequestBody's default of -1 applies and the body is sent without a known length.
 */
package com.fenvetix.foundation.net;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 以输入流为内容的请求体, 发送时读取一次
 */
public class StreamRequestBody extends RequestBody {

    private final MediaType contentType;
    private final InputStream stream;

    private StreamRequestBody(MediaType contentType, InputStream stream) {
        this.contentType = contentType;
        this.stream = stream;
    }

    public static StreamRequestBody create(MediaType contentType, InputStream stream) {
        return new StreamRequestBody(contentType, stream);
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The stream is closed after one write, so the same body cannot send its content a second
        // time.
        Source source = Okio.source(stream);
        try {
            sink.writeAll(source);
        } finally {
            source.close();
        }
    }
}
