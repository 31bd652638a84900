/*
 * Shows an image above a centered text label in a vertical LinearLayout, creating both children in
 * code and styling them from the IconText XML attributes. Each constructor builds the children
 * before applying attributes, because applyAttributes writes to the icon and text fields that
 * initViews creates.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

public class IconText extends LinearLayout {
    private TextView text;
    private ImageView icon;

    public IconText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(this);
        applyAttributes(attrs);
    }

    public IconText(Context context) {
        super(context);
        initViews(this);
        applyAttributes(null);
    }

    /**
     * The icon has height 0 and weight 1, so it takes all the height the wrap-content text leaves.
     * It gets 3dp margins on the left, top and right, converted to pixels by Dimension.dpToPx.
     */
    private ViewGroup initViews(ViewGroup root) {
        setOrientation(LinearLayout.VERTICAL);
        icon = new ImageView(getContext());
        text = new TextView(getContext());
        LinearLayout.LayoutParams iconLS = new LinearLayout.LayoutParams(-1, 0);
        int margin = Dimension.dpToPx(3f, getContext());
        iconLS.setMargins(margin, margin, margin, 0);
        iconLS.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        iconLS.weight = 1;
        icon.setLayoutParams(iconLS);
        LinearLayout.LayoutParams textLS = new LinearLayout.LayoutParams(-2, -2);
        textLS.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(textLS);
        text.setGravity(Gravity.CENTER);
        root.addView(icon);
        root.addView(text);
        return null;
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            Context context = getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconText);

            String label = a.getString(R.styleable.IconText_text);
            if (label != null) {
                text.setText(label);
            }
            // The text and the hint are applied independently; a TextView shows the hint only
            // while its text is empty.
            String hint = a.getString(R.styleable.IconText_hint);
            if (hint != null) {
                text.setHint(hint);
            }

            float textSize = a.getDimension(R.styleable.IconText_textSize, 0);
            if (textSize != 0) {
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // A default of 0 doubles as "absent", so an explicitly fully transparent color is
            // ignored.
            int textColor = a.getColor(R.styleable.IconText_textColor, 0);
            if (textColor != 0) {
                text.setTextColor(textColor);
            }
            int hintTextColor = a.getColor(R.styleable.IconText_hintTextColor, 0);
            if (hintTextColor != 0) {
                text.setHintTextColor(hintTextColor);
            }

            // The typeface is always set, so without textStyle the label uses the normal default
            // typeface.
            int textStyle = a.getInt(R.styleable.IconText_textStyle, Typeface.NORMAL);
            TextPaint paint = text.getPaint();
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, textStyle));

            // Unlike the other attributes, the icon is set even when the id is 0 (absent).
            int iconId = a.getResourceId(R.styleable.IconText_iconSrc, 0);
            icon.setImageResource(iconId);
            a.recycle();
        }
    }
}
