/*
 * Prepares each business HTTP request: it adds device, app and session fields as params, replaces
 * them with an encrypted JSON body, and sets the base URL and the response handler. addExtraParams
 * creates a new key for each request and keeps it in request.tag. It sends the body encrypted with
 * that key as _reqData and the key, encrypted separately, as _reqKey.
 * BusinessDefaultResponseHandler later uses the same tag to decrypt the _resData it receives.
 */
package com.fenvetix.platform.http;

import android.os.Build;

import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.PropertiesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDefaultRequestHandler extends RequestHandler {

    private HashMap headers = new HashMap();
    private ArrayList params = new ArrayList();

    @Override
    public final void addRequestParams() {
        this.headers.put("_platform", "android");
        this.headers.put("_deviceModel", Build.MODEL);
        this.headers.put("_osVersion", DeviceUtil.getOsVersion());
        this.headers.put("_appVersion", AppUtil.getInstance(this.context).getVersionCode());
        this.headers.put("_appBundleVersion", "");
        this.headers.put("_channelId", "100007");
        String deviceId = DeviceUtil.getDeviceId(this.context);
        // The calendar is passed six times, once per date/time conversion. The digest input is
        // deviceId, a four-digit year, two-digit month, day, hour, minute and second, then five
        // random digits.
        Calendar calendar = Calendar.getInstance();
        // 由设备号和当前时间生成请求标识
        this.headers.put("_guid", Digest.digest(String.format("%s%tY%tm%td%tH%tM%tS%s", deviceId, calendar, calendar, calendar, calendar, calendar, calendar, StringUtil.randomFiveDigits())));
        this.headers.put("_timeStamp", "" + (new Date()).getTime());
        this.headers.put("_deviceId", DeviceUtil.getDeviceId(this.context));
        this.headers.put("_accessToken", ApplicationEx.getInstance().session.user.accessToken);
        this.headers.put("_bundleVersion", this.getBundleVersion());

        // Null keys or values are sent as empty strings. HashMap has no fixed order, so the param
        // order can vary.
        for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
            String key = entry.getKey() == null ? "" : entry.getKey().toString();
            String value = entry.getValue() == null ? "" : entry.getValue().toString();
            this.request.addParam(key, value);
        }

    }

    @Override
    protected final void addExtraParams(HashMap map) {
        super.addExtraParams(map);

        try {
            String body = buildJsonBody(map);
            LogUtil.logMessage("DEBUG");
            this.request.tag = CommonEncrypt.generateKey();
            String encrypted = CommonEncrypt.encrypt(this.request.tag, body);
            // Clearing drops every plain param already on the request, so only _reqData and
            // _reqKey remain. If a step here throws, the exception is logged and the params stay
            // as they were at that point.
            this.request.params.clear();
            this.request.addParam("_reqData", encrypted);
            this.request.addParam("_reqKey", CommonEncrypt.encryptKey(this.request.tag));
        } catch (Exception e) {
            e.getMessage();
            LogUtil.log();
        }

    }

    // 值能解析为 JSON 对象或数组时按结构放入，否则按字符串放入
    private static String buildJsonBody(HashMap map) {
        JSONObject json = new JSONObject();

        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // The casts need String keys and String or null values; empty keys and null values are
            // skipped. For example, {"a":1} is put as an object, [1,2] as an array, and abc or 123
            // as the string itself.
            if (!key.isEmpty() && value != null) {
                try {
                    json.put(key, new JSONObject(value));
                } catch (JSONException e) {
                    try {
                        json.put(key, new JSONArray(value));
                    } catch (JSONException e1) {
                        try {
                            json.put(key, value);
                        } catch (JSONException e2) {
                        }
                    }
                }
            }
        }

        return json.toString();
    }

    @Override
    protected final void initBaseUrl() {
        this.request.baseUrl = PropertiesUtil.getBaseUrl();
    }

    @Override
    protected final void createResponseHandler() {
        // The handler is stored on both this object and the request, and its dialog settings come
        // from the request.
        this.responseHandler = this.request.responseHandler = new BusinessDefaultResponseHandler(this.request, this.request.activity, this.request.showDialog, this.request.getLoadingText(), this.request.cancelable, this.request.retainDialog);
    }
}
