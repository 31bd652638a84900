/*
 * Keeps one process-wide instance that holds the application context and a receiver slot, which
 * callers set and read directly.
 */
package com.fenvetix.credit.external;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * 小米杜比音效广播: 首页退出时注销其接收者
 */
public class XiaoMiDolbyUtil {
	private static XiaoMiDolbyUtil instance;
	public Context context;
	public BroadcastReceiver receiver;

	private XiaoMiDolbyUtil(Context context) {
		// Keeping the application context means the singleton does not hold on to the calling
		// activity.
		this.context = context.getApplicationContext();
	}

	public static synchronized XiaoMiDolbyUtil getInstance(Context context) {
		if (instance == null) {
			instance = new XiaoMiDolbyUtil(context);
		}
		return instance;
	}
}
