/*
 * Wraps a parsed ZXing result and exposes its type and its display text with carriage returns
 * removed, so "\r\n" line ends become "\n".
 */
package com.fenvetix.foundation.scanner.zxing.result;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

/**
 * 解析后的扫描结果
 */
public final class ParsedScanResult {
	private final ParsedResult result;

	ParsedScanResult(ParsedResult result) {
		this.result = result;
	}

	/**
	 * 展示用的内容
	 */
	public String getContent() {
		return result.getDisplayResult().replace("\r", "");
	}

	public ParsedResultType getResultType() {
		return result.getType();
	}
}
