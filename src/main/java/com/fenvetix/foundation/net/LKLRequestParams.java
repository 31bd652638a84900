/*
 * Holds request parameters for HttpClient: name/value pairs plus named streams. Pairs become a
 * query string, a JSON body or form fields, and any stream switches the request to multipart.
 */
package com.fenvetix.foundation.net;

import com.fenvetix.foundation.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LKLRequestParams {

    public ArrayList<BasicNameValuePair> pairs = new ArrayList<>();

    /**
     * Stream entries keyed by form field name; an empty map keeps the request on JSON.
     */
    ConcurrentHashMap streams = new ConcurrentHashMap();

    public final void add(String name, String value) {
        BasicNameValuePair pair = new BasicNameValuePair(name, value);
        pairs.add(pair);
    }

    /**
     * Each value is tried as a JSON object, then as a JSON array, then stored as a string. For
     * example, "{\"a\":1}" nests an object, "[1]" nests an array and "abc" stays a string. A
     * repeated name keeps only its last value.
     */
    public final String toJson() {
        JSONObject json = new JSONObject();
        for (BasicNameValuePair pair : pairs) {

            String key = pair.name;
            String value = pair.value;

            if (key == null) {
                continue;
            }

            // A null value becomes "", which fails both parses and is stored as an empty string.
            if (value == null) {
                value = "";
            }

            try {
                json.put(key, new JSONObject(value));
            } catch (JSONException e) {
                try {
                    json.put(key, new JSONArray(value));
                } catch (JSONException ex) {
                    try {
                        json.put(key, value);
                    } catch (JSONException exx) {
                        LogUtil.log();
                    }
                }
            }

        }

        return json.toString();
    }

    public static class StreamEntity {
        public String fileName;
        public InputStream stream;

    }
}
