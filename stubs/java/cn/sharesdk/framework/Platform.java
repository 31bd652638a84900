/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework), part of a closed vendor SDK that can't be
 * had here: the real one hands the content to the platform's client app or posts it to the platform's
 * servers. This one only looks on the device for the platform's client app and reports success, or
 * the "client not installed" error when the app is missing.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    /** Packages of the client apps that take this platform's shares; null for text messages. */
    private final String[] clientPackages;
    private PlatformActionListener listener;

    Platform(String name, String[] clientPackages) {
        this.name = name;
        this.clientPackages = clientPackages;
    }

    public String getName() {
        return name;
    }

    /** Every share here goes through the client app, so the choice changes nothing. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports the share to the listener, if one is set. */
    public void share(HashMap<String, Object> params) {
        if (listener == null) {
            return;
        }
        if (clientInstalled()) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        } else if (name.startsWith("Wechat")) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        } else {
            listener.onError(this, ACTION_SHARE, new Exception(name + " client not installed"));
        }
    }

    private boolean clientInstalled() {
        PackageManager pm = ShareSDK.context.getPackageManager();
        if (clientPackages == null) {
            return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).resolveActivity(pm) != null;
        }
        for (String pkg : clientPackages) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // try the next client
            }
        }
        return false;
    }
}
