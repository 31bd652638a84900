/*
 * Chooses and applies camera settings. initFromCameraParameters records the screen size and picks
 * the supported preview size whose aspect ratio best matches the screen.
 * setDesiredCameraParameters then applies that size, continuous focus when offered, and the
 * display rotation. The calls must run in that order, since cameraResolution is read by the second
 * call and by CameraManager.
 */
package com.fenvetix.foundation.scanner.zxing.camera;

import android.app.Activity;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 相机配置
 * 
 * 
 */
final class CameraConfigurationManager{
	Point screenResolution;
	Point cameraResolution;

	/**
	 * 读取屏幕尺寸，并选出与屏幕长宽比最接近的预览尺寸
	 */
	void initFromCameraParameters(Camera camera, Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		// Preview sizes are given in the sensor's landscape axes, so the screen is compared with
		// its long side first.
		float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels)
				/ Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size best = parameters.getPreviewSize();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			float bestDiff = Float.MAX_VALUE;
			for (Camera.Size size : sizes) {
				// Ratios are width over height; e.g. a 1920x1080 screen gives 1.78, so 1280x720
				// and 1920x1080 tie at diff 0 and the tie rule keeps the wider size.
				float diff = Math.abs((float) size.width / size.height - screenRatio);
				if (diff < bestDiff || (diff == bestDiff && best != null && size.width > best.width)) {
					bestDiff = diff;
					best = size;
				}
			}
		}
		// When the supported list is null, the current preview size is kept.
		cameraResolution = new Point(best.width, best.height);
	}

	void setDesiredCameraParameters(Camera camera, boolean portrait) {
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		}
		camera.setParameters(parameters);
		camera.setDisplayOrientation(portrait ? 90 : 0);
	}

	void setTorch(Camera camera, boolean on) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> flashModes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		// Unsupported modes are skipped, so on a camera without a torch this does nothing.
		if (flashModes != null && flashModes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}

}
