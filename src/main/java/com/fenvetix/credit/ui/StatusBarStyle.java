/*
 * Darkens a color by scaling each RGB channel by 1 - alpha/255 and sets the result as the window's
 * status bar color. Call builder, then alpha and color in any order, then apply.
 */
package com.fenvetix.credit.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * 状态栏颜色: color 按 alpha (0..255) 加深后设为状态栏颜色, 0 保持原色, 255 为黑色。
 * 状态栏颜色从 Android 5.0 起才能设置, 更早的系统不变。
 */
public class StatusBarStyle {
	private int alpha;
	private int color;

	public static StatusBarStyle builder() {
		return new StatusBarStyle();
	}

	public StatusBarStyle alpha(int alpha) {
		this.alpha = alpha;
		return this;
	}

	public StatusBarStyle color(int color) {
		this.color = color;
		return this;
	}

	public void apply(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// For example, alpha 51 gives keep 0.8, so red 200 becomes (int)(160 + 0.5) = 160;
			// adding 0.5 rounds to the nearest value.
			float keep = 1 - alpha / 255f;
			// setStatusBarColor only takes effect once the window draws its own system bar
			// backgrounds.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// Color.rgb builds a fully opaque color, so any alpha byte inside color is dropped.
			activity.getWindow().setStatusBarColor(Color.rgb((int) (Color.red(color) * keep + 0.5),
					(int) (Color.green(color) * keep + 0.5), (int) (Color.blue(color) * keep + 0.5)));
		}
	}
}
