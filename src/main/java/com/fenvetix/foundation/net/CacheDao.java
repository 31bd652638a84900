/*
 * Abstract DAO for the http_cache_db SQLite table: constructing it creates the table if absent,
 * queryByKey looks rows up by their primary key, and subclasses map HttpResponse objects to and
 * from rows.
 */
package com.fenvetix.foundation.net;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.dao.BaseDao;

import java.text.MessageFormat;

abstract class CacheDao extends BaseDao {

	public abstract ContentValues toContentValues(HttpResponse entity);

	public abstract HttpResponse fromCursor(Cursor cursor);

	/**
	 * 建表语句
	 */
	private static final String createTableSql = MessageFormat.format(
			"create table if not exists {0} ({1} TEXT PRIMARY KEY,"
					+ "{2} Text,{3} long,{4} Text,{5} Text)",
			"http_cache_db",
			"key",
			"rule_key",
			"expired_date",
			"cache_data",
			"cache_file_path");

	public CacheDao() {
		db.execSQL(createTableSql);
	}

	/**
	 * 通过cacheKey查询缓存
	 */
	final Cursor queryByKey(String key) {
		// Returns every column; the caller owns the cursor.
		return db.query("http_cache_db", null,
				String.format("%s=?", "key"),
				new String[] { key }, null, null, null);
	}

}
