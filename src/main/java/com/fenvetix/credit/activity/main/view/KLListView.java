/*
 * Only the measuring step differs from ListView; both constructors pass straight through.
 */
package com.fenvetix.credit.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表: 按全部行的高度测量, 不自己滚动, 由外层 ScrollView 滚动整页。
 */
public class KLListView extends ListView {

    public KLListView(Context context) {
        super(context);
    }

    public KLListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; AT_MOST with that bound makes ListView add up the height of every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
