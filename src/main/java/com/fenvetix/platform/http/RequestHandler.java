/*
 * Picks and configures the handler for a request by its url and supplies the bundle version shared
 * by the handlers. execute() sets request, then calls createResponseHandler, addRequestHeaders,
 * addRequestParams, addExtraParams and initBaseUrl, so subclasses override only the hooks they
 * need. The bundle version is read from an upgrade file under the app's files directory and cached
 * in preferences.
 */
package com.fenvetix.platform.http;

import android.content.Context;

import com.fenvetix.foundation.net.AbsResponseHandler;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *
 * Http 请求的处理类
 *
 */
public class RequestHandler {

    public BusinessHttpRequest request;
    public AbsResponseHandler responseHandler;
    public String channel;
    protected Context context = ApplicationEx.getInstance();

    /**
     * 根据传入的url，创建相应的RequestHandler
     *
     * @param url 网络请求路径
     *            <header>
     *              <ul>
     *                  <li> 含有msvr，使用MTS类型的请求处理 </li>
     *                  <li> 含有cts或不含"://"，使用Default类型的请求处理 </li>
     *                  <li> 其他情况返回null </li>
     *              </ul>
     *          </header>
     */
    public static RequestHandler createHandler(String url) {

        RequestHandler requestHandler;

        // Checked first, so a url containing both "msvr" and "cts" gets the MTS handler.
        if (url.contains("msvr")) {
            requestHandler = new BusinessMTSRequestHandler();
            requestHandler.channel = "msvr";
        } else if (url.contains("cts") || !url.contains("://")) {
            requestHandler = new BusinessDefaultRequestHandler();
            requestHandler.channel = "cts";
        } else {
            requestHandler = null;
        }

        return requestHandler;
    }

    /**
     * bundle补丁升级版本号
     */
    private static String bundleVersion;

    /**
     * 获取bundle补丁升级版本号
     */
    public static String getBundleVersion() {

        updateBundleVersion();

        // Reads the preference after the refresh; if nothing was ever stored the result is "1".
        return bundleVersion = LklPreferences.getInstance().getStringOrDefault("bundle_subversion", "1");
    }

    /**
     * 更新bundle补丁升级文件中的版本号
     */
    public static void updateBundleVersion() {

        JSONObject root = null;
        try {
            // Resolves to filesDir + "/assets/config/main.upgrade".
            String path = ApplicationEx.getInstance().getFilesDir().getPath().concat("/assets").concat("/config")
                    .concat("/main.upgrade");
            String content = FileUtil.readText(path);
            root = new JSONObject(content);
        } catch (Exception e) {
        }
        if (root != null) {
            // A file without subVersion stores "1", replacing any earlier value.
            String subVersion = root.optString("subVersion", "1");
            LklPreferences.getInstance().putString("bundle_subversion", subVersion);
        }
    }

    /**
     * 添加Header参数
     */
    protected void addRequestHeaders() {
    }

    /**
     * 添加请求参数
     */
    protected void addRequestParams() {
    }

    /**
     * 根据请求类型，设置baseUrl
     */
    protected void initBaseUrl() {
    }

    /**
     * 创建ResponseHandler
     */
    protected void createResponseHandler() {
    }

    /**
     * 添加额外参数，可在此方法中覆盖已添加的参数(方法执行时机在addRequestParams()后面)
     */
    protected void addExtraParams(HashMap params) {
    }
}
