/*
 * Sends HTTP requests for Weex JavaScript and returns each result through JS callbacks.
 * sendHttpRequest parses the config and data JSON strings, stores the host activity in a shared
 * field, builds a RequestTask and sends it. RequestTask reads method, url, dataType, autoToast and
 * files from the config, copies each data key into a BusinessHttpRequest and executes it. Its
 * HttpCallback invokes the finish callback from onRequest and the failure callback with a retCode
 * 1003 map on error. On success it records a statistic event named after the URL's first letter,
 * then passes retData, retMsg and retCode to the success callback.
 */
package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.exception.ServiceException;
import com.fenvetix.foundation.exception.TradeException;
import com.fenvetix.foundation.net.AbsResponseHandler;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.http.BusinessHttpRequest;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.common.AuthUtil;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.platform.weex.extend.util.JsonEncoder;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * weex http请求API封装
 */

public class HttpModule extends WXModule {

    /**
     * Holds only the most recent task, because each send replaces it, so cancelHttpRequest can
     * cancel only the latest request.
     */
    private RequestTask currentRequest;

    private static final String CONFIG_TIMEOUT = "timeout";

    private static final String CONFIG_DATATYPE = "dataType";

    private static final String CONFIG_METHOD = "method";

    private static final String CONFIG_URL = "url";

    private static final String CONFIG_FILES = "files";

    private static final String CONFIG_AUTO_TOAST = "autoToast";


    private static final String METHOD_POST = "POST";

    private static final String METHOD_PUT = "PUT";

    private static final String METHOD_GET = "GET";

    private static final String METHOD_DELETE = "DELETE";

    private static final String URL_TYPE_ABS = "://";

    private static final String TYPE_REMOTE = "RemoteFile";

    /**
     * dataType value that selects JSON parsing, compared ignoring case; any other value, including
     * an empty one, selects TEXT.
     */
    private static final String TYPE_JSON = "RemoteJSON";

    private static final String TYPE_LOCAL = "LocalFile";



    public static final String CANCEL_REQUEST = "cancel_request";

    /**
     * Set again on every sendHttpRequest. The callbacks, the auth navigation and the statistics
     * all read this field at the time they run.
     */
    private FragmentActivity activity;


    /**
     * 发起HTTP请求
     * @param config
     *        请求配置参数
     *        timeout: 超时时间
     *        dataType: 返回值类型
     *        method: 请求方法（GET，POST）
     *        url: 访问路径
     * @param data
     *        请求附带的数据
     * @param successCallbackId
     *        成功的回调
     * @param failedCallbackId
     *        请求失败的回调
     * @param finishCallbackId
     *        请求最终的回调
     */
    @JSMethod
    public void sendHttpRequest(String config, String data, JSCallback successCallbackId, JSCallback failedCallbackId, JSCallback finishCallbackId){
        // This cast runs before the try block, so a Weex context that is not a FragmentActivity
        // throws a ClassCastException out of this method.
        activity= (FragmentActivity) mWXSDKInstance.getContext();
        try {
            JSONObject configJson=null;
            JSONObject dataJson=null;
            // An empty config or data string leaves the matching object null instead of failing to
            // parse.
            if (!TextUtils.isEmpty(config)){
                configJson=new JSONObject(config);
            }
            if (!TextUtils.isEmpty(data)){

                LogUtil.logMessage("Sample WEEX:" + data);

                dataJson=new JSONObject(data);
            }
            // With a null config, applyConfig calls optBoolean on null and throws. The catch below
            // only logs the error, so no JS callback fires.
            currentRequest=new RequestTask(configJson,dataJson,successCallbackId,failedCallbackId,finishCallbackId);
            currentRequest.sendRequest();
        } catch (Exception e) {
            LogUtil.logMessage(e.getMessage());
        }
    }

    /**
     * 取消网络请求
     */
    @JSMethod
    public void cancelHttpRequest(){
        // Does nothing if no send has happened yet or if building the request failed before
        // request was assigned.
        if (currentRequest!=null)
        {
            if (currentRequest.getRequest()!=null){
                currentRequest.getRequest().cancel();
            }
        }
    }


    /**
     * One request's settings and callbacks, kept together so the anonymous HttpCallback inside
     * sendRequest can reach them after the request finishes.
     */
    private class RequestTask{

        private JSCallback successCallback;

        private JSCallback failedCallback;

        private JSCallback finishCallback;

        private JSONObject config;

        private JSONObject data;

        private BusinessHttpRequest request;

        private JSONObject fileParams;

        private boolean autoToast;

        private int timeout;

        public RequestTask(JSONObject config, JSONObject data, JSCallback successCallbackId, JSCallback failedCallbackId, JSCallback finishCallbackId) {
            applyConfig(config,data, successCallbackId,failedCallbackId,finishCallbackId);
        }

