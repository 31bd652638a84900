/*
 * Counts the text up from 0 to number with a ValueAnimator that runs from 0 to 1. setNumber and
 * setDuration only store values; start builds and runs the animation.
 */
package com.fenvetix.credit.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字从 0 逐渐增加到设定值的文本 (duration 毫秒内); 增加途中设的新值立即成为终点。
 */
public class RiseNumberTextView extends TextView {
    private int number;
    /**
     * Milliseconds. Only start reads it, so a change affects later runs, not one already running.
     */
    private long duration = 1000;
    private ValueAnimator animator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // number is read on every frame, which is why a value set during a run becomes the
                // new end point. For example, number 500 at fraction 0.5 shows 250, and the last
                // frame at fraction 1 shows number itself.
                setText(String.valueOf((int) (number * animation.getAnimatedFraction())));
            }
        });
        animator.start();
    }
}
