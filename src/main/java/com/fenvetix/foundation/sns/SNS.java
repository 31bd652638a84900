/*
 * Wraps ShareSDK to share content to one third-party platform. Callers chain the setters, which
 * fill a single parameter map including the platform name, then call share(). share() looks up the
 * platform and checks it unless directShare is set, then passes the map to dispatchShare.
 * dispatchShare applies ssoEnabled, picks a numeric share type from which image, link and music
 * fields are present, attaches callback and hands off to ShareCore. The constructor must run
 * first, since it initialises the SDK.
 */
package com.fenvetix.foundation.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/******************************************************************************** 
 * @ClassName: SNS 
 * @Description: 
 * 封装ShareSDK的第三方分享功能
 * 
 ********************************************************************************/
public class SNS implements PlatformActionListener {

	/** 外部传入的PlatformActionListener回调 */
	public ShareCallback callback;

	/**
	 * Entries stay until overwritten, so repeated share() calls on one instance reuse fields set
	 * for earlier shares.
	 */
	private final HashMap shareParams = new HashMap();

	/**
	 * <p>
	 * 为true时不经{@link ShareCore#canShare(String)}判断，直接分发分享
	 * <p>
	 * 默认为false
	 */
	public boolean directShare;

	/**
	 * <p>
	 * 传给{@link Platform#SSOSetting(boolean)}的SSO设置
	 * <p>
	 * 默认为false
	 */
	public boolean ssoEnabled;

	public SNS(Context context) {
		// Initialises ShareSDK with the given context before any platform lookup in share().
		ShareSDK.initSDK(context);
	}

	/**
	 * 执行分享
	 * */
	public final void share() {
		// Without a platform name set, share() does nothing and no callback fires.
		if (shareParams.containsKey("platform")) {
			String platformName = String.valueOf(shareParams.get("platform"));
			Platform platform = ShareSDK.getPlatform(platformName);
			// When directShare is false and canShare rejects the platform, the share is dropped
			// silently.
			if (directShare || ShareCore.canShare(platformName)) {
				HashMap platformToShare = new HashMap();
				// The value is shareParams itself, not a copy, so the shareType written in
				// dispatchShare also lands in this instance's map.
				platformToShare.put(platform, shareParams);
				dispatchShare(platformToShare);
			}
		}
	}

	public static void stopShareSDK() {
		ShareSDK.stopSDK();
	}

	/**
	 * 设置分享内容标题
	 * 
	 * @param title
	 *            分享内容标题
	 */
	public final SNS setTitle(String title) {
		shareParams.put("title", title);
		return this;
	}

	/**
	 * 设置分享内容文本
	 * 
	 * @param text
	 *            分享内容文本
	 */
	public final SNS setText(String text) {
		shareParams.put("text", text);
		return this;
	}

	/**
	 * 设置分享图片本地路径。如果设置了此方法，{@link #setViewToShare(Bitmap)}将失效
	 * 
	 * @param imagePath
	 *            图片本地路径
	 */
	public final SNS setImagePath(String imagePath) {
		// A null or empty path is ignored, so any earlier path stays in effect.
		if (!TextUtils.isEmpty(imagePath)) {
			shareParams.put("imagePath", imagePath);
		}
		return this;
	}

	/**
	 * 设置分享图片链接地址
	 * 
	 * @param imageUrl
	 *            图片链接地址
	 */
	public final SNS setImageUrl(String imageUrl) {
		if (!TextUtils.isEmpty(imageUrl)) {
			shareParams.put("imageUrl", imageUrl);
		}
		return this;
	}

	/**
	 * 设置分享内容的链接地址
	 * 
	 * @param url
	 *            分享内容的链接地址
	 */
	public final SNS setUrl(String url) {
		shareParams.put("url", url);
		return this;
	}

	/**
	 * 设置要分享到的平台
	 * 
	 * @param platformName
	 *            平台Name
	 */
	public final SNS setPlatform(String platformName) {
		shareParams.put("platform", platformName);
		return this;
	}

