package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.account.UserInfo;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistics.EventTracker;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class StatisticModule extends WXModule{

	@JSMethod
	public void event(String p_eventId, String p_label, int p_acc,
			String p_empty) {
		FragmentActivity activity = (FragmentActivity) mWXSDKInstance.o();
		UserInfo userInfo = ApplicationEx.getInstance().getUser();
		String acc = userInfo != null ? userInfo.getMobile() : "";
		EventTracker.getInstance(activity).onEvent(p_eventId, p_label, String.valueOf(p_acc), p_empty, acc);
	}

	@JSMethod
	public void eventSelf(String p_eventId, String p_stringArgument,
			String p_eventName, int p_intArgument, String p_menuName) {
		FragmentActivity activity = (FragmentActivity) mWXSDKInstance.o();
		UserInfo userInfo = ApplicationEx.getInstance().getUser();
		String acc = userInfo != null ? userInfo.getMobile() : "";
		EventTracker.getInstance(activity).onEventSelf(p_eventId, p_stringArgument, p_eventName,
				String.valueOf(p_intArgument), p_menuName, acc);
	}
	
}
