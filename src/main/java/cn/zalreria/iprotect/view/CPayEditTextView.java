/*
 * A RelativeLayout that keeps its context and a maximum length of 6; the two-argument constructor
 * passes style 0 to the three-argument one.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CPayEditTextView extends RelativeLayout{
    private int maxLength = 6;

    private Context context;

    public CPayEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CPayEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
}
