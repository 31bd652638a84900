/*
 * Records analytics events through AVAnalytics and adds a fixed set of parameters to each one.
 * getInstance keeps one shared instance and remembers the latest Context. It also lazily loads the
 * "config" object of the "statistic" file, which maps a label or event id to a description. reload
 * clears that object so the next getInstance reads the file again. Both onEvent overloads pass
 * through to recordEvent, which fills the parameter map and sends it.
 */
package com.fenvetix.platform.statistic;

import android.content.Context;

import com.avos.avoscloud.AVAnalytics;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.common.ApplicationEx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StatisticManager {

    public static String activateEvent = "appActivate";
    public static String launchEvent = "appLaunch";

    public static String loginTag = "Login";
    public static String homeTag = "Home";
    public static String creditTag = "Credit";
    public static String borrowTag = "Borrow";
    public static String personalTag = "Personal";
    public static String merchantTag = "Merchant";
    public static String publicInquiryTag = "PublicInquiry";
    public static String settingTag = "Setting";
    
    public static String activityTag = "Activity";
    public static String EVENT_TYPE = "eventTrace";
    public static String EVENT_APP_UPDATE = "appUpdate";
    public static String ADVERTISING_EVENT = "advertising";
    public static String messageTag = "Message";

    private static Context appContext = null;
    private static StatisticManager instance = null;
    private static JSONObject config = null;

    /**
     * Each call replaces appContext, so events go out with the Context of the most recent caller.
     * If the config load throws or yields no "config" object, config stays null and the load is
     * tried again on the next call; until then every desc is empty.
     */
    public static synchronized StatisticManager getInstance(Context context) {
        appContext = context;

        if (instance == null) {
            instance = new StatisticManager();
        }

        if (config == null) {
            try {
                config = ConfigFileManager.getInstance().loadConfig("statistic")
                        .optJSONObject("config");
            } catch (Exception e) {
            }
        }

        return instance;
    }

    /**
     * Drops the loaded config, so the next getInstance reads the (updated) file again.
     */
    public static synchronized void reload() {
        config = null;
    }

    public static Map eventParams = new HashMap() {};

    public static Map eventDescriptions = new HashMap() {};
    
    /**
     * 单纯记录一次事件
     * 
     * @param eventId
     * @param label
     * @param count
     */
    public final void onEvent(String eventId, String label, String count, String origin, String mobile) {

        recordEvent(eventId, label, count, origin, mobile, null);
    }
    
    public final void onEvent(String eventId, String label, String count, String origin) {

        // Reads the phone number from the current session's user, so a session with a user must
        // exist before this overload is called.
        String mobile = ApplicationEx.getInstance().session.user.mobilePhone;
        recordEvent(eventId, label, count, origin, mobile, null);
    }

    /**
     * A map passed by the caller is filled in place and then handed to AVAnalytics. Any label,
     * count, origin, mobile, channelID, simPhoneNumber or desc entries already in it are
     * overwritten.
     */
    @SuppressWarnings("unchecked")
    public final synchronized void recordEvent(String eventId, String label, String count,
            String origin, String mobile, Map eventParamsTemp) {

        if (null == eventParamsTemp) {
            eventParamsTemp = new HashMap();
        }

        // 添加label
        eventParamsTemp.put("label", label);
        // 添加新增count
        eventParamsTemp.put("count", count);
        // 添加渠道来源
        eventParamsTemp.put("origin", origin);
        // 添加被操作员的手机号
        eventParamsTemp.put("mobile", mobile);
        // 添加区分渠道包key
        eventParamsTemp.put("channelID", ApplicationEx.getInstance().getChannel());
        //用来检查当前手机接入的SIM卡手机号
        String phoneNumber = DeviceUtil.getSimPhoneNumber(ApplicationEx.getInstance());
        // An unknown SIM number is stored as an empty string.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        eventParamsTemp.put("simPhoneNumber", phoneNumber);
        // 添加event描述
        // 默认取label对应描述，label为空时取eventId
        String desc = StringUtil.isBlank(label) ? eventId : label;
        eventParamsTemp.put("desc", config == null ? "" : config.optString(desc, ""));

        AVAnalytics.onEvent(appContext, eventId, eventParamsTemp);
    }
}
