/*
 * Cordova plugin that exposes the current user to web code and lets it replace that user.
 * getSeries and getSession read the in-memory session user, and getUser reads the row marked
 * logged in through UserDao. setUser merges JSON into the session user and saves it back through
 * UserDao, which also marks that row as the logged-in one. Any other action goes to the base
 * plugin.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.dao.UserDao;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Session extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		boolean result = true;

		if (action.equalsIgnoreCase("getSeries")) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("loginName",
					ApplicationEx.getInstance().session.user.mobilePhone);
			callbackContext.success(jsonObject);

		} else if (action.equalsIgnoreCase("getSession")) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("mobile",
					ApplicationEx.getInstance().session.user.mobilePhone);
			jsonObject.put("userName",
					ApplicationEx.getInstance().session.user.customerName);
			jsonObject.put("userId",
					ApplicationEx.getInstance().session.user.userId);
			// isLogin is sent as the number 1 or 0, not as a boolean.
			if (ApplicationEx.getInstance().session.loggedIn) {
				jsonObject.put("isLogin", 1);
			} else {
				jsonObject.put("isLogin", 0);
			}
			callbackContext.success(jsonObject);

		} else if (action.equalsIgnoreCase("getUser")) {
			JSONObject jsonObject = new JSONObject();
			// The user is read from the database, not the session. When no row is marked logged
			// in, loadUser returns a new User with no fields read from the table, and the JSON
			// keys here use different capitals than getSession.
			User user = UserDao.getInstance().loadUser();
			if (ApplicationEx.getInstance().session.loggedIn) {
				jsonObject.put("isLogin", 1);
			} else {
				jsonObject.put("isLogin", 0);
			}
			jsonObject.put("Mobile", user.mobilePhone);
			jsonObject.put("UserId", user.userId);
			jsonObject.put("CustomerName", user.customerName);
			jsonObject.put("Identifier", user.identifier);
			callbackContext.success(jsonObject);
		} else if (action.equalsIgnoreCase("setUser")) {
			// A missing or non-object first argument returns false with no callback result.
			// Otherwise the session user is updated in place and persisted.
			JSONObject jsonObject = args.optJSONObject(0);
			if (null == jsonObject) {
				result = false;
			} else {
				User user = ApplicationEx.getInstance().session.user;
				user.updateFromJson(jsonObject);
				UserDao userDao = UserDao.getInstance();
				userDao.saveUser(user);
				callbackContext.success();
			}

		} else {
			result = super.execute(action, args, callbackContext);
		}
		return result;
	}
}
