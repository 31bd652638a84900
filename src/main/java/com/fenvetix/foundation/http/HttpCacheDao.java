/*
 * Caches JSON and text bodies inline: the body's string form is stored in the cache_data column
 * and read back as a String.
 */
package com.fenvetix.foundation.http;

import android.content.ContentValues;
import android.database.Cursor;

class HttpCacheDao extends CacheDao {
	
	public HttpCacheDao() {
	}
	
	@Override
	public final HttpResponse load(String cacheKey) {
		Cursor c = queryByKey(cacheKey);
		HttpResponse item = parseCursor(c);
		if (item != null) {
			item.cacheKey = true;
		}
		return item;
	}

	@Override
	public final ContentValues toContentValues(HttpResponse cacheItem) {
		if(cacheItem == null) return null;
		
		// The string form is also kept in url, matching what parseCursor restores.
		cacheItem.url = cacheItem.body.toString();
		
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
			// The body always comes back as a String, which handleResponse then parses according
			// to dataType.
			item.body = c.getString(c.getColumnIndex("cache_data"));
		}
		c.close();
		return item;
	}
	
}
