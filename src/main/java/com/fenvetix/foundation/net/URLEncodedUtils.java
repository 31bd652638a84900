/*
 * Joins name/value pairs into form-encoded text in list order, encoding each part with URLEncoder
 * in the given charset, so spaces become "+".
 */
package com.fenvetix.foundation.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 把参数对编码为 application/x-www-form-urlencoded 文本(name=value&amp;...)
 */
@Deprecated
public class URLEncodedUtils {

    public static String format(List<? extends NameValuePair> pairs, String charset) {
        StringBuilder result = new StringBuilder();
        try {
            for (NameValuePair pair : pairs) {
                // The "&" separator goes before every pair except the first.
                if (result.length() > 0) {
                    result.append('&');
                }
                result.append(URLEncoder.encode(pair.getName(), charset));
                // A null value writes only the name, so (a, 1), (b, null) gives a=1&b.
                if (pair.getValue() != null) {
                    result.append('=').append(URLEncoder.encode(pair.getValue(), charset));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes an unchecked IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
        return result.toString();
    }
}
