package com.fenvetix.platform.http;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.net.AbsResponseHandler;
import com.fenvetix.foundation.net.Headers;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpRequest;
import com.fenvetix.foundation.net.RequestParams;
import com.fenvetix.foundation.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  Http请求,GET和POST
 */
public class BusinessHttpRequest {
    /**
     * Passed to the response handler as the host for the progress dialog and error toasts. When
     * null, no error is shown and failure callbacks are skipped.
     */
    public FragmentActivity activity;
    public int method;                                          //请求方式
    public String url;                                          //请求路径
    public AbsResponseHandler.ResponseDataType responseDataType;//响应内容格式(json/text/data/file)
    HashMap params = new HashMap();                             //请求参数
    private HashMap fileParams = new HashMap();                 //上传文件
    String baseUrl;                                             //服务端地址,http/https前缀
    public RequestHandler requestHandler;                       //请求处理
    AbsResponseHandler responseHandler;                         //响应处理
    public BaseException exception;                             //错误信息
    /**
     * When true, a server error code is stored in exception and the callback still gets a success
     * notification. The caller must check exception itself.
     */
    public boolean autoHandleError;                             //为true时不弹出错误提示,错误记录到exception
    boolean showDialog;                                         //是否显示加载进度条
    String tag;
    File file;                                                  //下载文件
    String loadingText;                                         //加载进度条文字
    boolean cancelable;                                         //是否可被取消
    boolean finished;                                           //是否已RequestFinish
    private HttpRequest httpRequest;                            //实际请求
    /**
     * Passed to the response handler as its dismissDialog flag. The progress dialog is closed only
     * when this is true.
     */
    boolean retainDialog;                                       //请求结束后是否关闭加载进度条

    private HttpCallback callback;

    /**
     * Leaves activity and callback null. Fields must be set before execute().
     */
    public BusinessHttpRequest() {
    }

    /**
     * Http请求
     *
     * @param activity 窗体
     */
    public BusinessHttpRequest(FragmentActivity activity, HttpCallback httpCallback) {
        // Shows the loading dialog by default.
        this(activity, true, httpCallback);
    }


    /**
     * Http请求
     *
     * @param activity   窗体
     * @param showDialog 是否显示加载条
     */
    public BusinessHttpRequest(FragmentActivity activity, boolean showDialog, HttpCallback httpCallback) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.loadingText = null;
        this.cancelable = true;
        this.finished = false;
        this.retainDialog = true;

        this.callback = httpCallback;
    }

    /**
     * 获取加载进度条文字
     */
    public final String getLoadingText() {
        // Falls back to the default loading text when none was set.
        if (this.loadingText == null || this.loadingText == "") {
            return "正在加载";
        } else {
            return this.loadingText;
        }
    }

    /**
     * 发起网络请求
     */
    public final void execute() {
        // The handler type is chosen from the url. If the url contains "://" but neither "msvr"
        // nor "cts", no request is sent and nothing is reported. A null url throws here.
        this.requestHandler = RequestHandler.createHandler(this.url);
        if (this.requestHandler == null) {
            return;
        }

        RequestParams params = new RequestParams();

        //添加默认参数
        this.requestHandler.request = this;
        HttpCancelHandler.currentRequest = this;
        this.requestHandler.createResponseHandler();
        // Overrides the data type the handler chose by default. This only works after the handler
        // has been created.
        if (this.responseDataType != null) {
            this.requestHandler.responseHandler.responseDataType = this.responseDataType;
        }
        // Default headers and params go into the same maps as caller values and replace caller
        // values with the same key. addExtraParams runs last so it can overwrite any of them.
        this.requestHandler.addRequestHeaders();
        this.requestHandler.addRequestParams();

        //添加自定义参数
        this.requestHandler.addExtraParams(this.params);

        // Entries with an empty or null key or value are dropped.
        try {
            Iterator iterator = this.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = entry.getKey() == null ? null : entry.getKey().toString();
                String value = entry.getValue() == null ? null : entry.getValue().toString();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    params.paramsMap.put(key, value);
                }
            }
        } catch (Exception ex) {
            //忽略参数异常
        }

        // A String value is a file path whose whole file is read into memory. The upload name is
        // the text after the last '/', e.g. "/sdcard/a/b.jpg" gives "b.jpg". Any other value must
        // be an InputStream. A file that cannot be added throws and no request is sent.
        try {
            Iterator iterator = this.fileParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = entry.getKey().toString();
                Object value = entry.getValue();
                if (value instanceof String) {
                    String fullPath = value.toString();
                    byte[] buf = FileUtil.readBytes(new File(fullPath));
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(buf);
                    String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
                    params.put(key, inputStream, fileName);
                } else {
                    params.put(key, (InputStream) value, null);
                }
            }
        } catch (Exception ex) {
            throw new IllegalArgumentException("file param cannot be read", ex);
        }

        //baseUrl
        this.requestHandler.initBaseUrl();

        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();

        //headers
        Headers headers = this.headersBuilder.build();
        Headers.Builder builder = headers.newBuilder();

        requestBuilder.headersBuilder = builder;

        //method
        int method = this.method;
        // Only 0 and 1 are accepted.
        if (method != 1 && method != 0) {
            throw new IllegalArgumentException("method is not equal to 0 or 1");
        }
        requestBuilder.method = method;

        //params
        requestBuilder.params = params;

        //responseHandler

        requestBuilder.responseHandler = this.responseHandler;

        //url
        String urlString;
        if (this.url.contains("://")) {
            String[] strArray = this.url.split("://");
            urlString = this.baseUrl + strArray[1];
        }
        else {
            urlString = this.baseUrl + this.url;
        }
        if (TextUtils.isEmpty(urlString)) {
            throw new IllegalArgumentException("url is empty");
        }
        requestBuilder.url = urlString;

        //execute callback
        requestBuilder.callback = this.callback;

        if (TextUtils.isEmpty(requestBuilder.url)) {
            throw new IllegalStateException("url is empty");
        }
        // client is not set here, so this relies on what the Builder supplies by default.
        if (requestBuilder.client == null) {
            throw new IllegalStateException("httpClient is null");
        }

        this.httpRequest = new HttpRequest(requestBuilder);

        //execute
        this.httpRequest.execute();
    }

    /**
     * 取消发送请求
     */
    public final void cancel() {
        // Does nothing if execute() never reached the request's execute.
        if (this.httpRequest != null) {
            this.httpRequest.client.cancel();
            this.cancelable = true;
        }
    }

    /**
     * 添加请求参数(类型为String)
     *
     * @param key   参数Key
     * @param value 参数Value
     */
    public final void addParam(String key, String value) {
        // A repeated key replaces the earlier value.
        this.params.put(key, value);
    }

    /**
     * 添加请求参数(文件)
     *
     * @param key   参数key
     * @param value 参数value
     */
    public final void addFileParam(String key, Object value) {
        // value is either a file path String or an InputStream.
        this.fileParams.put(key, value);
    }

    private Headers.Builder headersBuilder = new Headers.Builder();
    /**
     * 添加header
     * @param key 参数key
     * @param value 参数value
     */
    public final void addHeader(String key, String value) {
        this.headersBuilder.add(key, value);
    }
}
