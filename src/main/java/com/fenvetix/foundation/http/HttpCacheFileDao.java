/*
 * Caches file bodies by reference: only the absolute path of the response File is stored in
 * cache_data, and loading rebuilds a File from that path.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.File;

class HttpCacheFileDao extends CacheDao {
	@Override
	public final ContentValues toContentValues(HttpResponse cacheItem) {
		if(cacheItem == null) return null;
		
		// The body must be a File; the row records where the file lies, not its contents.
		cacheItem.url = ((File)cacheItem.body).getAbsolutePath();
		
		ContentValues values = new ContentValues();
		values.put("key", cacheItem.expiredDate);
		values.put("cache_data", cacheItem.url);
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
			item.url = c.getString(c.getColumnIndex("cache_data"));
			item.cacheFilePath = c.getString(c.getColumnIndex("rule_key"));
			String path = c.getString(c.getColumnIndex("cache_data"));
			// No existence check is made on the stored path here.
			item.body = new File(path);
		}
		c.close();
		return item;
	}
}
