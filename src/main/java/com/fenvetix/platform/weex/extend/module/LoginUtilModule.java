/*
 * Lets Weex JavaScript log the user out through LoginUtil, using the Weex context cast to an
 * Activity.
 */
package com.fenvetix.platform.weex.extend.module;

import android.app.Activity;

import com.fenvetix.platform.common.LoginUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 登录工具类API
 */

public class LoginUtilModule extends WXModule {

    @JSMethod
    public void loginOut(){
        LoginUtil.logout((Activity) mWXSDKInstance.getContext());
    }

}
