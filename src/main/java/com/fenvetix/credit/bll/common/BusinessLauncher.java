/*
 * Starts a business screen named by a key, using the "config" object of the "business_launcher"
 * config file, which is held in one static field shared by every call. Each launch variant runs
 * the same order: checkBusinessState rejects closed businesses, resolveBusinessKey may switch a
 * WebApp key to its "st_" variant, and createIntent builds the Intent from the entry's type. If
 * the entry has isRequireLogin and no session is logged in, the login screen is opened in its
 * place. The variants differ only in how the screen is started: plainly, through a Cordova plugin
 * for a result, or from an activity for a result.
 */
package com.fenvetix.credit.bll.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.credit.R;
import com.fenvetix.foundation.cordova.cordova.CordovaInterface;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.PropertiesUtil;

import org.json.JSONObject;

public class BusinessLauncher {
	/**
	 * Each entry is keyed by business key and read for type, action, title, isRequireLogin and
	 * canUse. It is null if loading failed.
	 */
	private static JSONObject config;

	static {
		// Errors are swallowed so the class still loads. config then stays null, createIntent
		// returns null for every key, and callers show the no-business toast.
		try {
			BusinessLauncher.config = ConfigFileManager.getInstance()
					.loadConfig("business_launcher").optJSONObject("config");
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the business config again, after the config file was updated.
	 */
	public static void reload() {
		JSONObject loaded = ConfigFileManager.getInstance().loadConfig("business_launcher");
		// If the file cannot be loaded, the previous config stays in use rather than being
		// cleared.
		if (loaded != null) {
			BusinessLauncher.config = loaded.optJSONObject("config");
		}
	}

	public static void launch(Context context, String businessKey) {
		launch(context, businessKey, null);
	}

	public static void launch(Context context, String businessKey,
			Bundle bundle) {
		if (BusinessLauncher.checkBusinessState(businessKey, context)) {
			Intent intent = BusinessLauncher
					.createIntent(context, BusinessLauncher
							.resolveBusinessKey(businessKey), bundle, 0);
			if (intent == null) {
				ToastUtil.show(context, R.string.toast_no_business);
				return;
			}

			// a receiver's context has no task for the screen to join
			int task = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
			// For an Activity context this adds 0, which changes nothing. The same value is added
			// to the login Intent below.
			intent.addFlags(task);
			// createIntent returned non-null for this same resolved key, so config and its entry
			// exist here and optJSONObject cannot return null.
			if ((BusinessLauncher.config.optJSONObject(BusinessLauncher.resolveBusinessKey(businessKey)))
					.optBoolean("isRequireLogin")
					&& (!ApplicationEx.getInstance().session.loggedIn)) {
				context.startActivity(new Intent(context, LoginActivity.class).addFlags(task));
				return;
			}

			Bundle businessBundle = intent
					.getBundleExtra("BUSINESS_BUNDLE_KEY");
			context.startActivity(intent);
		}
	}

	/**
	 * The business screen's result goes back to the plugin through CordovaInterface. The login
	 * screen is started without a request code, so the plugin gets no result from it.
	 */
	public static void launchForResult(CordovaPlugin plugin, CordovaInterface ci,
			String businessKey, Bundle bundle, int requestCode) {
		if (BusinessLauncher.checkBusinessState(businessKey, ci.getActivity())) {
			String newKey = BusinessLauncher.resolveBusinessKey(businessKey);
			Intent intent = BusinessLauncher.createIntent(ci.getActivity(),
					newKey, bundle, requestCode);
			if (intent == null) {
				ToastUtil.show(ci.getActivity(), R.string.toast_no_business);
				return;
			}
			if ((BusinessLauncher.config.optJSONObject(BusinessLauncher.resolveBusinessKey(businessKey)))
					.optBoolean("isRequireLogin")
					&& (!ApplicationEx.getInstance().session.loggedIn)) {
				Activity activity = ci.getActivity();
				activity.startActivity(new Intent(activity, LoginActivity.class));
				return;
			}
			ci.startActivityForResult(plugin, intent, requestCode);
		}
	}

	public static void launchForResult(Activity activity, String businessKey,
			Bundle bundle, int requestCode) {
		if (BusinessLauncher.checkBusinessState(businessKey, activity)) {
			Intent intent = BusinessLauncher.createIntent(activity,
					BusinessLauncher.resolveBusinessKey(businessKey), bundle, requestCode);
			if (intent == null) {
				ToastUtil.show(activity, R.string.toast_no_business);
				return;
			}
			if ((BusinessLauncher.config.optJSONObject(BusinessLauncher.resolveBusinessKey(businessKey)))
					.optBoolean("isRequireLogin")
					&& (!ApplicationEx.getInstance().session.loggedIn)) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
				return;
			}
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * Returns null when config is null, the key has no entry, or the type maps to no registered
	 * activity. Callers treat null as an unknown business.
	 */
	private static Intent createIntent(Context context,
			String businessKey, Bundle bundle, int requestCode) {
		Intent intent = null;
		if (BusinessLauncher.config != null) {
			JSONObject jsonObject = BusinessLauncher.config
					.optJSONObject(businessKey);
			if (jsonObject != null) {
				// optString gives "" for a missing key. An empty action is then taken from the
				// caller's bundle; for example a bundle with action "pay" fills it.
				String action = jsonObject.optString("action");
				String title = jsonObject.optString("title");
				Class<?> target = null;
				if (config != null) {
					JSONObject jsonObject1 = config.optJSONObject(businessKey);
					String type = jsonObject1.optString("type");
					String action1 = jsonObject1.optString("action");
					if ("WebApp".equals(type)) {
						target = BusinessManager.getWebAppActivity();
					} else if ("Native".equals(type)) {
						target = BusinessManager.getActivity(action1);
					} else if ("WebView".equals(type)) {
						target = BusinessManager.getWebViewActivity();
					} else if ("Cashier".equals(type)) {
						target = BusinessManager.getCashierActivity();
					}
				}
				if (target != null) {
					intent = new Intent(context, target);
					if (bundle != null) {
						intent.putExtra("BUSINESS_BUNDLE_KEY", bundle);
						if ("".equals(action)) {
							action = bundle.getString("action");
						}
					}
					String type = jsonObject.optString("type");
					// A WebView opened without a caller bundle receives its own config entry as
					// JSON under "data".
					if ((type.equals("WebView")) && (bundle == null)) {
						Bundle bundle1 = new Bundle();
						if (config != null) {
							JSONObject jsonObject1 = config
									.optJSONObject(businessKey);
							bundle1.putString("data", jsonObject1.toString());
						}
						intent.putExtra("BUSINESS_BUNDLE_KEY", bundle1);
					}
					// setFlags replaces any earlier flags; the flags added in launch afterwards
					// are OR-ed onto these.
					if (type.equals("Native")) {
						intent.setFlags(603979776);
					} else if (type.equals("WebView")) {
						intent.setFlags(268435456);
					}
					intent.putExtra("BUSINESS_TYPE_KEY", action);
					intent.putExtra("BUSINESS_TITLE_KEY", title);
					intent.putExtra("BUSINESS_REQUEST_CODE_KEY", requestCode);
				}
			}
		}
		return intent;
	}

	/**
	 * A key is open when BusinessStateManager has no entry for it. Otherwise its message is shown,
	 * or if blank a shutdown text for status "0" and a pause text for other statuses, with a
	 * separate text for the earnmoney keys. The message appears as a dialog on a FragmentActivity
	 * and as a toast elsewhere. The check uses the key as passed in, before resolveBusinessKey.
	 */
	private static boolean checkBusinessState(
			String businessKey, Context context) {
		BusinessStateManager instance = BusinessStateManager.getInstance();
		if (!BusinessStateManager.isOpen(businessKey)) {
			BusinessStateManager.Business business = (BusinessStateManager.Business) BusinessStateManager.states
					.get(businessKey);
			String messageText;
			if (StringUtil.isBlank(business.message)) {
				int id;
				if (business.status.equals("0")) {
					id = R.string.business_shutdown;
				} else {
					id = R.string.business_pause;
				}
				messageText = (businessKey.equals("earnmoney") || businessKey
						.equals("st_earnmoney")) ? context
						.getString(R.string.business_shutdown_earnmoney)
						: context.getString(id);
			} else {
				messageText = business.message;
			}
			if (!(context instanceof FragmentActivity)) {
				ToastUtil.show(context, messageText);
				return false;
			}
			FragmentActivity activity = (FragmentActivity) context;
			DialogController dialogController = DialogController.getInstance();
			dialogController.showAlert(activity, activity
					.getString(R.string.alert), messageText, activity
					.getString(R.string.com_confirm),
					new BusinessStateManager.DismissDialogListener(instance,
							dialogController));
			return false;
		}
		return true;
	}

	/**
	 * Example: key "pay", entry "pay" of type WebApp, preferStBusiness false, and "st_pay" has
	 * canUse true, so the result is "st_pay". Keys already containing "st_" are kept, and
	 * non-WebApp keys are returned unchanged. When "pay" has no entry, "st_pay" is used to read
	 * the type.
	 */
	private static String resolveBusinessKey(String businessKey) {
		boolean isWebApp = false;
		JSONObject jsonObject = null;
		if (BusinessLauncher.config != null) {
			jsonObject = BusinessLauncher.config.optJSONObject(businessKey);
			if (jsonObject == null) {
				jsonObject = BusinessLauncher.config.optJSONObject("st_"
						+ businessKey);
			}
		}
		if ((jsonObject != null) && ("WebApp".equals(jsonObject.optString("type")))) {
			isWebApp = true;
		}
		String resolvedKey = businessKey;
		if (isWebApp) {
			if (businessKey.contains("st_")) {
				resolvedKey = businessKey;
			} else if (PropertiesUtil.preferStBusiness()) {
				resolvedKey = "st_" + businessKey;
			} else {
				if (BusinessLauncher.config != null) {
					jsonObject = BusinessLauncher.config
							.optJSONObject("st_" + businessKey);
				}
				if ((jsonObject != null)
						&& (jsonObject.optBoolean("canUse", false))) {
					resolvedKey = "st_" + businessKey;
				}
			}
		} else {
			resolvedKey = businessKey;
		}
		return resolvedKey;
	}
}
