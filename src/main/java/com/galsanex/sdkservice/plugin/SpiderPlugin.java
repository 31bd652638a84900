/*
 * Handles page-script commands for a data-collection task: resetting the task id, passing
 * parameters to the web view, cancelling, reporting status and results, and switching server
 * addresses. execute matches the action name and calls one helper, and most branches report
 * success right after it returns. resetTaskId gets a new task through GalsanexService, stores the
 * returned colors and task id, and reloads the web view with a page chosen by
 * GalsanexService.collectionType. The address formats are static fields of ApiConfig, so
 * setTfsEnvi changes them for every later request and page URL.
 */
package com.galsanex.sdkservice.plugin;

import com.galsanex.sdkservice.GalsanexService;
import com.galsanex.sdkservice.ApiConfig;
import com.galsanex.sdkservice.activity.GFDCordovaCommonActivity;
import com.galsanex.sdkservice.net.http.CallbackHolder;
import com.galsanex.sdkservice.net.http.RequestManager;
import com.galsanex.sdkservice.request.ErrorCallbackWrapper;
import com.galsanex.sdkservice.request.HttpRequest;
import com.galsanex.treefinancetools.LogUtil;
import com.galsanex.treefinancetools.PreferenceUtils;
import com.galsanex.treefinancetools.webview.CallbackContext;
import com.galsanex.treefinancetools.webview.PDLPlugin;
import com.galsanex.treefinancetools.widget.PDLWebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爬虫插件<br>
 */

public class SpiderPlugin extends PDLPlugin {

    private static final String PLUGIN_RESET_TASKID = "resetTaskId";//重置任务id。
    private static final String PLUGIN_SET_JSPARAMS = "setJSParams";//设置参数
    private static final String PLUGIN_CANCEL_TASK = "cancel";//取消任务
    private static final String PLUGIN_CALLBACK = "callback";//数据采集状态
    private static final String PLUGIN_TFS_ENVI = "setTfsEnvi";//设置环境地址
    private static final String PLUGIN_TASK_RESULT = "setTaskResult";//设置任务结果


    @Override
    public boolean execute(String action, JSONObject args, CallbackContext callbackContext) {
        boolean bfind = false;
        if (PLUGIN_RESET_TASKID.equals(action)) {
            bfind = true;
            resetTaskId(callbackContext);
        } else if (PLUGIN_SET_JSPARAMS.equals(action)) {
            // The params reach only a PDLWebView; with any other web view they are dropped, and in
            // both cases no callback is sent.
            if(webView instanceof PDLWebView){
                ((PDLWebView)webView).setJSParams(args);
            }
            bfind = true;
        } else if (PLUGIN_CANCEL_TASK.equals(action)) {
            bfind = true;
            cancelTask();
            callbackContext.success();
        } else if (PLUGIN_CALLBACK.equals(action)) {
            bfind = true;
            // optInt and optString give 0 and an empty string for absent keys, so a missing status
            // is passed on as 0.
            int status = args.optInt("status");
            String params = args.optString("params");
            // Forwards to the GalsanexService singleton; the success reply that follows does not
            // depend on what that call does.
            excuteCallBack(status, params);
            callbackContext.success();
        } else if (PLUGIN_TASK_RESULT.equals(action)) {
            bfind = true;
            int status = args.optInt("status");
            String params = args.optString("params");
            // Unlike callback, this goes to the hosting activity and not to the service.
            setTasKResult(status, params);
            callbackContext.success();
        } else if (PLUGIN_TFS_ENVI.equals(action)) {
            bfind = true;
            // Overwrites the static formats behind all later page and API URLs; a missing key sets
            // one to an empty string. Debug logging is then switched on, and the task is reset
            // against the new addresses.
            ApiConfig.pageUrlFormat = args.optString("H5_HOST");
            ApiConfig.apiUrlFormat = args.optString("ENDPOINT_GATEWAY");
            LogUtil.DEBUG = true;
            resetTaskId(callbackContext);
        }
        return bfind;
    }

    void setTasKResult(int status, String params) {
        // Works only when the host is a GFDCordovaCommonActivity; otherwise the result is dropped.
        if (pdlInterface.getActivity() instanceof GFDCordovaCommonActivity) {
            GFDCordovaCommonActivity pluginActivity = (GFDCordovaCommonActivity) pdlInterface.getActivity();
            pluginActivity.setCallback(status, params);
        }
    }

    private void excuteCallBack(int status, String params) {
        GalsanexService.getInstance().excuteCallBack(status, params);
    }

    private void cancelTask() {
        // No callbacks are set on this holder, so the outcome of the cancel request is never
        // observed here.
        CallbackHolder callbackHolder = new CallbackHolder();
        // The path is formatted into apiUrlFormat, so that format decides the host the cancel
        // request goes to.
        String url = String.format(ApiConfig.apiUrlFormat, "/task/cancel");
        RequestManager.add(new HttpRequest(1, url, callbackHolder, new HashMap<String, String>()));
    }

    /**
     * 重置taskid，并重新加载h5页面
     *
     * @param callbackContext
     */
    private void resetTaskId(final CallbackContext callbackContext) {
        CallbackHolder callbackHolder = new CallbackHolder();
        // On failure, the page gets the message if a callback was given, and the SDK error page
        // opens with the identifier and message.
        callbackHolder.errorListener = new ErrorCallbackWrapper(new ErrorCallbackWrapper.ErrorCallback() {
            @Override
            public void onError(int errorCode, String msg, String identifier) {
                if (callbackContext != null) {
                    callbackContext.error(msg);
                }
                GalsanexService.startErrorPage(pdlInterface.getActivity(), identifier, msg);
            }
        });
        callbackHolder.successCallback = new CallbackHolder.SuccessCallback() {
            @Override
            public void onSuccess(String text, String arg) {
                try {
                    // Expects a body with data.color; if data or color is missing, getJSONObject
                    // throws and the catch below reports the error.
                    JSONObject jtext = new JSONObject(text);
                    JSONObject data = jtext.getJSONObject("data");
                    JSONObject color = data.getJSONObject("color");
                    // The whole color object is kept in preferences as JSON text under the key
                    // "color".
                    PreferenceUtils.setPrefString(pdlInterface.getActivity(), "color", color.toString());
                    GalsanexService.getInstance().setLoginUserInfo(data.optString("taskid"), color.optString("background"), color.optString("backBtnAndFontColor"));
                    String url = "";
                    // collectionType 2, 1 and 0 pick the e-commerce, operator and email pages; any
                    // other value leaves url empty, so buildUrl receives an empty string.
                    if (GalsanexService.collectionType == 2) {
                        url = String.format(ApiConfig.pageUrlFormat, ApiConfig.ecommercePage);
                    } else if (GalsanexService.collectionType == 1) {
                        url = String.format(ApiConfig.pageUrlFormat, ApiConfig.operatorPage);
                    } else if (GalsanexService.collectionType == 0) {
                        url = String.format(ApiConfig.pageUrlFormat, ApiConfig.emailPage);
                    }
                    webView.loadUrl(ApiConfig.buildUrl(url));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(callbackContext!=null){
                        callbackContext.error(e.getMessage());
                    }
                }
            }
        };
        // The request runs through GalsanexService, and the callbacks above fire when it
        // completes.
        GalsanexService.resetTaskId(pdlInterface.getActivity(), callbackHolder);
    }
}
