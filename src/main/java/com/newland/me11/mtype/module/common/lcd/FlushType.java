/*
 * Lists the two screen refresh modes, manual or automatic.
 */
package com.newland.me11.mtype.module.common.lcd;

/**
 * 屏幕刷新方式：手动刷新或自动刷新
 */
public enum FlushType {
	MANUAL("手动刷新"), AUTOMATIC("自动刷新");
	private String description;

	private FlushType(String description) {
		this.description = description;
	}

	/**
	 * Prints the description; name() still gives the constant name.
	 */
	public final String toString() {
		return this.description;
	}

}
