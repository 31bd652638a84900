/*
 * Draws six password cells itself instead of the typed characters, and takes input through a
 * security keyboard manager built with this view's timestamp. onDraw asks getPassword for the
 * current length and puts the set icon in that many cells from the left. The cell gap comes from
 * the horizontalSpace XML attribute in dp, default 12, converted to pixels; a positive gap draws
 * separate boxes, zero joins left, middle and right pieces into one strip. reset clears both the
 * keyboard input and the field text.
 */
package com.fenvetix.platform.activity.paypwd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.fenvetix.platform.R;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardManager;
import com.fenvetix.platform.common.securitykeyboard.SecurityKeyboardUtil;
import com.fenvetix.ui.common.Dimension;

/**
 * 交易密码输入控件，共 6 个输入格，已输入的位数显示已设置图标
 */
public class PayPwdInputView extends SecurityEditText {

    private SecurityKeyboardManager keyboard;

    private final Bitmap pwIsSet = BitmapFactory.decodeResource(getResources(), R.drawable.ui_pw_is_set);
    private final Bitmap inputLeft = BitmapFactory.decodeResource(getResources(), R.drawable.ui_input_left);
    private final Bitmap inputMiddle = BitmapFactory.decodeResource(getResources(), R.drawable.ui_input_middle);
    private final Bitmap inputRight = BitmapFactory.decodeResource(getResources(), R.drawable.ui_input_right);
    private final Bitmap inputBox = BitmapFactory.decodeResource(getResources(), R.drawable.ui_input_box);
    /**
     * Captured once at construction and passed to the keyboard manager, so each instance keeps one
     * value for its whole life.
     */
    private final String timestamp = String.valueOf(System.currentTimeMillis());
    private float horizontalSpace = 0;
    private Paint paint = new Paint();

    public PayPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        horizontalSpace = getContext().obtainStyledAttributes(attrs, R.styleable.PayPwdInputView).getFloat(R.styleable.PayPwdInputView_horizontalSpace, 12);
        horizontalSpace = Dimension.dpToPx(horizontalSpace, getContext());
        initKeyboard();
    }

    private void initKeyboard() {
        setBackgroundColor(Color.TRANSPARENT);
        // The same manager is also stored in the inherited keyboardManager field, so the base
        // class works with this instance.
        keyboard = SecurityKeyboardUtil.createManager(this, (short) 2, (short) 0, (short) 6, (short) 6, (short) 1, false, timestamp);
        keyboardManager = keyboard;
    }

    /**
     * 清空输入: 键盘会话里的输入和输入框的显示
     */
    public void reset() {
        if (d) {
            c.clearPlaintext();
        }
        setText("");
    }

    /**
     * 键盘会话 (以 timestamp 为名) 里已输入的交易密码
     */
    public String getPassword() {
        // The empty-string fallback lets onDraw take the length without a null check.
        return d ? c.getNativeContent(c.session, null) : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float width = getWidth(), height = getHeight();
        int count = 6;
        float left = 0;
        // Splits the width after the gaps, e.g. width 600 px and gap 36 px gives (600 - 36 * 5) /
        // 6 = 70 px per cell.
        float eachWidth = (width - horizontalSpace * (count - 1)) / count;
        int inputLen = getPassword().length();
        boolean flag = horizontalSpace > 0;
        for (int i = 0; i < count; i++) {
            RectF rectF = new RectF(left, 0, left + eachWidth, height);
            // Set again for each cell because paint.reset() below clears it after an icon is
            // drawn.
            paint.setColor(getResources().getColor(R.color.color_gray_d3e0e3));
            if (flag) {
                canvas.drawBitmap(inputBox, null, rectF, paint);
            } else {
                if (i == 0)
                    canvas.drawBitmap(inputLeft, null, rectF, paint);
                else if (i == count - 1)
                    canvas.drawBitmap(inputRight, null, rectF, paint);
                else
                    canvas.drawBitmap(inputMiddle, null, rectF, paint);
            }
            if (i < inputLen) {
                paint.reset();
                // Centers the icon in the cell; icon size is halved with integer division, so a 21
                // px wide icon shifts by 10.
                canvas.drawBitmap(pwIsSet, eachWidth / 2 - pwIsSet.getWidth() / 2 + left, height / 2 - pwIsSet.getHeight() / 2, paint);
            }
            // Moves to the next cell, e.g. 0, 106, 212 px with 70 px cells and a 36 px gap.
            left += eachWidth + horizontalSpace;
        }
    }


}
