/*
 * Read-only view of the argument array. Each accessor forwards to the matching org.json opt or
 * isNull method, so an index past the end gives an empty string, false or null instead of
 * throwing.
 */
package com.fenvetix.foundation.cordova.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The arguments of one cordova.exec call.
 */
public class CordovaArgs {
    private final JSONArray args;

    public CordovaArgs(JSONArray args) {
        this.args = args;
    }

    /**
     * Also true for an index past the end of the array.
     */
    public boolean isNull(int index) {
        return args.isNull(index);
    }

    public String optString(int index) {
        return args.optString(index);
    }

    public boolean optBoolean(int index) {
        return args.optBoolean(index);
    }

    public JSONArray optJSONArray(int index) {
        return args.optJSONArray(index);
    }

    public JSONObject optJSONObject(int index) {
        return args.optJSONObject(index);
    }
}
