/*
 * Shows a small 3x3 preview of a pattern: the constructor inflates the layout into this view and
 * collects its nine cells into cellViews, callers mark chosen cells there, and reset restores
 * every cell's unselected background.
 */
package com.fenvetix.ui.module.lockpattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

/**
 * 手势密码的小预览图: 3x3的格子, 选中的格子由调用方标记
 */
public class LockPreview extends LinearLayout {

	/**
	 * Ids in reading order; index i sits at row i/3, column i%3, e.g. 5 → (1,2).
	 */
	private static final int[] CELL_IDS = { R.id.preview_0, R.id.preview_1, R.id.preview_2, R.id.preview_3,
			R.id.preview_4, R.id.preview_5, R.id.preview_6, R.id.preview_7, R.id.preview_8 };

	/** 为false时调用方不再更新预览 */
	public boolean previewEnabled = true;

	/**
	 * Public, so callers set cell backgrounds directly; filled in by the constructor.
	 */
	public View[][] cellViews = new View[3][3];

	public LockPreview(Context context) {
		this(context, null);
	}

	public LockPreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Attaching to this view makes the inflated cells its children, so findViewById below
		// finds them.
		LayoutInflater.from(context).inflate(R.layout.view_preview, this, true);
		for (int i = 0; i < CELL_IDS.length; i++) {
			cellViews[i / 3][i % 3] = findViewById(CELL_IDS[i]);
		}
	}

	/** 所有格子恢复未选中 */
	public void reset() {
		for (View[] row : cellViews) {
			for (View cell : row) {
				cell.setBackgroundResource(R.drawable.gesture_create_grid);
			}
		}
	}
}
