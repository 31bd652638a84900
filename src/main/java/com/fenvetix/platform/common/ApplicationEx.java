/*
 * Application subclass that keeps one reachable instance plus app-wide mutable state: the activity
 * stack, the current Session, the launching URI, an upgrade-check lock flag and the app mode.
 * onCreate publishes the instance first, then initialises Fresco, the Galsanex SDK and the Weex
 * extensions. Other classes in this code (preferences, settings, bundle copying, login and auth
 * helpers) reach this state through getInstance, so they must only run after onCreate. The public
 * fields are shared without synchronisation, and other classes read and write them directly, for
 * example session.loggedIn and session.user.userFlag.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.weex.extend.adapter.FrescoImageComponent;
import com.fenvetix.platform.weex.extend.component.LKLButton;
import com.fenvetix.platform.weex.extend.component.LKLSeekBar;
import com.fenvetix.platform.weex.extend.component.LKLWebView;
import com.fenvetix.platform.weex.extend.module.AppInfoModule;
import com.fenvetix.platform.weex.extend.module.AppUpgradeModule;
import com.fenvetix.platform.weex.extend.module.CacheModule;
import com.fenvetix.platform.weex.extend.module.ClipBoardModule;
import com.fenvetix.platform.weex.extend.module.ConfigModule;
import com.fenvetix.platform.weex.extend.module.GalsanexModule;
import com.fenvetix.platform.weex.extend.module.HttpModule;
import com.fenvetix.platform.weex.extend.module.LKLEncryptModule;
import com.fenvetix.platform.weex.extend.module.LocationModule;
import com.fenvetix.platform.weex.extend.module.LoginUtilModule;
import com.fenvetix.platform.weex.extend.module.NavigationModule;
import com.fenvetix.platform.weex.extend.module.PhoneBookModule;
import com.fenvetix.platform.weex.extend.module.ProgressModule;
import com.fenvetix.platform.weex.extend.module.SNSModule;
import com.fenvetix.platform.weex.extend.module.SessionModule;
import com.fenvetix.platform.weex.extend.module.StatisticModule;
import com.fenvetix.platform.weex.extend.module.WeexLog;
import com.galsanex.sdkservice.GalsanexService;
import com.taobao.weex.WXSDKEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 保存会话和活动栈
 */
public class ApplicationEx extends Application {
	/**
	 * Null until onCreate runs; getInstance simply returns whatever is stored here.
	 */
	private static ApplicationEx instance;
	/** 活动栈 */
	public List<Activity> activities = new ArrayList<Activity>();
	/** 当前会话 */
	public Session session = new Session();
	/** 外部触发打开应用的uri */
	public Uri uri;
	/** 升级检查锁 */
	public boolean locked;
	/** 应用模式: 1 时Weex页面即首页 */
	public int appMode;

	public static ApplicationEx getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any initialisation below, so code reached from Fresco, the Galsanex SDK
		// or Weex registration can already call getInstance.
		instance = this;
		// Fresco has to be ready before any Fresco-backed view is created, including the Weex
		// image component registered below.
		Fresco.initialize(this);
		GalsanexService.init(this);
		registerWeexExtensions();
	}

	/** Weex页面调用的模块和组件 */
	private void registerWeexExtensions() {
		// Each string is the name Weex page scripts use for the module, or the tag they use for
		// the component, so renaming one breaks every page that refers to it.
		WXSDKEngine.registerModule("appInfo", AppInfoModule.class);
		WXSDKEngine.registerModule("appUpgrade", AppUpgradeModule.class);
		WXSDKEngine.registerModule("cache", CacheModule.class);
		WXSDKEngine.registerModule("clipBoard", ClipBoardModule.class);
		WXSDKEngine.registerModule("config", ConfigModule.class);
		WXSDKEngine.registerModule("galsanex", GalsanexModule.class);
		WXSDKEngine.registerModule("http", HttpModule.class);
		WXSDKEngine.registerModule("lklEncrypt", LKLEncryptModule.class);
		WXSDKEngine.registerModule("location", LocationModule.class);
		WXSDKEngine.registerModule("loginUtil", LoginUtilModule.class);
		WXSDKEngine.registerModule("navigation", NavigationModule.class);
		WXSDKEngine.registerModule("phoneBook", PhoneBookModule.class);
		WXSDKEngine.registerModule("progress", ProgressModule.class);
		WXSDKEngine.registerModule("session", SessionModule.class);
		WXSDKEngine.registerModule("sns", SNSModule.class);
		WXSDKEngine.registerModule("statistic", StatisticModule.class);
		WXSDKEngine.registerModule("weexLog", WeexLog.class);
		WXSDKEngine.registerComponent("lkl-button", LKLButton.class);
		WXSDKEngine.registerComponent("lkl-seekbar", LKLSeekBar.class);
		WXSDKEngine.registerComponent("lkl-webview", LKLWebView.class);
		// Maps the "image" tag to the Fresco-based component, so Weex images load through Fresco,
		// which is why Fresco is initialised earlier in onCreate.
		WXSDKEngine.registerComponent("image", FrescoImageComponent.class);
	}

	/**
	 * Finishes every activity recorded in activities and empties the list. The loop walks a copy,
	 * so iteration stays valid even if the list changes while activities finish, and clear then
	 * drops any entries still left.
	 */
	public void finishAllActivities() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 渠道号 */
	public String getChannel() {
		// Reads the "channel" key from the shipped settings file; it is an empty string when the
		// key is absent.
		return PropertiesUtil.getChannel();
	}

	/**
	 * Returns the field directly; it stays 0 unless other code assigns appMode.
	 */
	public int getAppMode() {
		return appMode;
	}
}
