package com.fenvetix.platform.common;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.fenvetix.platform.bean.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存会话和活动栈
 */
public class ApplicationEx extends Application {
	private static ApplicationEx instance;
	/** 活动栈 */
	public List<Activity> activities = new ArrayList<Activity>();
	/** 当前会话 */
	public Session session = new Session();
	/** 外部触发打开应用的uri */
	public Uri uri;
	/** 升级检查锁 */
	public boolean locked;

	public static ApplicationEx getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void finishAllActivities() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 渠道号 */
	public String getChannel() {
		return PropertiesUtil.getChannel();
	}
}
