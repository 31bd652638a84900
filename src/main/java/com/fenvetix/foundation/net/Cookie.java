/*
 * Lazily creates one process-wide CookieManager that accepts all cookies, and empties the store of
 * a given manager.
 */
package com.fenvetix.foundation.net;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 全局Cookie设置管理器
 */
public class Cookie {

    /**
     * CookieManager实例
     */
    private static volatile CookieManager cookieManager;

    /**
     * 获取CookieManager
     */
    public static CookieManager getCookieManager() {
        // The second check under the lock stops two threads from each creating a manager.
        if (cookieManager == null) {
            synchronized (Cookie.class) {
                if (cookieManager == null) {
                    cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                }
            }
        }

        return cookieManager;
    }


    /**
     * 清空Cookie
     */
    public static void clearCookies(CookieManager cookieManager) {
        // Clears whichever manager is passed in, not necessarily the shared one.
        cookieManager.getCookieStore().removeAll();
    }
}
