package com.fenvetix.platform.sns.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.fenvetix.foundation.sns.ShareCore;

import java.util.HashMap;

/**
 * One share: the setters collect the platform and content, show() shares them through ShareSDK
 * and the callback gets the result.
 */
public class ShareBuilder {

    /**
     * Keys are ShareSDK parameter names. prepare() adds shareType from whichever of them are
     * present.
     */
    private final HashMap<String, Object> shareParams = new HashMap<String, Object>();

    private String platform;

    /** Whether the share skips the edit step and how the share pages look; this app brings no such pages. */
    private boolean silent;

    private ShareStyle theme;

    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setImagePath(String imagePath) {
        shareParams.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        shareParams.put("imageUrl", imageUrl);
    }

    public void setText(String text) {
        shareParams.put("text", text);
    }

    public void setTitle(String title) {
        shareParams.put("title", title);
    }

    public void setUrl(String url) {
        shareParams.put("url", url);
    }

    public void setTitleUrl(String titleUrl) {
        shareParams.put("titleUrl", titleUrl);
    }

    public void setTheme(ShareStyle theme) {
        this.theme = theme;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Works out the share type from the content set so far, as SNS does: 1 text, 2 image,
     * 4 image with a link.
     */
    public void prepare() {
        boolean image = shareParams.containsKey("imagePath") || shareParams.containsKey("imageUrl");
        // Example: imageUrl plus url gives 4, imagePath alone gives 2, and no image key gives 1
        // even when url is set.
        shareParams.put("shareType", !image ? 1 : shareParams.containsKey("url") ? 4 : 2);
    }

    /**
     * prepare() is not called here, so call it first or shareType is absent. An unknown platform
     * name shares nothing and the callback is never called.
     */
    public void show(Context context) {
        ShareSDK.initSDK(context);
        Platform target = ShareSDK.getPlatform(platform);
        if (target != null) {
            target.setPlatformActionListener(callback);
            ShareCore.share(target, shareParams);
        }
    }
}
