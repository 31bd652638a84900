/*
 * Wraps FileProvider to choose the URI form used for an APK file, by platform version.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class LKLFileProvider extends FileProvider {

    /**
     * 获取文件Uri，SDK 24 及以上通过 FileProvider 获取并授予读权限
     */
    public static Uri getFileUri(Context context, File file, Intent install) {
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT < 24) {
            fileUri = Uri.fromFile(file);
        } else {
            if (install != null) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // getUriForFile needs this authority to match a provider declared in the manifest, and
            // the file to lie in its configured paths, or it throws.
            fileUri = getUriForFile(context, "com.fenvetix.credit.provider", file);
        }
        return fileUri;
    }

}
