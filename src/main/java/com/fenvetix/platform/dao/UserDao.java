/*
 * Stores users in a t_user table keyed by mobile phone and tracks the logged-in row through an
 * isLogin text column holding "1" or "0". Saving a user makes it the session user, clears the flag
 * on every row, then updates or inserts that user's row with the flag set, so after a save only
 * that row is marked. loadUser and hasLoggedInUser read back the flagged row. One shared instance
 * creates the table on first use, and most methods are synchronized on it.
 */
package com.fenvetix.platform.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenvetix.foundation.dao.BaseDao;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;

public class UserDao extends BaseDao {

	private static UserDao instance;

	/**
	 * "if not exists" makes the creation idempotent, so constructing the DAO keeps any rows
	 * already stored.
	 */
	private final String createTableSql = "create table if not exists t_user(mobilePhone text primary key,userId text,"
			+ "accessToken text,userFlag text,customerName text,gesturePwd text,"
			+ "identifier text,isLogin text,identifierType text)";

	private UserDao() {
		db.execSQL(createTableSql);
	}

	public static synchronized UserDao getInstance() {
		if (instance == null) {
			instance = new UserDao();
		}
		return instance;
	}

	private synchronized boolean existsByMobile(String mobilePhone) {
		boolean exists = false;
		Cursor c = db.query("t_user", new String[] { "mobilePhone" },
				"mobilePhone = ?", new String[] { mobilePhone }, null, null,
				null);
		if (c.getCount() > 0) {
			exists = true;
		}
		c.close();
		return exists;
	}

	public final synchronized void saveUser(User user) {

		ApplicationEx.getInstance().session.user = user;
		String mobilephone = user.mobilePhone;
		ContentValues values = new ContentValues();
		values.put("mobilePhone", mobilephone);
		values.put("userId", user.userId);
		values.put("accessToken", user.accessToken);
		values.put("customerName", user.customerName);
		// A blank gesture password is left out of the values. An update then keeps the stored
		// password and an insert leaves the column null, while saveUserWithGesture writes the
		// field even when it is blank.
		if (StringUtil.isNotBlank(user.gesturePwd)) {
			values.put("gesturePwd", user.gesturePwd);
		}

		values.put("userFlag", user.userFlag);
		values.put("isLogin", "1");
		values.put("identifierType", user.identifierType);
		values.put("identifier", user.identifier);

		// The flag must be cleared before the upsert; clearing afterwards would also reset this
		// user's new "1".
		clearLoginState();

		boolean exists = existsByMobile(mobilephone);
		if (exists) {
			// 更新
			db.update("t_user", values, "mobilePhone = ?",
					new String[] { mobilephone });
		} else {
			// 插入
			db.insert("t_user", null, values);
		}

	}

	public final synchronized void saveUserWithGesture(User user) {

		ApplicationEx.getInstance().session.user = user;
		String mobilephone = user.mobilePhone;
		ContentValues values = new ContentValues();
		values.put("mobilePhone", mobilephone);
		values.put("userId", user.userId);
		values.put("accessToken", user.accessToken);
		values.put("customerName", user.customerName);
		values.put("gesturePwd", user.gesturePwd);
		values.put("userFlag", user.userFlag);
		values.put("isLogin", "1");
		values.put("identifierType", user.identifierType);
		values.put("identifier", user.identifier);

		clearLoginState();

		boolean exists = existsByMobile(mobilephone);
		if (exists) {
			// 更新
			db.update("t_user", values, "mobilePhone = ?",
					new String[] { mobilephone });
		} else {
			// 插入
			db.insert("t_user", null, values);
		}

	}

	/**
	 * Takes the first row whose isLogin is "1". With no such row, the new User is returned with
	 * none of its fields read from the table.
	 */
	public final synchronized User loadUser() {
		User user = new User();
		Cursor cursor = db.query("t_user", null, "isLogin = ?",
				new String[] { "1" }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				String mobilePhone = cursor.getString(cursor
						.getColumnIndex("mobilePhone"));
				String userId = cursor.getString(cursor
						.getColumnIndex("userId"));
				String accessToken = cursor.getString(cursor
						.getColumnIndex("accessToken"));
				String customerName = cursor.getString(cursor
						.getColumnIndex("customerName"));
				String gesturePwd = cursor.getString(cursor
						.getColumnIndex("gesturePwd"));
				String identifier = cursor.getString(cursor
						.getColumnIndex("identifier"));
				String identifierType = cursor.getString(cursor
						.getColumnIndex("identifierType"));
				String userFlag = cursor.getString(cursor
						.getColumnIndex("userFlag"));
				user.mobilePhone = mobilePhone;
				user.accessToken = accessToken;
				user.userId = userId;
				user.customerName = customerName;
				user.gesturePwd = gesturePwd;
				user.identifier = identifier;
				user.identifierType = identifierType;
				user.userFlag = userFlag;
			}
			cursor.close();
		}
		return user;
	}

	public final boolean hasLoggedInUser() {
		boolean hasloggedInUser = false;
		Cursor cursor = db.query("t_user", new String[] { "isLogin" },
				"isLogin = ?", new String[] { "1" }, null, null, null);
		if (cursor.getCount() > 0) {
			hasloggedInUser = true;
		}
		cursor.close();
		return hasloggedInUser;
	}

	public final synchronized void clearLoginState() {
		// REPLACE rewrites each '1' in isLogin to '0' on every row, so a "1" flag becomes "0".
		String sql = "UPDATE t_user SET isLogin = REPLACE(isLogin,'1','0')";
		db.execSQL(sql);
	}

}
