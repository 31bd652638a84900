/*
 * Keeps a fixed table from string names to activity classes, filled once when the class loads.
 * BusinessLauncher uses it to turn a config entry's type or Native action into an Intent target.
 * Lookups of unregistered names return null, which BusinessLauncher reports as an unknown
 * business.
 */
package com.fenvetix.credit.bll.common;

import com.fenvetix.credit.activity.business.jiaoyijilu.JiaoYiChooseActivity;
import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.credit.activity.common.CommonCityListActivity;
import com.fenvetix.credit.activity.common.CommonWebViewActivity;
import com.fenvetix.credit.activity.creditProduct.CreditProductActivity;
import com.fenvetix.credit.activity.creditcircle.CreditCircleActivity;
import com.fenvetix.credit.activity.main.MainActivity;
import com.fenvetix.credit.activity.main.ModifyPasswordActivity;
import com.fenvetix.credit.activity.setting.FAQActivity;
import com.fenvetix.credit.activity.setting.SettingAboutUsActivity;
import com.fenvetix.credit.activity.setting.SettingActivity;
import com.fenvetix.credit.activity.setting.SettingFeedbackActivity;
import com.fenvetix.credit.activity.setting.SettingNewbieGuideActivity;
import com.fenvetix.credit.activity.setting.SettingQuickMarkActivity;
import com.fenvetix.credit.activity.setting.accountsafe.gesturepassword.GestureActivity;
import com.fenvetix.credit.activity.setting.accountsafe.gesturepassword.OpenGesturePasswordActivity;
import com.fenvetix.credit.activity.yitu.MainRelaseActivity;
import com.fenvetix.platform.activity.ForgotPasswordActivity;
import com.fenvetix.platform.activity.ForgotPasswordSceondActivity;
import com.fenvetix.platform.activity.ForgotPasswordThirdActivity;
import com.fenvetix.platform.activity.common.CommonWebActivity;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.activity.RealNameAuthenticationActivity;
import com.fenvetix.platform.activity.RegisterActivity;
import com.fenvetix.platform.activity.SettingBusinessCooperationActivity;
import com.fenvetix.platform.common.photo.TakeCaptureActivity;
import com.fenvetix.platform.weex.WeexActivity;

import java.util.HashMap;
import java.util.Map;

public class BusinessManager {
	/**
	 * Raw map from name to Class. It is written only in the static block, so all later calls only
	 * read it, and class initialisation makes those entries visible to every thread.
	 */
	private static Map activities;

	static {
		activities = new HashMap();
		// WebApp and WebView are looked up by entry type through the two getters below. They can
		// also be reached through getActivity, since all names share this one map.
		activities.put("WebApp", WebActivity.class);
		activities.put("WebView", CommonWebViewActivity.class);

		activities.put("Main", MainActivity.class);

		activities.put("Setting", SettingActivity.class);

		activities.put("OpenGesturePassword",
				OpenGesturePasswordActivity.class);

		activities.put("SettingFeedback", SettingFeedbackActivity.class);
		activities.put("SettingAboutUs", SettingAboutUsActivity.class);
		activities.put("FAQ", FAQActivity.class);
		activities.put("SettingNewbieGuide", SettingNewbieGuideActivity.class);
		activities.put("SettingQuickMark", SettingQuickMarkActivity.class);
		activities.put("SettingBusinessCooperation",
				SettingBusinessCooperationActivity.class);

		activities.put("Login", LoginActivity.class);
		activities.put("ForgotPassword", ForgotPasswordActivity.class);
		activities.put("ForgotPasswordSceond",
				ForgotPasswordSceondActivity.class);
		activities.put("ForgotPasswordThird", ForgotPasswordThirdActivity.class);
		activities.put("Register", RegisterActivity.class);
		// Keys must match the config's action text exactly, including an "Activity" suffix where
		// one is used, as here.
		activities.put("RealNameAuthenticationActivity",
				RealNameAuthenticationActivity.class);
		// The licensing agreement opens in the generic web activity rather than a dedicated
		// screen.
		activities.put("LicensingAgreementActivity",
				CommonWebActivity.class);
		activities.put("Gesture", GestureActivity.class);
		activities.put("ModifyPassword", ModifyPasswordActivity.class);
		activities.put("Camera", TakeCaptureActivity.class);
		// The colon and dots are part of the key and are matched literally, not parsed.
		activities.put("weex:main.main", WeexActivity.class);
		activities.put("TransactionRecords", JiaoYiChooseActivity.class);
		activities.put("CreditCircle", CreditCircleActivity.class);
		activities.put("CreditProduct", CreditProductActivity.class);
		activities.put("CommonCityList", CommonCityListActivity.class);
		activities.put("FaceRecognition", MainRelaseActivity.class);
	}

	/**
	 * Used for Native entries, where key is the entry's action. It returns null for any
	 * unregistered name.
	 */
	public static Class getActivity(String key) {
		return (Class) activities.get(key);

	}

	public static Class getWebAppActivity() {
		return (Class) activities.get("WebApp");
	}

	public static Class getWebViewActivity() {
		return (Class) activities.get("WebView");
	}

	/**
	 * Returns whatever class is registered under "Cashier", or null if none is.
	 */
	public static Class getCashierActivity() {
		return (Class) activities.get("Cashier");
	}
}
