/*
 * Adds a center TextView to the layout built by TwoLineTextView and styles it from the
 * TwoLineSingleLineTextView attributes. initViews appends the view to the root returned by the
 * superclass. applyAttributes sets its text, hint, size, colors, style and left margin, then
 * passes the attributes to the superclass. setCenterText and applyAttributes both use the view
 * directly, so initViews must run first.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

/**
 * 功能描述: 两行单列表示的文本视图
 *
 */
public class TwoLineSingleLineTextView extends TwoLineTextView {

    private TextView centerTextView;

    public TwoLineSingleLineTextView(Context context) {
        super(context);
    }

    public TwoLineSingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setCenterText(CharSequence text) {

        centerTextView.setText(text);
    }

    @Override
    protected final void applyAttributes(AttributeSet attrs) {
        // With no attribute set, the superclass's applyAttributes is skipped as well.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.TwoLineSingleLineTextView);

        Dimension.dpToPx(10.0F, getContext());
        String centerText = a
                .getString(R.styleable.TwoLineSingleLineTextView_centerText);

        if (centerText != null) {

            setCenterText(centerText);
        }

        String centerHint = a
                .getString(R.styleable.TwoLineSingleLineTextView_centerHint);
        if (centerHint != null) {
            centerTextView.setHint(centerHint);
        }

        // 0 means the attribute is absent; a given dimension is already in pixels.
        float centerTextSize = a.getDimension(
                R.styleable.TwoLineSingleLineTextView_centerTextSize, 0);

        if (centerTextSize != 0) {
            centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    centerTextSize);
        }

        // Defaults to 0, so without the attribute the view keeps its own text color.
        int centerTextColor = a
                .getColor(R.styleable.TwoLineSingleLineTextView_centerTextColor,
                        0);
        if (centerTextColor != 0) {
            centerTextView.setTextColor(centerTextColor);
        }

        int centerHintTextColor = a.getColor(
                R.styleable.TwoLineSingleLineTextView_centerHintTextColor, 0);

        if (centerHintTextColor != 0) {

            centerTextView.setHintTextColor(centerHintTextColor);
        }

        // Passed to Typeface.create as a style, so the default 0 gives the normal default
        // typeface.
        int centerTextStyle = a
                .getInt(R.styleable.TwoLineSingleLineTextView_centerTextStyle,
                        0);
        Typeface typeface = Typeface.DEFAULT;

        typeface = Typeface.create(typeface, centerTextStyle);

        centerTextView.getPaint().setTypeface(typeface);

        // Truncated to whole pixels; when the attribute is absent the left margin is reset to 0.
        int centerTextMarginLeft = (int) a.getDimension(
                R.styleable.TwoLineSingleLineTextView_centerTextMarginLeft, 0);

        // The cast holds because initViews gave the view LinearLayout.LayoutParams, which extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) centerTextView
                .getLayoutParams();

        lp.leftMargin = centerTextMarginLeft;

        centerTextView.setLayoutParams(lp);

        a.recycle();
        super.applyAttributes(attrs);

    }

    @Override
    protected final ViewGroup initViews(ViewGroup parent) {

        ViewGroup rootView = super.initViews(parent);

        if (rootView == null) {
            return null;
        }

        centerTextView = new TextView(getContext());

        // Wrap-content in both directions; addView appends it after the superclass's children in
        // the root.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        centerTextView.setLayoutParams(layoutParams);

        rootView.addView(centerTextView);

        return rootView;

    }
}
