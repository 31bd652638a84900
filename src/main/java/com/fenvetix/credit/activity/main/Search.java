/*
 * Data holder for one search grid entry. SearchGridViewAdapter shows only text and icon; key,
 * description, index and params are set through setters, and only description, index and params
 * have getters here.
 */
package com.fenvetix.credit.activity.main;

import android.graphics.Bitmap;

public class Search {
	String key;
	String description;
	String text;  // 显示的名称
	Bitmap icon; // 显示的图片
	int index;
	/**
	 * Per the existing note, data passed along when the entry's business is opened.
	 */
	String params; // 打开业务时带上的数据

	public void setKey(String key) {
		this.key = key;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}
}
