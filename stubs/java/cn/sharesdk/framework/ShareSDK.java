/*
 * Stand-in for ShareSDK's entry class (cn.sharesdk.framework), part of a closed vendor SDK that can't
 * be had here: it keeps one Platform per name, each tied to the client apps that take its shares.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {

    private static final String[] WECHAT = {"com.tencent.mm"};
    private static final String[] QQ = {"com.tencent.mobileqq", "com.tencent.qqlite"};
    private static final HashMap<String, String[]> CLIENTS = new HashMap<String, String[]>();

    static {
        CLIENTS.put("Wechat", WECHAT);
        CLIENTS.put("WechatMoments", WECHAT);
        CLIENTS.put("SinaWeibo", new String[] {"com.sina.weibo"});
        CLIENTS.put("QQ", QQ);
        CLIENTS.put("QZone", QQ);
        CLIENTS.put("ShortMessage", null);
    }

    /** The app's context, read by each Platform when it shares. */
    static Context context;
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The platform of that name, or null for a name the SDK doesn't know or before initSDK. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null && context != null && CLIENTS.containsKey(name)) {
            platform = new Platform(name, CLIENTS.get(name));
            platforms.put(name, platform);
        }
        return platform;
    }

    /** Drops every platform along with its listener. */
    public static synchronized void stopSDK() {
        platforms.clear();
    }
}
