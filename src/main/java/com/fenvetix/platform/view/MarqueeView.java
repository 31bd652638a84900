/*
 * Holds the settings of a ViewFlipper meant to cycle cards as a scrolling notice board. The
 * constructor reads interval, animation duration and text size from XML attributes into fields
 * that default to 2000 ms, 500 ms and 14, and applies the interval to the flipper at once.
 */
package com.fenvetix.platform.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.fenvetix.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个循环滚动的通告牌
 * 暴露了动画时间和循环间隔时间的接口
 */
public class MarqueeView extends ViewFlipper {
    private List<Object> items;
    private Context context;
    private boolean animDurationSet = false;    // 是否已经设置了动画时间
    private int interval = 2000;        // 卡片与卡片的时间间隔
    private int animDuration = 500;     // 动画时间
    private int textSize = 14;    // 字体大小
    private boolean autoScroll = true;
    private int currentIndex = 0;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        if (items == null)
            items = new ArrayList<>();

        // Each read falls back to the field's current value when the attribute is absent;
        // animDurationSet records whether the XML gave a duration, whatever its value.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        //获取自定义属性和默认值
        interval = a.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        animDurationSet = a.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        animDuration = a.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        if (a.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // getDimension yields pixels, which pxToSp turns back into sp.
            textSize = (int) a.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = pxToSp(context, textSize);
        }
        a.recycle();

        setFlipInterval(interval);
    }

    public int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Divides by the scaled density and adds 0.5 before truncating; e.g. 42 px at
        // scaledDensity 3.0 gives 14.0 + 0.5, cast to 14.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
