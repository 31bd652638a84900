/*
 * Collects text parameters in paramsMap and file streams in streams, both in insertion order;
 * OkHttpClientImpl sends them as query parameters, a form or a multipart body, depending on the
 * method and on whether any stream was added.
 */
package com.fenvetix.foundation.net;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文本参数和上传的文件流
 */
public class RequestParams {

    public final Map<String, String> paramsMap = new LinkedHashMap<String, String>();

    final Map<String, LKLRequestParams.StreamEntity> streams = new LinkedHashMap<String, LKLRequestParams.StreamEntity>();

    /**
     * Putting the same key again replaces the earlier stream.
     */
    public final void put(String key, InputStream stream, String fileName) {
        LKLRequestParams.StreamEntity entity = new LKLRequestParams.StreamEntity();
        entity.stream = stream;
        entity.fileName = fileName;
        streams.put(key, entity);
    }
}
