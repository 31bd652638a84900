/*
 * Exposes native actions to JavaScript running in a WebView through its @JavascriptInterface
 * methods. The Context given at construction is cast to Activity or CommonWebViewActivity, so it
 * must be the hosting web view activity. Calls either close that activity, hand a JSON result back
 * to its caller, or pack JSON into a Bundle under "data" and pass it to BusinessLauncher.
 */
package com.fenvetix.credit.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.fenvetix.credit.bll.common.BusinessLauncher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js调用客户端的方法
 */
public class JsHandler {
	
	static public String TAG = "klzx";
	
	/**
	 * Request code used when launching face recognition for a result, so the host's result
	 * handling can match it.
	 */
	static public int REQUEST_CODE = 123;
	
	private Context context = null;
	JsHandler(Context context){
		this.context = context;
	}


	@JavascriptInterface
	public void nativeFaceRecogniton(String userName,String userId){
		JSONObject json = new JSONObject();
		try {
			json.put("LKLFaceRecognitionParameterUserName", userName);
			json.put("LKLFaceRecognitionParameterUserId", userId);
			json.put("type", 2);
			json.put("userFlag", 2);
			json.put("sdkChannel", "20002");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Parameters travel as one JSON string; if a put fails, only the stack trace is printed
		// and the partly filled object is still sent.
		Bundle params = new Bundle();
		if(json != null)
			params.putString("data", json.toString());
		
		
		BusinessLauncher.launchForResult((Activity)context, "FaceRecognition", params,REQUEST_CODE);
	}
	
	@JavascriptInterface
	public void nativeReturnWithLevel(int level) {
		((Activity)context).finish();
	}

	/**
	 * The JSON is re-serialized into the "result_bundle" extra with RESULT_CANCELED; malformed
	 * input only prints a stack trace and leaves the page open.
	 */
	@JavascriptInterface
	public void nativeReturnWithParam(String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			CommonWebViewActivity activity = (CommonWebViewActivity)context;
			Intent it = new Intent();
			it.putExtra("result_bundle", json.toString());
			activity.setResult(Activity.RESULT_CANCELED,it);
			activity.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void nativeStartPage(String className, String jsonStr, boolean directEnterFlag) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			Bundle params = new Bundle();
			params.putString("data", json.toString());
			BusinessLauncher.launch(context, className, params);
			// When true, the web view closes after launching, so going back skips it.
			if (directEnterFlag) {
				((CommonWebViewActivity)context).finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
