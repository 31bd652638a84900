package com.fenvetix.foundation.scanner.zxing.camera;

import android.graphics.Point;

/**
 * 相机配置
 * 
 * 
 */
final class CameraConfigurationManager{
	/**
	 * While either is null, CameraManager returns null instead of a rect.
	 */
	Point screenResolution;
	Point cameraResolution;

}
