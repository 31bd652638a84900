/*
 * Opens the camera once, when first created, and turns the returned thumbnail into JPEG bytes. It
 * posts them together with the id-card number, name, type and sdkChannel read from the launching
 * intent. Each path through onActivityResult, including a cancelled camera and a failed request,
 * ends in finishWithResult with RESULT_OK. Callers must therefore read retCode inside the "RESULT"
 * JSON string, not the activity result code.
 */
package com.fenvetix.credit.activity.yitu.liveness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.HomeRequests;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 人脸核验 (sdkChannel 20001 等): 拍下用户的脸, 与姓名、身份证号一起交 uploadFace 核验。
 * 结果 JSON 放在 "RESULT" 中返回: retCode "000000" 通过, "000001" 未通过, "000002" 没有取得人脸照片。
 */
public class SampleLivenessActivity extends FragmentActivity {

	private static final int REQUEST_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance skips this, so after a configuration change the camera is not opened
		// a second time while the first request is still pending.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// "data" holds the small bitmap a camera app returns when no output file is given; a
		// cancelled capture or a missing extra leaves photo null.
		Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
		if (photo == null) {
			finishWithResult(result("000002", "获取头像信息失败"));
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		Intent intent = getIntent();
		HomeRequests.uploadFace(this, new HttpCallback() {
			@Override
			public void onSuccess(HttpResponse response) {
				JSONObject json = ((BusinessDefaultResponse) response).retData;
				// A pass needs rtnCode, idCardResult and photoResult all equal to "00"; optString
				// gives "" for a missing key, so a missing field counts as not passed.
				boolean passed = json.optString("rtnCode").equals("00") && json.optString("idCardResult").equals("00")
						&& json.optString("photoResult").equals("00");
				JSONObject result = result(passed ? "000000" : "000001", passed ? "SUCCESS" : "验证失败");
				try {
					// The two sub-results and the photo URL are copied into the result even when
					// the check fails.
					result.put("idCardResult", json.optString("idCardResult"));
					result.put("photoResult", json.optString("photoResult"));
					result.put("LKLFaceRecognitionResultPictureURL", json.optString("photoUrl"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finishWithResult(result);
			}

			@Override
			public void onFailure(HttpResponse response, Throwable throwable) {
				finishWithResult(result("000001", "验证失败"));
			}
		}, intent.getStringExtra("idCardCode"), intent.getStringExtra("idCardName"), intent.getStringExtra("type"),
				intent.getStringExtra("sdkChannel"), new ByteArrayInputStream(out.toByteArray())).execute();
	}

	private static JSONObject result(String retCode, String retMsg) {
		JSONObject result = new JSONObject();
		try {
			result.put("retCode", retCode);
			result.put("retMsg", retMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void finishWithResult(JSONObject result) {
		setResult(RESULT_OK, new Intent().putExtra("RESULT", result.toString()));
		finish();
	}
}
