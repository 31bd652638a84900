/*
 * Lazily loads the settings file once into a static Properties and answers typed lookups from it.
 * Absent keys read as an empty string, so every boolean setting defaults to false. The first
 * access to this class triggers the load through debugMode, so it needs ApplicationEx to have been
 * created.
 */
package com.fenvetix.platform.common;

import com.fenvetix.foundation.util.LogUtil;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 应用配置: values come from the settings file shipped in the app (assets/settings.properties);
 * a JVM system property of the same key overrides a server address (and nothing else, so that no
 * setting lowers the security checks), and the debug screen stores its URLs and switches in
 * {@link LklPreferences}.
 */
public class PropertiesUtil {
	private static final List<String> SERVER_ADDRESSES = Arrays.asList("base_url", "mts_base_url",
			"gfd_url", "face_saas_url", "server_url", "test_url", "sencha_url");
	/**
	 * Computed during class initialisation, which loads the file. This works although properties
	 * is declared below, because that field has no initializer; giving it one would reset it to
	 * null after this line and force a second load.
	 */
	public static boolean debugMode = Boolean.parseBoolean(get("debug_mode"));
	private static Properties properties;

	private static synchronized String get(String key) {
		// Loaded only once: a failed load, including a null ApplicationEx instance before
		// onCreate, is only logged and leaves an empty set that is never retried, so every key
		// then reads as empty.
		if (properties == null) {
			properties = new Properties();
			try {
				InputStream in = ApplicationEx.getInstance().getAssets().open("settings.properties");
				properties.load(in);
				in.close();
			} catch (Exception e) {
				LogUtil.logThrowable(e);
			}
		}
		String shipped = properties.getProperty(key, "");
		// Example: with base_url in the file and a system property base_url set, the system value
		// wins, while for security_level the file value is always used.
		return SERVER_ADDRESSES.contains(key) ? System.getProperty(key, shipped) : shipped;
	}

	/** 业务接口地址 */
	public static String getBaseUrl() {
		return get("base_url");
	}

	/** 数据采集服务地址 (galsanex SDK) */
	public static String getGfdUrl() {
		return get("gfd_url");
	}

	public static String getMtsBaseUrl() {
		return get("mts_base_url");
	}

	/** 人脸识别 SaaS 服务地址 */
	public static String getFaceSaasUrl() {
		return get("face_saas_url");
	}

	/** 资源更新地址 */
	public static String getServerUrl() {
		return get("server_url");
	}

	public static boolean useServerUrl() {
		return Boolean.parseBoolean(get("use_server_url"));
	}

	public static String getTestUrl() {
		// A URL saved by setTestUrl wins; otherwise the shipped value is returned.
		return LklPreferences.getInstance().getStringOrDefault("test_url", get("test_url"));
	}

	public static void setTestUrl(String url) {
		LklPreferences.getInstance().putString("test_url", url);
	}

	public static boolean isTestEnabled() {
		// Reads prefs directly so the shipped flag can serve as the default; a saved switch
		// overrides it.
		return LklPreferences.getInstance().prefs.getBoolean("test_enabled", Boolean.parseBoolean(get("test_enabled")));
	}

	public static void setTestEnabled(boolean enabled) {
		LklPreferences.getInstance().putBoolean("test_enabled", enabled);
	}

	public static String getSenchaUrl() {
		return LklPreferences.getInstance().getStringOrDefault("sencha_url", get("sencha_url"));
	}

	public static void setSenchaUrl(String url) {
		LklPreferences.getInstance().putString("sencha_url", url);
	}

	public static boolean isSenchaEnabled() {
		return LklPreferences.getInstance().prefs.getBoolean("sencha_enabled", Boolean.parseBoolean(get("sencha_enabled")));
	}

	public static void setSenchaEnabled(boolean enabled) {
		LklPreferences.getInstance().putBoolean("sencha_enabled", enabled);
	}

	public static boolean isSenchaRemoteEnabled() {
		return LklPreferences.getInstance().prefs.getBoolean("sencha_remote_enabled",
				Boolean.parseBoolean(get("sencha_remote_enabled")));
	}

	public static void setSenchaRemoteEnabled(boolean enabled) {
		LklPreferences.getInstance().putBoolean("sencha_remote_enabled", enabled);
	}

	public static boolean isAssetWebappEnabled() {
		return Boolean.parseBoolean(get("asset_webapp_enabled"));
	}

	public static boolean isFileUpgradeEnabled() {
		return Boolean.parseBoolean(get("file_upgrade_enabled"));
	}

	/** 安全级别: "1" 不校验签名, "2" 校验签名并检查完整性 */
	public static String getSecurityLevel() {
		// Returned as text; it is empty when the key is missing.
		return get("security_level");
	}

	public static boolean preferStBusiness() {
		return Boolean.parseBoolean(get("prefer_st_business"));
	}

	public static String getChannel() {
		return get("channel");
	}
}