        /**
         * Reads the config once, with defaults: autoToast true, timeout 30 and files null when the
         * keys are missing.
         */
        private void applyConfig(JSONObject config, JSONObject data, JSCallback successCallbackId, JSCallback failedCallbackId, JSCallback finishCallbackId){
            this.config=config;
            this.data=data;
            this.autoToast=getAutoToastInConfig(config);
            this.fileParams=getFilesInConfig(config);
            this.timeout=getRequestTimeout(config);
            this.successCallback=successCallbackId;
            this.failedCallback=failedCallbackId;
            this.finishCallback=finishCallbackId;
        }

        public BusinessHttpRequest getRequest() {
            return request;
        }

        /**
         * Returns false for a null error. Returns true for every other error except a
         * TradeException whose code LoginUtil marks as unauthorized on the "cts" or "msvr"
         * channel. A flag accepted by AuthUtil.updateUserFlag also opens the auth screen on the
         * stored activity.
         */
        private boolean handleResult(BaseException error) {
            boolean handled = false;
            if (error != null) {
                handled=true;
                if (error instanceof TradeException) {
                    TradeException businessError = (TradeException) error;
                    final String flag = businessError.tradeCode;
                    final String message = businessError.getMessage();
                    {
                        // channel is dereferenced directly, so the request handler's channel must
                        // be non-null here. Example: channel "msvr" with an unauthorized code
                        // gives handled = false.
                        if ((request.requestHandler.channel.equals("cts") && LoginUtil.isUnauthorizedCode(flag)) || (request.requestHandler.channel.equals("msvr") && LoginUtil.isUnauthorizedCode(flag) )){
                            handled = false;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            if (AuthUtil.updateUserFlag(flag))
                                AuthUtil.navigateToAuth(flag, activity);
                            else
                                handled = true;
                        }
                    }
                } else if (error instanceof ServiceException) {
                    ServiceException serviceError = (ServiceException) error;
                }
            }
            return handled;
        }



        /**
         * Reads method, url and dataType from the config on every call, wires the callback, fills
         * the request and then executes it. It returns true once execute has been called.
         */
        public boolean sendRequest(){
            String methodTemp = getMethodInConfig(config);
            String urlPath = getUrlInConfig(config);
            String dataType=getDataTypeInConfig(config);
            request = new BusinessHttpRequest(activity, new HttpCallback() {
                @Override
                public void onRequest(HttpRequest httpRequest) {
                    super.onRequest(httpRequest);
                    // The finish callback is invoked with null from the onRequest hook, separately
                    // from the success and failure paths.
                    finishCallback.invoke(null);
                }

                @Override
                public void onFailure(HttpResponse data, Throwable throwable) {
                    super.onFailure(data, throwable);
                    try {
                        Map<String, Object> response = new HashMap<String, Object>();
                        // data may be null here. The ternary below then encodes a null retData
                        // instead of dereferencing it.
                        BusinessDefaultResponse response1= (BusinessDefaultResponse) data;
                        // When throwable is null, failedCallback still receives the map, but it is
                        // empty.
                        if (throwable != null) {
                            response.put("retCode", 1003);
                            String retData = JsonEncoder.encode(response1 != null ? response1.retData : null);
                            response.put("retData", retData);
                            response.put("retMsg", activity.getString(R.string.plat_http_error));
                        }
                        failedCallback.invoke(response);
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                    }
                }

                @Override
                public void onSuccess(HttpResponse data) {
                    super.onSuccess(data);
                    sendStatisticMessage(request.url);
                    // This method sets only JSON or TEXT at the end of sendRequest, so requests
                    // built here take the first branch.
                    AbsResponseHandler.ResponseDataType dataType = request.responseDataType;
                    try {
                        if (dataType == AbsResponseHandler.ResponseDataType.JSON || dataType == AbsResponseHandler.ResponseDataType.TEXT) {
                            BusinessDefaultResponse response = (BusinessDefaultResponse) data;
                            Map<String, Object> _response = new HashMap<String, Object>();
                            // retData is passed to JS as an encoded JSON string, not as a nested
                            // object.
                            String retData = JsonEncoder.encode(response.retData);
                            _response.put("retData", retData);
                            _response.put("retMsg", response.message);
                            _response.put("retCode", response.code);
                            BaseException error = request.exception;
                            // handleResult may open the auth screen, but the success callback
                            // below is invoked whatever the error outcome.
                            handleResult(error);
                            successCallback.invoke(_response);
                        } else if (dataType == AbsResponseHandler.ResponseDataType.DATA) {
                        } else if (dataType == AbsResponseHandler.ResponseDataType.FILE) {
                        }
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                }
            });
            // Inverse mapping: the default autoToast true gives autoHandleError false, and
            // autoToast false gives true.
            request.autoHandleError = !autoToast;
            int temp = 0;
            // The comparison is exact and case-sensitive. Only "POST" sets 1; "post", "PUT", "GET"
            // and an empty method all set 0.
            if (methodTemp.equals(METHOD_POST))
                temp = 1;
            else
                temp = 0;
            request.method = temp;
            // Each value is sent as its optString text. For example {"n":1,"o":{"a":2}} adds the
            // params n="1" and o="{"a":2}".
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String _key = keys.next();
                    request.addParam(_key, data.optString(_key));
                }
            }
            //处理files

