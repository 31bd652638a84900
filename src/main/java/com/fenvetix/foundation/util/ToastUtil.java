/*
 * Shows toasts, with every overload ending in showToast, which returns without showing anything
 * when the context is null or the text blank; the resource-id overloads resolve the string first,
 * so they need a non-null context.
 */
package com.fenvetix.foundation.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {
    public static void show(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT, 0);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void show(Context context, int resId, int duration) {
        showToast(context, context.getString(resId), duration, 0);
    }

    public static void showToast(Context context, String text, int duration, int gravity) {
        if (context == null || StringUtil.isBlank(text)) {
            return;
        }
        // The application context is used, so the toast holds no reference to the calling
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Gravity 0 keeps the platform's default position; any other value is applied with no x or
        // y offset.
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }
}
