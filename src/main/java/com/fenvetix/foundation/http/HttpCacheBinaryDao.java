/*
 * Caches byte-array bodies. The bytes go to a file in the application cache directory, named by
 * the cache key, and the table row keeps that file's path. The file is written inside
 * toContentValues, before CacheDao.save touches the table. Loading reads the file back and yields
 * null when the read fails.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.foundation.util.LogUtil;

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
	public final ContentValues toContentValues(HttpResponse cacheItem) {
		if(cacheItem == null)
			return null;
		
		byte[] data = (byte[]) cacheItem.body;
		
		String path = ApplicationEx.getInstance().getCacheDir().getPath();
		// The file path is kept in the response's url field and reused for the cache_file_path
		// column.
		cacheItem.url = path.concat(File.separator).concat(cacheItem.expiredDate);
		
		// A null return here makes save return false without touching the table.
		File f = prepareFile(cacheItem.url);
		if (f == null)
			return null;
		
		BufferedOutputStream out = null;
		try{
			out = new BufferedOutputStream(new FileOutputStream(f));
			out.write(data);
		} catch (Exception e) {
			LogUtil.logThrowable(e);
			return null;
		} finally{
			if(out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
		}
		
		ContentValues values = new ContentValues();
		// Field-to-column mapping used by all three DAOs: expiredDate holds the cache key, ruleKey
		// the expiry in milliseconds, and cacheFilePath the rule key digest.
		values.put("key", cacheItem.expiredDate);
		values.put("cache_file_path",cacheItem.url);
		values.put("expired_date", cacheItem.ruleKey);
		values.put("rule_key", cacheItem.cacheFilePath);
		return values;
	}

	@Override
	public final HttpResponse parseCursor(Cursor c) {
		if(c == null) {
			return null;
		}
		HttpResponse item = null;
		if (c.moveToFirst()) {
			item = new HttpResponse();
			item.expiredDate = c.getString(c.getColumnIndex("key"));
			item.ruleKey = c.getLong(c.getColumnIndex("expired_date"));
			item.url = c.getString(c.getColumnIndex("cache_file_path"));
			item.cacheFilePath = c.getString(c.getColumnIndex("rule_key"));
			
			// If the file cannot be read, no item is returned at all, so execute treats the entry
			// as missing and goes to the network.
			byte[] data = readFileBytes(item.url);
			if(data == null){
				return null;
			}
			item.body = data;
		}
		c.close();
		return item;
	}
	
	
	/**
	 * 使用字节流读取文件二进制数据
	 * @param path
	 */
	private static byte[] readFileBytes(String path) {
		
		File f = null;
		InputStream in = null;
		ByteArrayOutputStream out = null;
		byte[] data = null;
		
		try{
			// If opening the file throws, data is still null when returned.
			f = new File(path);
			in = new FileInputStream(f);
			out = new ByteArrayOutputStream();
			// The buffer is sized by available(), with at least one byte so read can reach the
			// end of the stream.
			data = new byte[Math.max(in.available(), 1)];
			int count = -1;
			while ((count = in.read(data)) != -1) {
				out.write(data, 0, count);
			}
			data = out.toByteArray();
		} catch (Exception e) {
			LogUtil.logThrowable(e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.logThrowable(e);
				}
			}
		}
		
		return data;
	}
	
	/**
	 * Replaces any existing file with a new empty one, creating parent directories as needed;
	 * returns null if either the directories or the file cannot be created.
	 */
	private static File prepareFile(String url) {
		File f = new File(url); 
		if (f.exists()) {
			f.delete();
		}
		boolean result = f.getParentFile().isDirectory() || f.getParentFile().mkdirs();
		boolean isok = false;
		try {
			isok = f.createNewFile();
		} catch (IOException e) {
			LogUtil.logThrowable(e);
		}
		
		if (!result || !isok) {
			return null;
		}
		return f;
	}

}
