/*
 * Lists the screen kinds a device may report: black-and-white or color.
 */
package com.newland.me11.mtype.module.common.lcd;

/**
 * 屏幕类型
 * 
 */
public enum ScreenType {
	/**
	 * 黑白屏设备
	 */
	BLACKWHITE("黑白屏"),
	/**
	 * 彩色屏设备
	 */
	COLOR("彩屏");
	private String description;

	ScreenType(String description) {
		this.description = description;
	}

	/**
	 * Returns the description, so valueOf cannot parse printed output.
	 */
	public final String toString() {
		return this.description;
	}
}
