/*
 * Lets a Weex page start an app upgrade check through a controller bound to the hosting activity.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppUpgradeController;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * app升级
 */

public class AppUpgradeModule extends WXModule {

    private AppUpgradeController appUpgradeController;

    @JSMethod
    public void checkUpdate() {

        FragmentActivity activity = (FragmentActivity) mWXSDKInstance.getContext();
        // A new controller is built on every call and replaces the one held in the field.
        appUpgradeController = new AppUpgradeController(activity);
        // Clears the application-wide locked flag before the check runs.
        ApplicationEx.getInstance().locked = false;
        appUpgradeController.checkUpgrade(true, false);
    }
}
