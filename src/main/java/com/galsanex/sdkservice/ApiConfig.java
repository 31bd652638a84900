package com.galsanex.sdkservice;

import android.content.Context;
import android.net.Uri;

import com.fenvetix.platform.common.PropertiesUtil;
import com.galsanex.treefinancetools.PreferenceUtils;

/**
 * 服务地址: the service's API and H5 pages of the chosen environment, under the address the app's
 * settings give (gfd_url) followed by the environment's name.
 */
public class ApiConfig {
    /** 接口地址格式, %s 为接口路径 (如 /email/start) */
    public static String apiUrlFormat;
    /** H5页面地址格式, %s 为页面 */
    public static String pageUrlFormat;

    public static final String emailPage = "email";
    public static final String operatorPage = "operator";
    public static final String ecommercePage = "ecommerce";
    public static final String errorPage = "error";

    public static void switchToPro() {
        switchTo("pro");
    }

    public static void switchToPrePro() {
        switchTo("prepro");
    }

    public static void switchToTest() {
        switchTo("test");
    }

    public static void switchToDev() {
        switchTo("dev");
    }

    private static void switchTo(String envi) {
        String host = PropertiesUtil.getGfdUrl() + envi;
        // Example: environment "test" gives <gfd_url>test/api%s, so the path /email/start becomes
        // <gfd_url>test/api/email/start. Both formats stay null until one of the switchTo methods
        // runs.
        apiUrlFormat = host + "/api%s";
        pageUrlFormat = host + "/h5/%s.html";
    }

    /**
     * The page address with the current task and what the caller gave at start (location, coordinate
     * type, scene) as query parameters.
     */
    public static String buildUrl(String url) {
        Context context = GalsanexService.getInstance().getAppContext();
        // Preferences not yet set are sent as empty values, and taskid is empty before any task
        // starts.
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("taskid", GalsanexService.getInstance().getLoginUserInfo().getTaskid())
                .appendQueryParameter("latitude", PreferenceUtils.getPrefString(context, "location_latitude", ""))
                .appendQueryParameter("longitude", PreferenceUtils.getPrefString(context, "location_longitude", ""))
                .appendQueryParameter("coorType", PreferenceUtils.getPrefString(context, "coor_type", ""))
                .appendQueryParameter("appendParameters", PreferenceUtils.getPrefString(context, "appendParameters", ""))
                .build().toString();
    }
}
