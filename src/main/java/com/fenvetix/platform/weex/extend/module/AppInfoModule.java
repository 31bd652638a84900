/*
 * Exposes two JS-callable methods that collect app version and device details and return them
 * through a JSCallback. Both treat the Weex instance's context as a FragmentActivity, so the page
 * must be hosted in one for the casts to succeed.
 */
package com.fenvetix.platform.weex.extend.module;

import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.platform.http.RequestHandler;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;

/**
 * 获取应用版本相关信息
 */

public class AppInfoModule extends WXModule {

    @JSMethod
    public void getVersion(JSCallback callback) {
        String shortVersion = AppUtil.getInstance((FragmentActivity) this.mWXSDKInstance.getContext()).getVersionName();
        String mSign = "M" + AppUtil.getInstance(this.mWXSDKInstance.getContext()).getVersionCode();
        String sSign = "S" + RequestHandler.getBundleVersion();
        // Joins the app version name, version code and bundle version: for example name "1.2.0",
        // code 12 and bundle "3" give "V1.2.0 (M12S3)".
        String version = "V" + shortVersion + " (" + mSign + sSign + ")";
        callback.invoke(version);
    }

    @JSMethod
    public void getDeviceInfo(JSCallback callback) {
        FragmentActivity activity = (FragmentActivity) this.mWXSDKInstance.getContext();
        HashMap<String, Object> info = new HashMap<>();
        // Unlike getVersion, "ShortVersion" here holds the bundle version, not the app's version
        // name.
        info.put("ShortVersion", RequestHandler.getBundleVersion());
        info.put("Platform", "android");
        info.put("OSVersion", DeviceUtil.getOsVersion());
        info.put("DeviceName", android.os.Build.MODEL);
        // The device id is read through the hosting activity cast above.
        info.put("IMEI", DeviceUtil.getDeviceId(activity));
        callback.invoke(info);
    }
}
