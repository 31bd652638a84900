/*
 * Response type that carries the server's return code and message and, on success, the decrypted
 * retData object. BusinessDefaultResponseHandler fills in all three.
 */
package com.fenvetix.platform.http;

import com.fenvetix.foundation.net.HttpResponse;

import org.json.JSONObject;

/**
 * BusinessHttpRequest 的响应
 */
public class BusinessDefaultResponse extends HttpResponse {
	public String code;
	public String message;
	public JSONObject retData;

	public BusinessDefaultResponse(HttpResponse.Builder builder) {
		super(builder);
	}
}
