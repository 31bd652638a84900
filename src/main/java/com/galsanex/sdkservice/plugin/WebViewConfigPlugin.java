/*
 * Lets page script adjust the web view container: clear cookies, clear cached files, or ask how
 * much space stored files take. execute tests the action against each name in turn. The bounce,
 * pull-refresh and background-color actions are accepted but only return true, with no callback.
 * Cache clearing runs on a new thread, while cookie clearing and size counting run on the calling
 * thread.
 */
package com.galsanex.sdkservice.plugin;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import com.galsanex.treefinancetools.DataCleanManager;
import com.galsanex.treefinancetools.LogUtil;
import com.galsanex.treefinancetools.webview.CallbackContext;
import com.galsanex.treefinancetools.webview.PDLPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>设置webview容器<br> <br>
 */
public class WebViewConfigPlugin extends PDLPlugin {

    /**
     * 是否有回弹效果
     */
    final String SET_BOUNCE_ENABLE = "setBounceEnable";
    /**
     * 是否允许下拉刷新
     */
    final String SET_ALLOW_PULLREFRESH = "setAllowPullRefresh";
    /**
     * 设置webViwe背景色
     */
    final String SET_BACKGROUNDCOLOR = "setBackgroundColor";
    /**
     * 清除cookie
     */
    final String CLEAR_COOKIES = "clearCookies";
    /**
     * 清除缓存
     */
    final String CLEAR_CACHE = "clearCache";
    /**
     * 获取缓存大小
     */
    final String GET_CACHE = "getCache";
    @Override
    public boolean execute(String action, JSONObject args, CallbackContext callbackContext) throws JSONException {
        // The checks are separate ifs, not else-ifs, but the names all differ, so at most one
        // matches.
        boolean bfind = false;
        // 此处是否执行成功,依据应更多的情况,来完善代码.
        if (SET_BOUNCE_ENABLE.equals(action)) {
            // Recognised only: nothing changes and no callback is sent.
            bfind = true;
        }
        if (SET_ALLOW_PULLREFRESH.equals(action)) {
            bfind = true;
        }
        if (SET_BACKGROUNDCOLOR.equals(action)) {
            bfind = true;
        }
        if (CLEAR_COOKIES.equals(action)) {
            bfind = true;
            clearCookies();
            callbackContext.success();
        }
        if (CLEAR_CACHE.equals(action)) {
            bfind = true;
            // The background thread holds only the application context, not the activity.
            final Context app = pdlInterface.getActivity().getApplicationContext();
            new Thread(){
                @Override
                public void run() {
                    try {
                        // Errors are only printed, because the page has already been told of
                        // success by then.
                        DataCleanManager.clearAppCache(app);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            // Success is sent as soon as the thread starts, before the clearing has finished.
            callbackContext.success();
        }
        if (GET_CACHE.equals(action)) {
            bfind = true;
            long fileSize = 0L;
            String cacheSize;
            // The total adds the internal files and cache folders, plus the external cache only
            // when external storage is mounted.
            fileSize += DataCleanManager.getFolderSize(pdlInterface.getActivity().getFilesDir());
            fileSize += DataCleanManager.getFolderSize(pdlInterface.getActivity().getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileSize += DataCleanManager.getFolderSize(pdlInterface.getActivity().getExternalCacheDir());
            }
            // The byte total is turned into readable text by the helper and returned under
            // cacheSize.
            cacheSize = DataCleanManager.getFormatSize(fileSize);
            JSONObject ret = new JSONObject();
            ret.put("cacheSize", cacheSize);
            callbackContext.success(ret);
        }
        return bfind;
    }
    private void clearCookies() {
        //初始化
        CookieSyncManager.createInstance(pdlInterface.getActivity());
        // createInstance has to run before getInstance, which otherwise throws.
        CookieSyncManager.getInstance().startSync();

        CookieManager cookieManager = CookieManager.getInstance();
        // From Lollipop on, third-party cookies are allowed for this web view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        //移除cookie
        cookieManager.removeSessionCookie();
        // The older remove calls run on every version; from Lollipop the asynchronous ones follow
        // and log their result.
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    LogUtil.e("cookieManager.removeAllCookies, boolean:" + aBoolean);
                }
            });
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    LogUtil.e("cookieManager.removeSessionCookies, boolean:" + aBoolean);
                }
            });
        }
        //清除web数据
        webView.clearCache(true);
        webView.clearHistory();
    }

}
