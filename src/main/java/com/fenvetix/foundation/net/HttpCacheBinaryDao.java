/*
 * Stores cached response bodies as files under the app cache directory and keeps only their
 * metadata in the table. toContentValues writes the byte body to a file named after the response
 * key and returns the row values, or null when writing fails; fromCursor reads the first row,
 * loads its file back into the body and closes the cursor.
 */
package com.fenvetix.foundation.net;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.common.ApplicationEx;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class HttpCacheBinaryDao extends CacheDao {

	public HttpCacheBinaryDao() {
	}

	@Override
	public final ContentValues toContentValues(HttpResponse entity) {
		if (entity == null) {
			return null;
		}
		// 文件输出流
		BufferedOutputStream outputStream = null;
		// The body must be a byte array; any other type throws ClassCastException before anything
		// is written.
		byte[] writeByteArr = (byte[]) entity.body;
		// 数据库存储的缓存路径为自定义目录
		String fullCachePath = ApplicationEx.getInstance().getCacheDir().getPath().concat(File.separator).concat(entity.key);
		HttpResponse.Builder builder = entity.toBuilder();
		// The file path travels in the builder's encoding field, and dst is built from that copy
		// so the stored row points at the file.
		builder.encoding = fullCachePath;
		HttpResponse dst = builder.build();
		// 写文件
		File file = prepareCacheFile(fullCachePath);
		try {
			if (file == null) {
				return null;
			} else {
				FileOutputStream out = new FileOutputStream(file);
				outputStream = new BufferedOutputStream(out);
				// A null body throws here and, like any write error, is logged and turns into a
				// null result.
				outputStream.write(writeByteArr);
			}
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			// 有异常时表示写入失败
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
		}
		ContentValues contentValues = new ContentValues();
		contentValues.put("key", dst.key);
		contentValues.put("cache_file_path", dst.encoding);
		contentValues.put("expired_date", dst.expiresAt);
		contentValues.put("rule_key", dst.signature);
		return contentValues;
	}

	@Override
	public final HttpResponse fromCursor(Cursor cursor) {
		if (cursor != null) {
			HttpResponse dst = null;
			if (cursor.moveToFirst()) {
				String path = cursor.getString(cursor.getColumnIndex("cache_file_path"));
				byte[] bytes = readFileBytes(path);
				// A missing file makes readFileBytes return null, so the row is treated as absent.
				if (bytes == null) {
					return dst;
				}
				HttpResponse.Builder builder = new HttpResponse.Builder();
				builder.key = cursor.getString(cursor.getColumnIndex("key"));
				builder.expiresAt = cursor.getLong(cursor.getColumnIndex("expired_date"));
				builder.encoding = cursor.getString(cursor.getColumnIndex("cache_file_path"));
				builder.signature = cursor.getString(cursor.getColumnIndex("rule_key"));
				builder.body = bytes;
				dst = builder.build();
			}
			cursor.close();
			return dst;
		}
		return null;
	}


	/**
	 * 读取文件数据
	 */
	private static byte[] readFileBytes(String filePath) {
		// 文件输入流
		InputStream inputStream = null;
		ByteArrayOutputStream byteOut = null;
		// 存储数据的字节数组
		byte[] inputData = null;
		try {
			File file = new File(filePath);
			inputStream = new FileInputStream(file);
			byteOut = new ByteArrayOutputStream();
			// available() only sizes the read buffer, at least one byte; the loop reads to end of
			// stream, so a file larger than the estimate is still read whole.
			inputData = new byte[Math.max(1, inputStream.available())];
			int len = 0;
			while ((len = inputStream.read(inputData)) != -1) {
				byteOut.write(inputData, 0, len);
			}
			inputData = byteOut.toByteArray();
		} catch (Exception e) {
			LogUtil.logThrowable(e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
		}
		return inputData;
	}

	private static File prepareCacheFile(String filePath) {
		File target = new File(filePath);
		if (target.exists()) {
			target.delete();
		}
		// 目录已存在时mkdirs返回false
		boolean mkdir = target.getParentFile().mkdirs() || target.getParentFile().isDirectory();

		boolean success = false;
		try {
			success = target.createNewFile();
		} catch (IOException e) {
			LogUtil.logThrowable(e);
		}

		// The file is returned only when its directory exists and createNewFile made it; otherwise
		// the caller gets null.
		if (mkdir && success) {
			return target;
		} else {
			return null;
		}
	}
}
