package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.util.AppLogger;
import com.fenvetix.platform.account.SessionStore;
import com.fenvetix.platform.account.UserInfo;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.Preferences;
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
			Map map = new HashMap();

			map.put(VTSN, ApplicationEx.getInstance().getUser().getVtsn());
			map.put(MOBILE, ApplicationEx.getInstance().getUser().getMobile());
			map.put(USERNAME, ApplicationEx.getInstance().getUser().getUserName());
			map.put(USERID, ApplicationEx.getInstance().getUser().getUserId());
			map.put(USERFLAG, ApplicationEx.getInstance().getUser().getUserFlag());
			map.put(ACCESSTOKEN, ApplicationEx.getInstance().getUser().getAccessToken());
			map.put(
					SCORE,
					Integer.toString(Preferences.getInstance().getInt(
							ApplicationEx.getInstance().getUser().getMobile() + "score")));

			callback.invoke(map);
		} catch (Exception e) {
			AppLogger.log(e.getMessage());
		}
	}

	@JSMethod
	public void setSession(Map p_map) {
		if (p_map != null) {

			String p_accessToken = (String) p_map.get("accessToken");
			String p_mobile = (String) p_map.get("mobile");
			String p_userFlag = (String) p_map.get("userFlag");
			int p_score = 0;
			try {
				 p_score = Integer.parseInt(p_map.get("score").toString());
			} catch (NumberFormatException e) {
			}

			SessionStore localSessionStore = ApplicationEx.getInstance().getSessionStore();
			UserInfo localUserInfo = localSessionStore.getUser();

			if (p_accessToken != null) {
				localUserInfo.setAccessToken(p_accessToken);
			}

			if (p_mobile != null) {
				localUserInfo.setMobile(p_mobile);
			}

			if (p_userFlag != null) {
				localUserInfo.setUserFlag(p_userFlag);
			}

			if (p_score != 0) {
				Preferences.getInstance().putInt(localUserInfo.getMobile() + "score", p_score);
			}
			localUserInfo.markUpdated();
			localSessionStore.setUser(localUserInfo);
			localSessionStore.setLoggedIn(true);

		}
	}

	@JSMethod
	public void updateSession(Map p_map) {
		if (p_map != null) {

			String p_accessToken = (String) p_map.get("accessToken");
			String p_mobile = (String) p_map.get("mobile");
			String p_userFlag = (String) p_map.get("userFlag");

			SessionStore localSessionStore = ApplicationEx.getInstance().getSessionStore();
			UserInfo localUserInfo = localSessionStore.getUser();

			if (p_accessToken != null) {
				localUserInfo.setAccessToken(p_accessToken);
			}

			if (p_mobile != null) {
				localUserInfo.setMobile(p_mobile);
			}

			if (p_userFlag != null) {
				localUserInfo.setUserFlag(p_userFlag);
			}

			localUserInfo.markUpdated();
			localSessionStore.setUser(localUserInfo);
			localSessionStore.setLoggedIn(true);

		}
	}

}
