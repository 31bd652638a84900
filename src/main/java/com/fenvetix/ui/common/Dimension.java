/*
 * Converts dp and sp sizes to pixels with the display metrics of the given Context.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.util.TypedValue;

/**
 * 大小、尺寸
 * 
 */
public class Dimension {

    /**
     * dp为单位<br>
     * 解决不同分辨率下的尺寸问题
     * 
     * @param dp
     *        传递dp值
     * @param contex
     *        当前操作上下文
     * @return 返回像素值
     */
    public static int dpToPx(float dp, Context contex) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5
        // + 0.5 = 28.
        return (int) (dp * getDensity(contex) + 0.5f);
    }

    /** 转换10dp to 像素 */
    public static int tenDpInPixels(Context context) {
        return (int) (10 * getDensity(context) + 0.5f);
    }

    /** 默认字体大小14sp, 像素值 */
    public static int getDefaultTextSize(Context context) {
        // Uses the sp unit, so the result follows the user's font scale; the cast truncates
        // instead of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    private static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
