/*
 * Helpers for the home screen. They start the system crop or the gallery picker for a square
 * avatar, decode the result and turn a picked Uri back into a file path. They also build the score
 * tip and send the home-menu click event. Both image intents write to the Uri the caller passes,
 * and their request codes tell the caller's onActivityResult which flow finished.
 */
package com.fenvetix.credit.activity.common;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.StatisticManager;

import java.io.InputStream;

/**
 * 头像选取与裁剪
 */
public class CommonUtils {
	/** 裁剪结果的请求码, 与首页的 CROP_FROM_ALBUM 一致 */
	private static final int REQUEST_CROP = 1002;
	/** 相册选取并裁剪的请求码, 与首页的 CROP_FROM_ALBUM_KITKAT 一致 */
	private static final int REQUEST_PICK = 1003;

	/** 裁剪 uri 指向的图片, 结果写回同一 uri */
	public static void cropImage(Activity activity, Uri uri) {
		// Crops the image in place: the same uri is both the data to crop and, through
		// putCropExtras, the output.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		putCropExtras(intent, uri);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** 从相册选取图片并裁剪, 结果写入 uri */
	public static void pickImage(Activity activity, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		putCropExtras(intent, uri);
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * Asks for a 1:1 crop scaled to 180 by 180 pixels and saved as JPEG into output. Because
	 * return-data is false, the result arrives only in that file and not as a bitmap in the result
	 * intent.
	 */
	private static void putCropExtras(Intent intent, Uri output) {
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
	}

	/**
	 * Returns null, after logging, when the uri can't be opened or read.
	 */
	public static Bitmap decodeBitmap(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			return null;
		}
	}

	/** 文档或媒体 uri 对应的文件路径 */
	public static String getPathFromUri(Context context, Uri uri) {
		// A file uri already holds the path.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// 文档选择器的 uri: 外部存储文档即其路径, 媒体文档即媒体库中的同一图片
		if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
			// A document id such as "primary:DCIM/a.jpg" becomes the external storage directory
			// plus "/DCIM/a.jpg". Only the part after the first colon is kept.
			return Environment.getExternalStorageDirectory() + "/" + DocumentsContract.getDocumentId(uri).split(":")[1];
		}
		if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
			// A media document id such as "image:42" becomes row 42 of the external images table,
			// so the query below can read its DATA column.
			uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					Long.parseLong(DocumentsContract.getDocumentId(uri).split(":")[1]));
		}
		// Reads the file path column for content uris. When there is no cursor or no row, the
		// method falls back to the uri's own path.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			// The cursor is closed on every path, including when getString throws.
			cursor.close();
		}
	}

	/** 首页信用分下的提示, 如 "信用分650, 超过了80%的用户" */
	public static String getScorePercentTip(String score, String percent) {
		return "信用分" + score + ", 超过了" + percent + "%的用户";
	}

	/** 记录首页菜单的点击 */
	public static void sendMainItem(String mainMenu) {
		// Records the menu name under the home tag with the count "1".
		StatisticManager.getInstance(ApplicationEx.getInstance()).onEvent(StatisticManager.homeTag, mainMenu, "1", "");
	}
}
