/*
 * Bitmap helpers for an Activity-backed screen: snapshotting its window, writing bitmaps to files
 * on external storage, decoding them back, looking up drawable ids by name, and cropping to a
 * circle. The static helpers refuse blank or "null" paths through StringUtil.isBlank and close
 * their streams with FileUtil.closeQuietly.
 */
package com.fenvetix.foundation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ImageUtil {

	private Context context;
	public Activity activity;

	public ImageUtil(Context context) {

		this.context = context;
		// The cast throws ClassCastException unless the context is an Activity, and capture
		// depends on it.
		activity = (Activity) context;
	}

	/**
	 * 截取当前窗口
	 */
	public Bitmap capture() {
		View view = activity.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = view.getDrawingCache();
		// The cache is copied because it belongs to the view and is released when caching is
		// turned off on the next line. A null cache gives null.
		Bitmap bitmap = cache == null ? null : Bitmap.createBitmap(cache);
		view.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * 保存图片文件
	 */
	public static boolean saveBitmap(Bitmap data, String path,
			Bitmap.CompressFormat format) {
		if (data == null || StringUtil.isBlank(path)) {
			return false;
		}
		// Only read-write mounted storage allows writing. A path with no parent makes mkdirs
		// throw, which is caught and returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			FileOutputStream fout = null;
			try {
				File sdCardDir = Environment.getExternalStorageDirectory();
				File file = new File(path);
				file.getParentFile().mkdirs();
				fout = new FileOutputStream(file);
				data.compress(format, 100, fout);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				FileUtil.closeQuietly(fout);
			}
		} else {
			Log.e("LKL", "SDCard不可用");
		}
		return false;
	}

	/**
	 * 加载图片文件
	 */
	public static Bitmap loadBitmap(String path) {
		Bitmap data = null;
		if (StringUtil.isBlank(path)) {
			return data;
		}
		FileInputStream fin = null;
		try {
			File file = new File(path);
			if (file.exists()) {
				fin = new FileInputStream(file);
				// decodeStream returns null for data it cannot decode, so callers get null both
				// for a missing file and for an unreadable image.
				data = BitmapFactory.decodeStream(fin);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(fin);
		}
		return data;
	}

	/**
	 * 获取资源图片Id
	 */
	public static int getDrawableId(Context context, String resName) {
		if (context != null && !StringUtil.isBlank(resName)) {
			return context.getResources().getIdentifier(resName, "drawable",
					context.getPackageName());
		} else {
			// getIdentifier also returns 0 when no drawable with that name exists, so callers must
			// check for 0.
			return 0;
		}
	}

	public static Bitmap toRoundedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}

		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		float roundPx = 0;
		float L = 0;
		float T = 0;
		float R = 0;
		float W = 0;
		float H = 0;
		// Takes the largest square: a wide image is cropped around its centre, a tall one from its
		// top. For a 200x100 image, L = 50, R = 150, W = H = 100, and the radius of 50 makes the
		// round rect a circle.
		if (width <= height) {
			roundPx = width / 2;
			L = 0;
			T = 0;
			R = width;
			W = width;
			H = width;
		} else {
			roundPx = height / 2;
			L = (width - height) / 2;
			T = 0;
			R = width - L;
			W = height;
			H = height;
		}

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) L, (int) T, (int) R, (int) W);
		final Rect dst = new Rect(0, 0, (int) W, (int) H);

		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);

		Bitmap output = Bitmap.createBitmap((int) W, (int) H,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps the source pixels only where the opaque round rect was painted, so the
		// corners become transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);
		return output;
	}
}
