/*
 * Copies non-empty text to the system clipboard using the application context.
 */
package com.fenvetix.platform.weex.extend.module;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fenvetix.platform.common.ApplicationEx;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 剪贴板
 */

public class ClipBoardModule extends WXModule {

    @JSMethod
    public void copy (String content) {
        // Null or empty content is ignored silently, and the null test comes first so the later
        // calls cannot throw.
        if (!(content == null || content.equals("") || content.isEmpty())) {
            ClipboardManager cm = (ClipboardManager) ApplicationEx.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
            // Every copy uses the same fixed label.
            ClipData clipData = ClipData.newPlainText("newPlainTextLabel", content);
            cm.setPrimaryClip(clipData);
        }
    }
}
