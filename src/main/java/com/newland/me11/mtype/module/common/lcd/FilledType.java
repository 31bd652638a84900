/*
 * Lists the two fill modes, full fill or border only.
 */
package com.newland.me11.mtype.module.common.lcd;

/**
 * 填充类型：全填充或仅边框
 * 
 */
public enum FilledType {
	FULL("全填充"), RIM("仅边框");

	private String description;

	private FilledType(String description) {
		this.description = description;
	}

	/**
	 * Gives the description, not the name; use name() for the constant name.
	 */
	public final String toString() {
		return this.description;
	}
}
