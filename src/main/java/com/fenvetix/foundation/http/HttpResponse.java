/*
 * Holds one HTTP answer in package-private fields: status code, source URL, headers, body and
 * cache details.
 */
package com.fenvetix.foundation.http;

import com.fenvetix.foundation.net.Header;

/**
 * Http Response
 */
class HttpResponse{
	/**
	 * 返回码
	 */
	int statusCode;
	String url;//返回来源URL
	Header[] headers;
	Object body;
	boolean cacheKey;// 是否需要缓存
	String expiredDate;
	long ruleKey;
	String cacheFilePath;

	public HttpResponse() {
	}
}
