/*
 * Draws the letters evenly down the view's height and maps each touch's y position to a letter.
 * The touched letter is drawn in blue and the listener is told once per change; lifting or
 * cancelling clears the highlight.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母索引条, 手指滑过字母时通知监听
 */
public class IndexLayout extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/** 当前显示的索引项, 默认为 A-Z */
	String[] letters = LETTERS;

	public OnTouchingLetterChangedListener letterChangedListener;

	/** 为false时不响应触摸 */
	public boolean touchEnabled;

	/**
	 * -1 means no letter is touched; touchEnabled starts false, so the bar ignores touches until a
	 * caller sets it true.
	 */
	private int touchedIndex = -1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexLayout(Context context) {
		super(context);
	}

	public IndexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example: height 520 with 26 letters gives rows of 20, text size 14, and letter A's
		// baseline at 20 - 4 = 16.
		float itemHeight = getHeight() / (float) letters.length;
		paint.setTextSize(itemHeight * 0.7f);
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == touchedIndex ? Color.BLUE : Color.GRAY);
			canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchEnabled) {
			return false;
		}
		// Example: y 250 on a 520 height gives 12.5, truncated to 12, M; a y just above the top,
		// such as -10, truncates to 0 and still picks A.
		int index = (int) (event.getY() / getHeight() * letters.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (index != touchedIndex && index >= 0 && index < letters.length) {
				touchedIndex = index;
				if (letterChangedListener != null) {
					letterChangedListener.onTouchingLetterChanged(letters[index]);
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchedIndex = -1;
			invalidate();
			return true;
		}
		return false;
	}
}
