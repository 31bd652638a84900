/*
 * Cordova plugin that lets web code read and write typed preference values through LklPreferences.
 * Arguments are first checked for presence and count, and a failed check is sent back as an error
 * result with a reason before preferences are touched. getValue and setValue prefix each key with
 * the session user's mobile phone, so users on one device keep separate values, and they pick the
 * preference type from a type name. get and set use plain string keys with no prefix.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.cordova.cordova.PluginResult;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveInfoPlugin extends CordovaPlugin {

	/**
	 * Type names accepted as the second argument of getValue and setValue; they are compared with
	 * these constant names ignoring case, so "int" and "INT" both select INT.
	 */
	enum ValueType {
		INT, BOOLEAN, FLOAT, LONG, STRING
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		// 校验请求参数
		JSONObject errorJson = null;
		User user = ApplicationEx.getInstance().session.user;
		String mobilePhone = "";
		if (null != user) {
			mobilePhone = user.mobilePhone;
		}
		if (args == null) {
			errorJson = new JSONObject();
			errorJson.put("reason", "参数为空");
		} else { // 判断参数长度是否符合

			// Minimum argument counts: getValue, get and set need two, and setValue needs three.
			// Other actions keep zero, so they always pass this check.
			int length = 0;
			if (action.equalsIgnoreCase("getValue")
					|| action.equalsIgnoreCase("get")
					|| action.equalsIgnoreCase("set")) {
				length = 2;
			} else if (action.equalsIgnoreCase("setValue")) {
				length = 3;
			}

			if (args.length() < length) {
				errorJson = new JSONObject();
				errorJson.put("reason", "参数长度错误");
			}
		}

		if (null != errorJson) {
			PluginResult pluginResult = new PluginResult(
					PluginResult.Status.ERROR, errorJson);
			callbackContext.sendPluginResult(pluginResult);
			return true;
		} else {

			LklPreferences lklPreferences = LklPreferences.getInstance();
			if (action.equalsIgnoreCase("getValue")) {

				String type = args.optString(1);
				// The key is phone, underscore, name: for phone 123 and name theme it becomes
				// 123_theme, the same key setValue writes.
				String key = mobilePhone + "_" + args.optString(0);
				PluginResult pluginResult = null;
				// A type matching none of the constants builds no result, so nothing is sent for
				// this call.
				if (type.equalsIgnoreCase(ValueType.INT.name())) {
					pluginResult = new PluginResult(PluginResult.Status.OK,
							lklPreferences.prefs.getInt(key, 0));
				} else if (type.equalsIgnoreCase(ValueType.BOOLEAN.name())) {
					pluginResult = new PluginResult(PluginResult.Status.OK,
							lklPreferences.prefs.getBoolean(key, false));
				} else if (type.equalsIgnoreCase(ValueType.FLOAT.name())) {
					pluginResult = new PluginResult(PluginResult.Status.OK,

							lklPreferences.prefs.getFloat(key, 0));
				} else if (type.equalsIgnoreCase(ValueType.LONG.name())) {
					pluginResult = new PluginResult(PluginResult.Status.OK,
							lklPreferences.prefs.getLong(key, 0));
				} else if (type.equalsIgnoreCase(ValueType.STRING.name())) {
					pluginResult = new PluginResult(PluginResult.Status.OK,
							lklPreferences.getString(key));
				}
				if (null != pluginResult) {
					callbackContext.sendPluginResult(pluginResult);
				}

			} else if (action.equalsIgnoreCase("setValue")) {

				String key = mobilePhone + "_" + args.optString(0);
				String type = args.optString(1);
				// INT and FLOAT write through the editor and commit here, while the other types go
				// through LklPreferences put helpers.
				if (type.equalsIgnoreCase(ValueType.INT.name())) {
					int value = args.optInt(2);
					lklPreferences.editor.putInt(key, value);
					lklPreferences.editor.commit();

				} else if (type.equalsIgnoreCase(ValueType.BOOLEAN.name())) {
					lklPreferences.putBoolean(key, args.optBoolean(2));
				} else if (type.equalsIgnoreCase(ValueType.FLOAT.name())) {
					float value = (float) args.optDouble(2);
					lklPreferences.editor.putFloat(key, value);
					lklPreferences.editor.commit();
				} else if (type.equalsIgnoreCase(ValueType.LONG.name())) {
					lklPreferences.putLong(key, args.optLong(2));
				} else if (type.equalsIgnoreCase(ValueType.STRING.name())) {
					lklPreferences.putString(key, args.optString(2));
				}
				// Success is sent after every branch, including when the type matched none and
				// nothing was written.
				callbackContext.success();
			} else if (action.equalsIgnoreCase("get")) { // get
				// The key is used exactly as given, with no phone prefix, so get and set values
				// are shared by every user.
				String key = args.optString(0);
				String defVal = args.optString(1);
				callbackContext.sendPluginResult(new PluginResult(
						PluginResult.Status.OK, lklPreferences
								.getStringOrDefault(key, defVal)));
			} else if (action.equalsIgnoreCase("set")) { // set
				String key = args.optString(0);
				String value = args.optString(1);
				lklPreferences.putString(key, value);
				callbackContext.success();
			}

		}

		return super.execute(action, args, callbackContext);
	}

}
