/*
 * Extends FileProvider with one static helper that builds a content Uri for a file under the fixed
 * authority "com.github.lzyzsd.jsbridge.lklforzxfileprovider", using the application context.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 统一的fileProvider保持authorities一致性
 */
public class LKLForZxFileProvider extends FileProvider {
    public static Uri LKLGetUriForFile(Context context,File file){
        Uri uri = getUriForFile(context.getApplicationContext(), "com.github.lzyzsd.jsbridge" + ".lklforzxfileprovider", file);
        return uri;
    }

}
