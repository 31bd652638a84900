/*
 * Adds one single-line TextView to the row built by IconItemView and styles it from the
 * SingleLineTextView XML attributes. initViews creates the view inside the root returned by the
 * superclass. applyAttributes then fills in its text, hint, size, colors and style before passing
 * the attribute set on to the superclass. The two setters write straight to that view, so they
 * work only after initViews has run.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

/**
 * 功能描述: 单行单列文本视图，显示一行文本
 *
 */
public class SingleLineTextView extends IconItemView {
    /**
     * Created in initViews; stays null if the superclass returns no root view.
     */
    private TextView leftTextView;

    public SingleLineTextView(Context context) {
        super(context);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTitleText(String text) {
        leftTextView.setText(text);
    }

    public final void setTextSize(int unit, float size) {
        leftTextView.setTextSize(unit, size);
    }

    @Override
    protected final void applyAttributes(AttributeSet attrs) {
        // With no attribute set, or before initViews has created the text view, every attribute is
        // skipped, including the superclass's.
        if (attrs == null || leftTextView == null) {
            return;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.SingleLineTextView);
        Dimension.dpToPx(10.0F, getContext());
        String leftText = a.getString(R.styleable.SingleLineTextView_leftText);

        if (leftText != null) {

            leftTextView.setText(leftText);
        }

        String leftHint = a.getString(R.styleable.SingleLineTextView_leftHint);
        if (leftHint != null) {
            leftTextView.setHint(leftHint);
        }

        // A size of 0 means the attribute was not given, so the view keeps its default size; a
        // given dimension is already in pixels, hence COMPLEX_UNIT_PX.
        float leftTextSize = a.getDimension(
                R.styleable.SingleLineTextView_leftTextSize, 0);

        if (leftTextSize != 0) {
            leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        }

        // Defaults to black, so a missing attribute still sets the text to black; only a color
        // value of 0 leaves the view's own color.
        int leftTextColor = a.getColor(
                R.styleable.SingleLineTextView_leftTextColor, Color.BLACK);
        if (leftTextColor != 0) {
            leftTextView.setTextColor(leftTextColor);
        }

        int leftHintTextColor = a.getColor(
                R.styleable.SingleLineTextView_leftHintTextColor, 0);

        if (leftHintTextColor != 0) {

            leftTextView.setHintTextColor(leftHintTextColor);
        }

        // The integer goes straight to Typeface.create as a style, so the default 0 yields the
        // normal default typeface.
        int leftTextStyle = a.getInt(
                R.styleable.SingleLineTextView_leftTextStyle, 0);
        Typeface typeface = Typeface.DEFAULT;

        typeface = Typeface.create(typeface, leftTextStyle);

        leftTextView.getPaint().setTypeface(typeface);
        a.recycle();
        super.applyAttributes(attrs);
    }

    @Override
    protected final ViewGroup initViews(ViewGroup parent) {
        ViewGroup rootView = super.initViews(parent);
        if (rootView == null) {
            return null;
        }

        leftTextView = new TextView(getContext());

        // Full width and wrap-content height; addView appends it after whatever the superclass
        // already put in the root.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        leftTextView.setLayoutParams(layoutParams);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setSingleLine();

        rootView.addView(leftTextView);

        return rootView;

    }
}
