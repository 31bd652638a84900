/*
 * Draws an optional string centered over the bar that ProgressBar draws. initAttributes, called by
 * both constructors, builds the paint and reads the text, color and size from XML, and onDraw
 * paints the text after the bar.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

/**
 * 功能描述: 在水平进度图中显示文字的进度图
 *
 */
@SuppressWarnings("unused")
public class TextProgressBar extends ProgressBar {

    private Paint    paint;
    private String   text;
    private float    textSize;
    private int      textColor;

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initAttributes(attrs);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // text is set only from the XML attribute, so without that attribute nothing extra is
        // drawn.
        if (text == null) {
            return;
        }

        Rect bounds = new Rect();

        paint.getTextBounds(text, 0, text.length(), bounds);

        float height = getHeight();
        float width = getWidth();

        float paddingLeft = getPaddingLeft();
        float paddingRight = getPaddingRight();
        float paddingTop = getPaddingTop();
        float paddingBottom = getPaddingBottom();

        Paint.FontMetrics fm = paint.getFontMetrics();

        float textHeight = fm.bottom - fm.top;

        // Centers the text's bounds horizontally in the padded area; width 200, paddings 10 and 10
        // and a bounds centerX of 30 give 90 + 10 - 30 = 70.
        float offsetX = (width - paddingLeft - paddingRight) / 2.0f
                + paddingLeft - bounds.centerX();

        // Centers the font's top-to-bottom box vertically, then turns that into a baseline by
        // subtracting the negative fm.top. Height 40, no padding, top -20 and bottom 5 give (40 -
        // 25) / 2 + 20 = 27.5.
        float offsetY = (height - paddingTop - paddingBottom - textHeight)
                / 2.0f + paddingTop - fm.top;

        canvas.drawText(text, offsetX, offsetY, paint);

    }

    private void initAttributes(AttributeSet attrs) {

        paint = new Paint();

        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Without an attribute set the paint keeps its default color and size, and text stays
        // null.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.TextProgressBar);

            int dtp14 = Dimension.getDefaultTextSize(getContext());

            textColor = a.getColor(R.styleable.TextProgressBar_textColor,
                    Color.BLACK);

            // When the attribute is absent, the size falls back to the value from
            // Dimension.getDefaultTextSize.
            textSize = a.getDimension(R.styleable.TextProgressBar_textSize,
                    dtp14);

            text = a.getString(R.styleable.TextProgressBar_text);

            paint.setColor(textColor);

            paint.setTextSize(textSize);

            a.recycle();

        }
    }

}
