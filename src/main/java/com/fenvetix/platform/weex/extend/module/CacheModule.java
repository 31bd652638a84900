/*
 * Reads and writes string values in LklPreferences under keys prefixed with the current user's
 * mobile phone, so each user's data stays separate. Both public methods set loginName before
 * calling getKey, which depends on that order.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

/**
 * 缓存相关接口
 */

public class CacheModule extends WXModule {

    /**
     * Holds the key prefix from the most recent call; it is only valid right after one of the
     * public methods sets it.
     */
    private String loginName;

    @JSMethod
    public void getCache(String retentionKey, String defaultData, JSCallback callback) {
        try {
            User currentUser = ApplicationEx.getInstance().session.user;
            // With no logged-in user the prefix is empty, so the raw key is used.
            loginName = currentUser != null ? currentUser.mobilePhone : "";
            callback.invoke(LklPreferences.getInstance().getStringOrDefault(getKey(true, retentionKey), defaultData));
        }  catch (Exception e) {
            LogUtil.logMessage(e.getMessage());
        }
    }

    @JSMethod
    public void putCache(String retentionKey, String data) {
        User currentUser = ApplicationEx.getInstance().session.user;
        loginName = currentUser != null ? currentUser.mobilePhone : "";
        LklPreferences.getInstance().putString(getKey(true, retentionKey), data);
    }

    /**
     * @param isDiscriminate: 对于不同用户，是否需要区分数据
     */
    private String getKey(boolean isDiscriminate, String keyName) {
        // The prefix is joined with no separator: phone "138" and key "token" give "138token".
        return isDiscriminate ? loginName.concat(keyName) : keyName;
    }
}
