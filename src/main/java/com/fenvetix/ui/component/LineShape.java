/*
 * Draws nothing of its own and keeps View's two constructors, so the layout's attributes alone
 * shape it.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分隔竖线; 颜色和粗细由布局的背景和宽度决定
 */
public class LineShape extends View {

	public LineShape(Context context) {
		super(context);
	}

	public LineShape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
