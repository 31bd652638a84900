/*
 * Stand-in for the Weex SDK's WXFileUtils, which can't be had here (the Weex engine is served by no
 * registry): reads a text file from the app's assets.
 */
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {
    /** The file's text (UTF-8), or "" when the asset can't be read. */
    public static String loadAsset(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
