package com.fenvetix.credit.activity.main;

import android.graphics.Bitmap;

/**
 * Item for the search grid: text and icon are what each cell displays.
 */
public class Search {
	String key;
	String description;
	String text;  // 显示的名称
	Bitmap icon; // 显示的图片
	int index;
}
