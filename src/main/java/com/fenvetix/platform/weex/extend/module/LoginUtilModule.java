package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.platform.common.AppFlags;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * 登录工具类API
 */

public class LoginUtilModule extends WXModule {

    @JSMethod
    public void loginOut(){
        AppFlags.logout(mWXSDKInstance.o());
    }

}
