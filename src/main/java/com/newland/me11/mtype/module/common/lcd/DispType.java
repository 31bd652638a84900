/*
 * Lists the two screen display modes, normal and reversed.
 */
package com.newland.me11.mtype.module.common.lcd;

/**
 * 屏幕显示类型，是正显还是反显
 * 
 */
public enum DispType {
	NORMAL("屏幕正显"), REVARSAL("屏幕反显");

	private String description;

	private DispType(String description) {
		this.description = description;
	}

	/**
	 * Returns the Chinese description, not the constant name, so valueOf cannot parse this text
	 * back into a constant.
	 */
	public final String toString() {
		return this.description;
	}
}
