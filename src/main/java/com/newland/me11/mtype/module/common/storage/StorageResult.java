/*
 * Maps storage outcomes to numeric result codes and turns raw codes into Chinese descriptions.
 */
package com.newland.me11.mtype.module.common.storage;

/***
 * 文件操作结果
 * 
 */
public enum StorageResult {
	CMD_SUCCESS(0), CMD_SYSTEM_FAILED(1), CMD_CONTENT_EXCEED(2);;

	/** 结果 **/
	private int resultCode;

	private StorageResult(int code) {
		this.resultCode = code;
	}

	/**
	 * Works from a raw int rather than a constant; codes outside 0 to 2 fall to default, so 7
	 * yields "未知错误(7)".
	 */
	public static String getResultDesc(int resultCode) {
		String desc;
		switch (resultCode) {
		// These cases repeat the constructor codes; changing a constant's code needs the matching
		// case updated here.
		case 0:
			desc = "成功";
			break;
		case 1:
			desc = "文件系统错误";
			break;
		case 2:
			desc = "内容长度超限";
			break;
		default:
			desc = "未知错误(" + resultCode + ")";
		}
		return desc;
	}

	/**
	 * get code
	 * 
	 * @return the code
	 */
	public final int getResultCode() {
		return resultCode;
	}

}
