/*
 * Takes one camera thumbnail and encodes it as JPEG. It passes the bytes, the username,
 * capture_mode and any face box to SampleRegisterResultActivity, then closes itself whether or not
 * a photo came back. findFace runs the platform FaceDetector on a copy of the photo and builds a
 * rectangle from the first face's midpoint and eye distance.
 */
package com.fenvetix.credit.activity.yitu.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.FaceDetector;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;

/**
 * 拍摄登记照片 (capture_mode 0: 身份证照), 找出照片中的人脸, 交给注册结果页上传
 */
public class SampleImageCaptureActivity extends Activity {

	private static final int REQUEST_CAPTURE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance skips this, so the camera is not opened twice.
		if (savedInstanceState == null) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
		if (photo != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			Intent intent = new Intent(this, SampleRegisterResultActivity.class);
			intent.putExtra(SampleRegisterActivity.EXTRA_USERNAME, getIntent().getStringExtra(SampleRegisterActivity.EXTRA_USERNAME));
			intent.putExtra("capture_mode", getIntent().getIntExtra("capture_mode", 0));
			intent.putExtra(SampleRegisterResultActivity.EXTRA_IMAGE_CONTENT, out.toByteArray());
			Rect face = findFace(photo);
			intent.putExtra(SampleRegisterResultActivity.EXTRA_FACE_EXISTS, face != null);
			if (face != null) {
				// flattenToString produces text that Rect.unflattenFromString can turn back into
				// the same rectangle.
				intent.putExtra(SampleRegisterResultActivity.EXTRA_FACE_RECT, face.flattenToString());
			}
			startActivity(intent);
		}
		// This runs after startActivity too, so pressing back on the result page skips past this
		// screen.
		finish();
	}

	/** 照片中第一张人脸的范围, 没有人脸时为 null */
	private static Rect findFace(Bitmap photo) {
		// The detector takes RGB_565 bitmaps of even width only.
		Bitmap image = photo.copy(Bitmap.Config.RGB_565, false);
		if (image.getWidth() % 2 != 0) {
			// Only the last column is dropped, for example a 101-pixel-wide copy becomes 100
			// pixels wide.
			image = Bitmap.createBitmap(image, 0, 0, image.getWidth() - 1, image.getHeight());
		}
		FaceDetector.Face[] faces = new FaceDetector.Face[1];
		if (new FaceDetector(image.getWidth(), image.getHeight(), 1).findFaces(image, faces) == 0) {
			return null;
		}
		PointF mid = new PointF();
		faces[0].getMidPoint(mid);
		float eyes = faces[0].eyesDistance();
		// The box reaches one eye distance left, right and up from the midpoint and 1.5 times that
		// distance down; for example, midpoint (100, 120) with eyes 40 gives Rect(60, 80, 140,
		// 180).
		return new Rect((int) (mid.x - eyes), (int) (mid.y - eyes), (int) (mid.x + eyes), (int) (mid.y + eyes * 1.5f));
	}
}
