/*
 * Forwards Weex tracking calls to StatisticManager, adding the session user's mobile number as the
 * account, or an empty string when there is no user.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.StatisticManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class StatisticModule extends WXModule{

	@JSMethod
	public void event(String p_eventId, String p_label, int p_acc,
			String p_empty) {
		FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
		User userInfo = ApplicationEx.getInstance().session.user;
		String acc = userInfo != null ? userInfo.mobilePhone : "";
		// The int argument is passed on as its decimal string, so 3 becomes "3".
		StatisticManager.getInstance(activity).onEvent(p_eventId, p_label, String.valueOf(p_acc), p_empty, acc);
	}

	@JSMethod
	public void eventSelf(String p_eventId, String p_stringArgument,
			String p_eventName, int p_intArgument, String p_menuName) {
		FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
		User userInfo = ApplicationEx.getInstance().session.user;
		String acc = userInfo != null ? userInfo.mobilePhone : "";
		Map<String, String> params = new HashMap<String, String>();
		// Only the event name travels in the extra map; the other arguments go as separate
		// parameters, the int again as a string.
		params.put("eventName", p_eventName);
		StatisticManager.getInstance(activity).recordEvent(p_eventId, p_stringArgument,
				String.valueOf(p_intArgument), p_menuName, acc, params);
	}
	
}
