/*
 * Runs a raw SQL query and writes the rows into a StringBuilder as JSON array text, one object per
 * row keyed by column name, with every value read as a string.
 */
package com.fenvetix.platform.dao;

import android.database.Cursor;

import com.fenvetix.foundation.dao.BaseDao;

import org.json.JSONObject;

public class DataBaseDao extends BaseDao {

	public final boolean queryToJson(String sql, String[] selectionArgs,
			StringBuilder stringBuilder) {
		boolean hasData = false;
		Cursor logCursor = db.rawQuery(sql, selectionArgs);
		int count = logCursor.getCount();
		// With no rows nothing is appended and false is returned.
		if (count > 0) {
			stringBuilder.append("[");
			int cloumCount = logCursor.getColumnCount();
			int index = 0;
			while (logCursor.moveToNext()) {
				index++;
				stringBuilder.append("{");
				for (int i = 0; i < cloumCount; i++) {
					String columnName = logCursor.getColumnName(i);
					String columnValue = logCursor.getString(i);
					if (i > 0) {
						stringBuilder.append(",");
					}
					stringBuilder.append(JSONObject.quote(columnName)).append(":")
							.append(columnValue == null ? "null" : JSONObject.quote(columnValue));
				}
				stringBuilder.append("}");
				// index counts from 1, so the last row, where index == count, gets no trailing
				// comma. For two rows with columns a and b the output is
				// [{"a":"1","b":"x"},{"a":"2","b":null}].
				if (index < count) {
					stringBuilder.append(",");
				}
			}
			stringBuilder.append("]");
			hasData = true;
		}
		logCursor.close();
		return hasData;
	}
}
