/*
 * A String passes through wrap unchanged, so it comes back as plain text without JSON quotes.
 */
package com.fenvetix.platform.weex.extend.util;

import org.json.JSONObject;

/**
 * 把返回数据转成页面使用的JSON文本
 */
public class JsonEncoder {

    /** JSONObject, Map, 集合和数组转为JSON文本; null为空串 */
    public static String encode(Object data) {
        return data == null ? "" : String.valueOf(JSONObject.wrap(data));
    }
}
