/*
 * Wraps the JSONObject given to its constructor, keeping it in baseArgs.
 */
package com.galsanex.treefinancetools.webview;

import org.json.JSONObject;

public class PDLArgs {
    private JSONObject baseArgs;

    public PDLArgs(JSONObject jsonObject) {
        baseArgs = jsonObject;
    }
}
