/*
 * Lists the printer states a caller can receive, each tied to a Chinese description.
 */
package com.newland.me11.mtype.module.common.printer;

/**
 * 打印机状态
 *
 */
public enum PrinterStatus {
	NORMAL("正常"), OUTOF_PAPER("缺纸"), HEAT_LIMITED("超温"), FLASH_READWRITE_ERROR(
			"闪存读写错误"), BUSY(
			"打印机忙"),;
	private String description;

	private PrinterStatus(String description) {
		this.description = description;
	}

	/**
	 * toString
	 *
	 * @return the description
	 */
	public final String toString() {
		// Returns that description, not the constant name, so valueOf cannot parse it.
		return this.description;
	}
}
