/*
 * A base support Fragment that debounces clicks and sends a page-trace statistic on resume. The
 * click state is static, so it is shared by every instance of this class and its subclasses.
 */
package com.fenvetix.platform.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.StatisticManager;

import java.util.ArrayList;

public class BaseFragement extends Fragment implements View.OnClickListener {
	private static long lastClickTime;
	/**
	 * A click on the same view id within 800 ms of the last accepted click is dropped.
	 */
	private static long clickInterval=800;
	private static ArrayList clickedViews=new ArrayList();
	BaseFragementSwitchCallBack switchCallBack;
	
	@Override
	public void onClick(View v) {
		long currTime = System.currentTimeMillis();
		long clickSpan=currTime-lastClickTime;
		if (clickedViews.size() == 0) {
			clickedViews.add(v);
		}
		// Example: a click is accepted at t=1000 and the same id comes again at t=1500, so span
		// 500 is ignored. A different id, or a span of 0 or at least 800, is accepted and becomes
		// the new reference.
		if (0<clickSpan && clickSpan<clickInterval
				&& ((View)clickedViews.get(0)).getId() == v.getId()) {
			return;
		}
		lastClickTime=currTime;
		clickedViews.clear();
		clickedViews.add(v);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			String pageClassName = getClass().getSimpleName();
			LogUtil.log();
			User user = ApplicationEx.getInstance().session.user;
			String udp = "";
			if (user != null) {
				udp = user.mobilePhone;
			}
			StatisticManager manager = StatisticManager.getInstance(getActivity());
			// A pageTrace event is sent only for pages listed in eventParams under their simple
			// class name. It is tagged with the user's phone, or with an empty string when no user
			// is set.
			if (StatisticManager.eventParams.containsKey(pageClassName)) {
				manager.onEvent("pageTrace", (String) StatisticManager.eventParams.get(pageClassName), "1", "", udp);
				new StringBuilder("ClassName=").append(pageClassName).append("   ___ID=")
						.append((String) StatisticManager.eventParams.get(pageClassName));
				LogUtil.logMessage("err");
			}

		} catch (Exception e) {
			e.getMessage();
			LogUtil.log();
		}
		
	}
	
	public interface BaseFragementSwitchCallBack {
	}

}
