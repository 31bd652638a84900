/*
 * Singleton over the private "lkl_preferences" SharedPreferences file, with one shared Editor for
 * every write. Each put or remove commits synchronously on the calling thread; getters return
 * false, an empty string or 0 for absent keys.
 */
package com.fenvetix.platform.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置存储
 */
public class LklPreferences {
	private static LklPreferences instance;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	private LklPreferences(Context context) {
		prefs = context.getSharedPreferences("lkl_preferences", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public static synchronized LklPreferences getInstance() {
		// Also rebuilds the instance if the public prefs field has been set to null; this needs
		// ApplicationEx to have run onCreate.
		if (instance == null || instance.prefs == null) {
			instance = new LklPreferences(ApplicationEx.getInstance());
		}
		return instance;
	}

	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public String getStringOrDefault(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public boolean contains(String key) {
		return prefs.contains(key);
	}

	public void remove(String key) {
		editor.remove(key).commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value).commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value).commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		editor.putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value).commit();
	}
}
