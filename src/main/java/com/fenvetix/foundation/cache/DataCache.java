/*
 * Stores strings under KeyboardConfig names, either in a process-wide map or in the "data_cache"
 * SharedPreferences file. get parses the stored text back into a JSON value when it can.
 */
package com.fenvetix.foundation.cache;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONTokener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据缓存: 按 {@link KeyboardConfig} 保存文本, 取出时 JSON 文本还原为 JSONArray / JSONObject
 */
public class DataCache {

	/**
	 * Static, so every DataCache instance shares it; an entry here hides a persisted value stored
	 * under the same name.
	 */
	private static final Map<String, String> memory = new ConcurrentHashMap<String, String>();

	private final SharedPreferences prefs;

	public DataCache(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("data_cache", Context.MODE_PRIVATE);
	}

	/** 缓存的内容; 没有时为 null */
	public Object get(KeyboardConfig key) {
		String text = memory.containsKey(key.name) ? memory.get(key.name) : prefs.getString(key.name, null);
		if (text == null) {
			return null;
		}
		try {
			// nextValue returns the JSON value the text begins with, such as a JSONObject for
			// "{...}"; text that throws comes back as the raw string.
			return new JSONTokener(text).nextValue();
		} catch (JSONException e) {
			return text;
		}
	}

	public void put(KeyboardConfig key, CacheMode mode, String value) {
		if (mode == CacheMode.MEMORY) {
			memory.put(key.name, value);
		} else {
			// Removing the memory copy first lets get fall through to the value just persisted.
			memory.remove(key.name);
			prefs.edit().putString(key.name, value).apply();
		}
	}
}
