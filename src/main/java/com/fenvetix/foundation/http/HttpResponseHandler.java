package com.fenvetix.foundation.http;

import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.net.Header;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class HttpResponseHandler {
	
	/**
	 * All callbacks are empty, so subclasses override only the events they need.
	 */
	public void onStart(){}
	public void onFinish(){}
	public void onProgress(int byteSent, int totalLength){}
	public void onSuccess(JSONObject response){}
	/** The raw answer of a text request; a failed one also sets error. */
	public void onSuccess(String response){}
	/** A JSON answer whose retData is an array. */
	public void onSuccess(JSONArray response){}
	/** The bytes of a binary request. */
	public void onSuccess(byte[] data){}
	public void onFailure(BaseException e){}

	public void onFileSuccess(File file){}

	Header[] headers;
	BaseException error;
}
