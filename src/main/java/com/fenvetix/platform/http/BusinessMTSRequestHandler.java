/*
 * Fills in the MTS-specific parts of a BusinessHttpRequest. BusinessHttpRequest.execute() calls
 * these hooks in a fixed order: createResponseHandler, then addRequestHeaders, then
 * addRequestParams, and later initBaseUrl. Headers and params go through the request's addHeader
 * and addParam, so they end up in the same maps as caller-supplied values. Device, app and session
 * data are read through the context field inherited from RequestHandler.
 */
package com.fenvetix.platform.http;

import android.os.Build;

import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PropertiesUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * MTS类型的请求处理
 */
public class BusinessMTSRequestHandler extends RequestHandler {

    @Override
    public final void addRequestHeaders() {
        this.request.addHeader("Platform", "android");
        this.request.addHeader("AppVersion", AppUtil.getInstance(context).getVersionCode());
        this.request.addHeader("SubChannelId", "10000026");
        // getBundleVersion rereads the upgrade file on every call, so the header here and the
        // _BundleVersion param each trigger their own read.
        this.request.addHeader("BundleVersion", getBundleVersion());
    }

    @Override
    public final void addRequestParams() {
        this.request.addParam("_Platform", "android");
        this.request.addParam("_DeviceModel", Build.MODEL);
        this.request.addParam("_OSVersion", DeviceUtil.getOsVersion());
        this.request.addParam("_AppVersion", AppUtil.getInstance(context).getVersionCode());
        // An empty value, so execute() drops this param before the request goes out.
        this.request.addParam("_AppBundleVersion", "");
        String deviceId = DeviceUtil.getDeviceId(context);
        Calendar calendar = Calendar.getInstance();
        // %tY gives a four-digit year and %tm, %td, %tH, %tM, %tS give two digits each, so the
        // digest input is the device id, then 14 time digits, then five random digits.
        this.request.addParam("_Guid", Digest.digest(String.format("%s%tY%tm%td%tH%tM%tS%s", deviceId, calendar,
                calendar, calendar, calendar, calendar, calendar, StringUtil.randomFiveDigits())));
        // Milliseconds since the epoch, turned into a decimal string by concatenating with "".
        this.request.addParam("_TimeStamp", new Date().getTime() + "");
        this.request.addParam("_DeviceId", DeviceUtil.getDeviceId(context));
        this.request.addParam("_SubChannelId", "10000026");
        this.request.addParam("_RefChannelId", AppUtil.getInstance(context).getChannelId());
        // Reads through session.user, so a null session or user throws NullPointerException before
        // the request is built.
        this.request.addParam("_AccessToken", ApplicationEx.getInstance().session.user.accessToken);
        this.request.addParam("_BundleVersion", getBundleVersion());
    }

    @Override
    protected final void initBaseUrl() {
        // execute() prefixes this to the url; for a url containing "://" only the part after it is
        // appended.
        this.request.baseUrl = PropertiesUtil.getMtsBaseUrl();
    }

    @Override
    protected final void createResponseHandler() {
        // The same handler goes into both fields because execute() sets responseDataType through
        // requestHandler.responseHandler but passes request.responseHandler to the builder.
        this.responseHandler = this.request.responseHandler = new BusinessMTSResponseHandler(
                this.request,
                this.request.activity,
                this.request.showDialog,
                this.request.getLoadingText(),
                this.request.cancelable,
                this.request.retainDialog);
    }
}