	/**
	 * 设置控件作为图片分享，{@link #setImageUrl(String)}
	 * 将失效
	 * 
	 * @param bitmap
	 *            控件转换的Bitmap
	 */
	public final SNS setViewToShare(Bitmap bitmap) {
		// A null bitmap is stored as is; dispatchShare treats a null or recycled bitmap as absent.
		shareParams.put("viewToShare", bitmap);
		return this;
	}

	/**
	 * 根据分享内容进行分发分享
	 */
	@SuppressWarnings("unchecked")
	private void dispatchShare(HashMap shares) {
		Iterator<?> iter = shares.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Platform platform = (Platform) entry.getKey();
			platform.SSOSetting(ssoEnabled);
			HashMap<String, Object> shareParamsMap = (HashMap<String, Object>) entry
					.getValue();

			// Image sources are tried in order: an existing local file, then the viewToShare
			// bitmap, then imageUrl. The value stays 1 when none applies. For example, an existing
			// "a.jpg" with a non-empty url and no musicUrl gives 4.
			int imageShareType = 1;
			String imagePath = String.valueOf(shareParamsMap.get("imagePath"));
			// An existing local file outranks the bitmap and imageUrl. A ".gif" path gives 9
			// whatever url holds.
			if (imagePath != null && new File(imagePath).exists()) {// 确保本地存在此张图片
				if (imagePath.endsWith(".gif")) {
					imageShareType = 9;
				} else if (shareParamsMap.get("url") != null
						&& !TextUtils.isEmpty(shareParamsMap.get("url")
								.toString())) {
					// musicUrl counts only when present and non-empty, giving 5 instead of 4.
					if (shareParamsMap.containsKey("musicUrl")
							&& !TextUtils.isEmpty(shareParamsMap.get("musicUrl")
									.toString())) {
						imageShareType = 5;
					} else {
						imageShareType = 4;
					}
				} else {
					imageShareType = 2;
				}
			} else {
				Bitmap viewToShare = (Bitmap) shareParamsMap.get("viewToShare");
				// A recycled bitmap is skipped, so the choice falls through to imageUrl.
				if (viewToShare != null && !viewToShare.isRecycled()) {
					if (shareParamsMap.get("url") != null
							&& !TextUtils.isEmpty(shareParamsMap.get("url")
									.toString())) {
						if (shareParamsMap.containsKey("musicUrl")
								&& !TextUtils.isEmpty(shareParamsMap.get(
										"musicUrl").toString())) {
							imageShareType = 5;
						} else {
							imageShareType = 4;
						}
					} else {
						imageShareType = 2;
					}
				} else {
					Object imageUrl = shareParamsMap.get("imageUrl");
					// With no usable image source at all, the type is 1.
					if (imageUrl == null
							|| TextUtils.isEmpty(String.valueOf(imageUrl))) {
						imageShareType = 1;
					} else if (String.valueOf(imageUrl).endsWith(".gif")) {
						imageShareType = 9;
					} else if (shareParamsMap.get("url") != null
							&& !TextUtils.isEmpty(shareParamsMap.get("url")
									.toString())) {
						if (shareParamsMap.containsKey("musicUrl")
								&& !TextUtils.isEmpty(shareParamsMap.get("musicUrl")
										.toString())) {
							imageShareType = 5;
						} else {
							imageShareType = 4;
						}
					} else {
						imageShareType = 2;
					}
				}
			}

			// Stored in the shared map, so this value persists for later shares from the same
			// instance.
			shareParamsMap.put("shareType", imageShareType);

			if (callback != null) {
				// The callback becomes the platform's listener directly; with no callback set, the
				// platform's listener is left unchanged.
				platform.setPlatformActionListener(callback);
			}

			// 开始分享
			new ShareCore();
			ShareCore.share(platform, shareParamsMap);
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap hashmap) {
		// Forwards to callback only when one is set.
		if (callback != null) {
			callback.onComplete(platform, i, hashmap);
		}
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		if (callback != null) {
			callback.onError(platform, i, throwable);
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {
		if (callback != null) {
			callback.onCancel(platform, i);
		}
	}
	
	/**
	 * No-op base listener, so callers override only the events they need.
	 */
	public static class ShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			
		}

		@Override
		public void onError(Platform platform, int action, Throwable t) {
			
		}

		@Override
		public void onCancel(Platform platform, int action) {
			
		}
	};
}
