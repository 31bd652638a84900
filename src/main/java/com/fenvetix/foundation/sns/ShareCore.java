package com.fenvetix.foundation.sns;

import cn.sharesdk.framework.Platform;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Hands share content to a ShareSDK platform.
 */
public class ShareCore {

	/** Platforms that pass a share to their own client app, so no account has to be authorised here first. */
	private static final List<String> CLIENT_PLATFORMS = Arrays.asList("Wechat", "WechatMoments",
			"QQ", "QZone", "ShortMessage");

	/**
	 * Whether the platform can take a share straight away; the others (SinaWeibo) need an
	 * authorised account, which SNS callers get by setting directShare and ssoEnabled.
	 */
	public static boolean canShare(String platformName) {
		// Exact, case-sensitive match on the ShareSDK platform name; null or unknown names give
		// false.
		return CLIENT_PLATFORMS.contains(platformName);
	}

	/**
	 * Shares the content to the platform; the result goes to the platform's listener.
	 */
	public static void share(Platform platform, HashMap<String, Object> shareParams) {
		// A null platform or null params is dropped silently, so the platform listener is never
		// called.
		if (platform != null && shareParams != null) {
			platform.share(shareParams);
		}
	}
}
