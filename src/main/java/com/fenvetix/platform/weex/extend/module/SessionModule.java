/*
 * Exposes the logged-in user held by ApplicationEx to Weex pages. getSession copies the user's
 * fields and a stored score into one map for the callback. setSession and updateSession copy
 * non-null accessToken, mobile and userFlag onto the same User, save it through UserDao and mark
 * the session logged in; setSession also stores a score. The score lives in LklPreferences under
 * the mobile number followed by "score".
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class SessionModule extends WXModule {

	final static private String VTSN = "vtsn";
	final static private String MOBILE = "mobile";
	final static private String USERNAME = "userName";
	final static private String USERFLAG = "userFlag";
	final static private String ACCESSTOKEN = "accessToken";
	final static private String SCORE = "score";
	final static private String USERID = "userId";

	@JSMethod
	public void getSession(JSCallback callback) {
		try {
			// Any exception here, such as a missing session user, is only logged and the callback
			// is not invoked.
			Map map = new HashMap();

			map.put(VTSN, ApplicationEx.getInstance().session.user.vtsn);
			map.put(MOBILE, ApplicationEx.getInstance().session.user.mobilePhone);
			map.put(USERNAME, ApplicationEx.getInstance().session.user.customerName);
			map.put(USERID, ApplicationEx.getInstance().session.user.userId);
			map.put(USERFLAG, ApplicationEx.getInstance().session.user.userFlag);
			map.put(ACCESSTOKEN, ApplicationEx.getInstance().session.user.accessToken);
			map.put(
					SCORE,
					Integer.toString(LklPreferences.getInstance().getInt(
							ApplicationEx.getInstance().session.user.mobilePhone + "score")));

			callback.invoke(map);
		} catch (Exception e) {
			LogUtil.logMessage(e.getMessage());
		}
	}

	@JSMethod
	public void setSession(Map p_map) {
		if (p_map != null) {

			// Map values must be strings or absent; a present non-string value fails the cast.
			String p_accessToken = (String) p_map.get("accessToken");
			String p_mobile = (String) p_map.get("mobile");
			String p_userFlag = (String) p_map.get("userFlag");
			int p_score = 0;
			try {
				 // A missing score becomes "null" via String.valueOf, fails to parse and stays 0,
				 // as does any non-numeric text.
				 p_score = Integer.parseInt(String.valueOf(p_map.get("score")));
			} catch (NumberFormatException e) {
			}

			User user = ApplicationEx.getInstance().session.user;

			if (p_accessToken != null) {
				user.accessToken = p_accessToken;
			}

			if (p_mobile != null) {
				user.mobilePhone = p_mobile;
			}

			if (p_userFlag != null) {
				user.userFlag = p_userFlag;
			}

			// Zero counts as no score. The key uses the mobile number just applied, so mobile
			// "abc" with score 5 stores 5 under "abcscore".
			if (p_score != 0) {
				LklPreferences.getInstance().putInt(user.mobilePhone + "score", p_score);
			}
			UserDao.getInstance().saveUser(user);
			ApplicationEx.getInstance().session.loggedIn = true;

		}
	}

	@JSMethod
	public void updateSession(Map p_map) {
		if (p_map != null) {

			String p_accessToken = (String) p_map.get("accessToken");
			String p_mobile = (String) p_map.get("mobile");
			String p_userFlag = (String) p_map.get("userFlag");

			User user = ApplicationEx.getInstance().session.user;

			if (p_accessToken != null) {
				user.accessToken = p_accessToken;
			}

			if (p_mobile != null) {
				user.mobilePhone = p_mobile;
			}

			if (p_userFlag != null) {
				user.userFlag = p_userFlag;
			}

			UserDao.getInstance().saveUser(user);
			ApplicationEx.getInstance().session.loggedIn = true;

		}
	}

}