            if ( fileParams != null) {
                handleFileParams(fileParams, request);
            }
            // onSuccess reads request.url for the statistic event, so the URL must be set on the
            // request before execute.
            request.url = urlPath;
            AbsResponseHandler.ResponseDataType type = null;
            // For example, "remotejson" selects JSON, while "RemoteFile" or an empty string
            // selects TEXT.
            if (dataType.equalsIgnoreCase(TYPE_JSON))
                type = AbsResponseHandler.ResponseDataType.JSON;
            else
                type = AbsResponseHandler.ResponseDataType.TEXT;
            request.responseDataType = type;
            request.execute();
            return true;
        }

    }

    /**
     * The config getters below all require a non-null config. Method, url and dataType default to
     * the empty string, so callers never receive null from them.
     */
    private String getMethodInConfig(JSONObject config){
        return config.optString(CONFIG_METHOD,"");
    }

    private String getUrlInConfig(JSONObject config){
        return config.optString(CONFIG_URL,"");
    }

    private String getDataTypeInConfig(JSONObject config){
        return config.optString(CONFIG_DATATYPE,"");
    }

    private boolean getAutoToastInConfig(JSONObject config){
        return config.optBoolean(CONFIG_AUTO_TOAST,true);
    }

    private int getRequestTimeout(JSONObject config){
        return config.optInt(CONFIG_TIMEOUT,30);
    }

    private JSONObject getFilesInConfig(JSONObject config){
        return  config.optJSONObject(CONFIG_FILES);
    }

    /**
     * Each key maps to a file path. Keys with an empty or non-string value are skipped, and any
     * exception while iterating is only printed.
     */
    private void handleFileParams(JSONObject data, BusinessHttpRequest wRequest) {
        if (data != null) {
            try {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String path = data.optString(key);
                    if (!TextUtils.isEmpty(path)) {
                        wRequest.addFileParam(key, path);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Groups the event name by the URL's first character, case-sensitively. For example, "query/x"
     * gives AndroidIOQ and "gift" gives AndroidIOF. Uppercase letters, 'v', digits and "/" fall
     * through to AndroidIOOther.
     */
    private void sendStatisticMessage(String urlStr) {
        if (!urlStr.isEmpty()) {
            if (urlStr.startsWith("q")) {
                StatisticManager.getInstance(activity).onEvent("AndroidIOQ", "AndroidIOQ-" + urlStr, "1", "", "");
            } else if (urlStr.startsWith("a")
                    || urlStr.startsWith("b")
                    || urlStr.startsWith("c")
                    || urlStr.startsWith("d")
                    || urlStr.startsWith("e")) {

                StatisticManager.getInstance(activity).onEvent("AndroidIOA", "AndroidIOA-" + urlStr, "1", "", "");
            } else if (urlStr.startsWith("f")
                    || urlStr.startsWith("g")
                    || urlStr.startsWith("h")
                    || urlStr.startsWith("i")
                    || urlStr.startsWith("j")) {

                StatisticManager.getInstance(activity).onEvent("AndroidIOF", "AndroidIOF-" + urlStr, "1", "", "");
            } else if (urlStr.startsWith("k")
                    || urlStr.startsWith("l")
                    || urlStr.startsWith("m")
                    || urlStr.startsWith("n")
                    || urlStr.startsWith("o")) {

                StatisticManager.getInstance(activity).onEvent("AndroidIOK", "AndroidIOK-" + urlStr, "1", "", "");
            } else if (urlStr.startsWith("p")
                    || urlStr.startsWith("r")
                    || urlStr.startsWith("s")
                    || urlStr.startsWith("t")
                    || urlStr.startsWith("u") ) {

                StatisticManager.getInstance(activity).onEvent("AndroidIOP", "AndroidIOP-" + urlStr, "1", "", "");
            } else if (urlStr.startsWith("u")
                    || urlStr.startsWith("w")
                    || urlStr.startsWith("x")
                    || urlStr.startsWith("y")
                    || urlStr.startsWith("z") ) {

                StatisticManager.getInstance(activity).onEvent("AndroidIOU", "AndroidIOU-" + urlStr, "1", "", "");
            } else {
                StatisticManager.getInstance(activity).onEvent("AndroidIOOther", "AndroidIOOther-" + urlStr, "1", "", "");
            }
        }
    }

}
