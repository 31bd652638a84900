/*
 * Static-only helper that turns a raw ZXing Result into a ParsedScanResult through
 * ResultParser.parseResult.
 */
package com.fenvetix.foundation.scanner.zxing.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;

/**
 * 按条码内容的类型解析扫描结果
 */
public final class ResultHandlerFactory {

	/**
	 * The private constructor prevents instances.
	 */
	private ResultHandlerFactory() {
	}

	public static ParsedScanResult createResult(Activity activity, Result rawResult) {
		return new ParsedScanResult(ResultParser.parseResult(rawResult));
	}
}
