package com.fenvetix.platform.weex.extend.module;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.exception.AppException;
import com.fenvetix.foundation.exception.BusinessException;
import com.fenvetix.foundation.exception.ServiceException;
import com.fenvetix.foundation.http.RequestConfig;
import com.fenvetix.foundation.http.RequestError;
import com.fenvetix.foundation.http.ResponseData;
import com.fenvetix.foundation.http.ResponseListener;
import com.fenvetix.foundation.util.AppLogger;
import com.fenvetix.platform.R;
import com.fenvetix.platform.http.HttpRequest;
import com.fenvetix.platform.http.JsonResponse;
import com.fenvetix.platform.common.AppFlags;
import com.fenvetix.platform.common.SchemeHandler;
import com.fenvetix.platform.statistics.EventTracker;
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

    private static final String TYPE_JSON = "RemoteJSON";

    private static final String TYPE_LOCAL = "LocalFile";



    public static final String CANCEL_REQUEST = "cancel_request";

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
        activity= (FragmentActivity) mWXSDKInstance.o();
        try {
            JSONObject configJson=null;
            JSONObject dataJson=null;
            if (!TextUtils.isEmpty(config)){
                configJson=new JSONObject(config);
            }
            if (!TextUtils.isEmpty(data)){

                AppLogger.log("Sample WEEX:",data);

                dataJson=new JSONObject(data);
            }
            currentRequest=new RequestTask(configJson,dataJson,successCallbackId,failedCallbackId,finishCallbackId);
            currentRequest.sendRequest();
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    /**
     * 取消网络请求
     */
    @JSMethod
    public void cancelHttpRequest(){
        if (currentRequest!=null)
        {
            if (currentRequest.getRequest()!=null){
                currentRequest.getRequest().cancel();
            }
        }
    }


    private class RequestTask{

        private JSCallback successCallback;

        private JSCallback failedCallback;

        private JSCallback finishCallback;

        private JSONObject config;

        private JSONObject data;

        private HttpRequest request;

        private JSONObject fileParams;

        private boolean autoToast;

        private int timeout;

        public RequestTask(JSONObject config, JSONObject data, JSCallback successCallbackId, JSCallback failedCallbackId, JSCallback finishCallbackId) {
            applyConfig(config,data, successCallbackId,failedCallbackId,finishCallbackId);
        }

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

        public HttpRequest getRequest() {
            return request;
        }

        private boolean handleResult(AppException error) {
            boolean handled = false;
            if (error != null) {
                handled=true;
                if (error instanceof BusinessException) {
                    BusinessException businessError = (BusinessException) error;
                    final String flag = businessError.getUrl();
                    final String message = businessError.getMessage();
                    {
                        if ((request.getServerType().equals("cts") && AppFlags.isCts(flag)) || (request.getServerType().equals("msvr") && AppFlags.isMsvr(flag) )){
                            handled = false;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            if (SchemeHandler.isSupported(flag))
                                SchemeHandler.open(flag, activity, message);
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



        public boolean sendRequest(){
            String methodTemp = getMethodInConfig(config);
            String urlPath = getUrlInConfig(config);
            String dataType=getDataTypeInConfig(config);
            request = new HttpRequest(activity, autoToast, new ResponseListener() {
                @Override
                public void onCancel(RequestError requestError) {
                    super.onCancel(requestError);
                }

                @Override
                public void onProgress(RequestError requestError, int current, int total) {
                    super.onProgress(requestError, current, total);
                }

                @Override
                public void onFinish(RequestError requestError) {
                    super.onFinish(requestError);
                    finishCallback.invoke(null);
                }

                @Override
                public void onFailure(ResponseData data, Throwable throwable) {
                    super.onFailure(data, throwable);
                    try {
                        Map<String, Object> response = new HashMap<String, Object>();
                        JsonResponse response1= (JsonResponse) data;
                        if (throwable != null) {
                            response.put("retCode", 1003);
                            String retData = JsonEncoder.encode(response1.data);
                            response.put("retData", retData);
                            response.put("retMsg", activity.getString(R.string.plat_http_error));
                        }
                        failedCallback.invoke(response);
                    } catch (Exception e) {
                        AppLogger.log(e);
                    }
                }

                @Override
                public void onSuccess(ResponseData data) {
                    super.onSuccess(data);
                    sendStatisticMessage(request.getUrl());
                    RequestConfig.DataType dataType = request.getDataType();
                    try {
                        if (dataType == RequestConfig.DataType.JSON || dataType == RequestConfig.DataType.TEXT) {
                            JsonResponse response = (JsonResponse) data;
                            Map<String, Object> _response = new HashMap<String, Object>();
                            String retData = JsonEncoder.encode(response.data);
                            _response.put("retData", retData);
                            _response.put("retMsg", response.message);
                            _response.put("retCode", response.code);
                            AppException error = request.getResult();
                            handleResult(error);
                            successCallback.invoke(_response);
                        } else if (dataType == RequestConfig.DataType.DATA) {
                        } else if (dataType == RequestConfig.DataType.FILE) {
                        }
                    } catch (Exception e) {
                        AppLogger.log(e);
                    }
                }

                @Override
                public void onStart(RequestError requestError) {
                    super.onStart(requestError);
                }
            });
            int temp = 0;
            if (methodTemp.equals(METHOD_POST))
                temp = 0;
            else
                temp = 1;
            request.setMethod(temp);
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
            request.setUrl(urlPath);
            RequestConfig.DataType type = null;
            if (dataType.equalsIgnoreCase(TYPE_JSON))
                type = RequestConfig.DataType.JSON;
            else
                type = RequestConfig.DataType.TEXT;
            request.setDataType(type);
            request.send();
            return true;
        }

    }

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

    private void handleFileParams(JSONObject data, HttpRequest wRequest) {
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

    private void sendStatisticMessage(String urlStr) {
        if (!urlStr.isEmpty()) {
            if (urlStr.startsWith("q")) {
                EventTracker.getInstance(activity).track("AndroidIOQ", "AndroidIOQ-" + urlStr, "接口", "1", "", "");
            } else if (urlStr.startsWith("a")
                    || urlStr.startsWith("b")
                    || urlStr.startsWith("c")
                    || urlStr.startsWith("d")
                    || urlStr.startsWith("e")) {

                EventTracker.getInstance(activity).track("AndroidIOA", "AndroidIOA-" + urlStr, "接口", "1", "", "");
            } else if (urlStr.startsWith("f")
                    || urlStr.startsWith("g")
                    || urlStr.startsWith("h")
                    || urlStr.startsWith("i")
                    || urlStr.startsWith("j")) {

                EventTracker.getInstance(activity).track("AndroidIOF", "AndroidIOF-" + urlStr, "接口", "1", "", "");
            } else if (urlStr.startsWith("k")
                    || urlStr.startsWith("l")
                    || urlStr.startsWith("m")
                    || urlStr.startsWith("n")
                    || urlStr.startsWith("o")) {

                EventTracker.getInstance(activity).track("AndroidIOK", "AndroidIOK-" + urlStr, "接口", "1", "", "");
            } else if (urlStr.startsWith("p")
                    || urlStr.startsWith("r")
                    || urlStr.startsWith("s")
                    || urlStr.startsWith("t")
                    || urlStr.startsWith("u") ) {

                EventTracker.getInstance(activity).track("AndroidIOP", "AndroidIOP-" + urlStr, "接口", "1", "", "");
            } else if (urlStr.startsWith("u")
                    || urlStr.startsWith("w")
                    || urlStr.startsWith("x")
                    || urlStr.startsWith("y")
                    || urlStr.startsWith("z") ) {

                EventTracker.getInstance(activity).track("AndroidIOU", "AndroidIOU-" + urlStr, "接口", "1", "", "");
            } else {
                EventTracker.getInstance(activity).track("AndroidIOOther", "AndroidIOOther-" + urlStr, "接口", "1", "", "");
            }
        }
    }

}
