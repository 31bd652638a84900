package com.fenvetix.foundation.scanner.zxing;

import android.app.Activity;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.fenvetix.foundation.scanner.zxing.camera.CameraManager;

/**
 * 扫描页面：提供取景框、相机和解码回调
 */
public interface ScanView {

	/**
	 * Host activity of the scanning screen.
	 */
	Activity getActivity();

	ViewfinderView getViewfinderView();

	ScanHandler getHandler();

	CameraManager getCameraManager();

	/**
	 * 解码成功
	 * @param rawResult 解码结果
	 * @param barcode 解码所用的灰度图，可为空
	 * @param scaleFactor 灰度图相对原帧的缩放比例
	 */
	void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);
}
