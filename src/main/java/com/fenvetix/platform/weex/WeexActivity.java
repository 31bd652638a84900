/*
 * Hosts one Weex page, chosen by the launching intent, in a native activity with a navigation bar.
 * onCreate reads the title, a business type naming the page and an optional JSON data string.
 * loadPage then picks the page script from a remote server, the app's assets or its files
 * directory, following PropertiesUtil switches, and renders it with that data. A local
 * js_framework_reload broadcast recreates the Weex instance and reloads the same page. Navigation
 * bar taps, the back key and an app-foreground event reach the page as global events, with app
 * mode 1 changing how back is handled.
 */
package com.fenvetix.platform.weex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.AppDoubleBackExit;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXFileUtils;
import com.taobao.weex.utils.WXSoInstallMgrSdk;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexActivity extends AbstractWeexActivity {
    private BroadcastReceiver reloadReceiver;

    private String businessId;
    private String childActionId;
    private String data;

    public String getChildActionId() {
        return childActionId;
    }

    public String getChildBusinessId() {
        return businessId;
    }

    public String getData() {
        return data;
    }

    private String businessTitle;
    private String businessType;
    /**
     * Request code from the intent, 0 when absent; onActivityResult only looks at results carrying
     * it.
     */
    private int requestCode;

    /**
     * 初始化Intent
     */
    private void readIntentExtras() {
        // data stays null without a bundle extra and becomes {} when the bundle's data string is
        // missing or empty. It takes the string only when that parses as JSON; invalid JSON is
        // logged and leaves data unchanged.
        Intent intent = getIntent();
        businessTitle = intent.getStringExtra("BUSINESS_TITLE_KEY");
        businessType = intent.getStringExtra("BUSINESS_TYPE_KEY");
        requestCode = intent.getIntExtra("BUSINESS_REQUEST_CODE_KEY", 0);

        Bundle bundle = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
        if (bundle != null) {
            try {
                String bundleStr = bundle.getString("data");
                if (bundleStr != null && !bundleStr.isEmpty()){
                    // The constructor throws on invalid text, so reaching the assignment means the
                    // string parsed.
                    if (new JSONObject(bundleStr) != null){
                        data = bundleStr;
                    }
                }else {
                    data = "{}";
                }
            } catch (JSONException e) {
                LogUtil.logMessage(e.getMessage());
            }

        }
    }

    private void loadPage() {

        String bundleUrl = "";

        String content = "";
        // Page path is the text after the first colon with dots turned into slashes; e.g.
        // biz:main.main gives main/main, and a type without a colon is used whole.
        String webType = businessType.substring(businessType.indexOf(":") + 1, businessType.length()).replace(".", "/");

        // Local mode reads from assets when enabled, else from files unpacked under the files
        // directory, e.g. .../assets/www/webapp/module/main/main.js.
        if (!PropertiesUtil.isSenchaRemoteEnabled()) {
            if (PropertiesUtil.isAssetWebappEnabled()) {
                bundleUrl = "weex/app/" + webType;
                content = WXFileUtils.loadAsset(bundleUrl + ".js", this);
                bundleUrl = "file://assets/" + bundleUrl + ".js";
            } else {
                try {
                    bundleUrl = getFilesDir().getAbsolutePath() + "/assets/www/webapp/module/" + webType + ".js";
                    content = FileUtil.readText(bundleUrl);
                } catch (IOException e) {
                    LogUtil.logMessage(e.getMessage());
                }
            }
            // Nothing renders when the script could not be read, since content stays empty.
            if (content.length()>0){
                // The main page gets the status bar drawable; every other page gets white.
                if (bundleUrl.contains("main/main.js")) {
                    setStatusBarBackground(R.drawable.background_statusbar);
                }else{
                    setStatusBarBackground(R.color.white);
                }
                renderPage(content, bundleUrl,data);
                getInstance().setBundleUrl(bundleUrl);
            }
        } else {
            // Remote mode hands the server URL to the renderer instead of reading the script text
            // itself.
            bundleUrl = PropertiesUtil.getSenchaUrl() + "/dist/module/" + webType + ".js";
            if (bundleUrl.contains("main/main.js")) {
                setStatusBarBackground(R.drawable.background_statusbar);
            }else{
                setStatusBarBackground(R.color.white);
            }
            renderPageByURL(bundleUrl,data);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weex_index);
        setContainer((ViewGroup) findViewById(R.id.index_container));

        // Extras are read before the title is set and the page loads, since both use them.
        readIntentExtras();

        navigationBar.setTitle(businessTitle);

        // On an unsupported CPU the method returns with only the title set: no page loads and no
        // reload receiver is registered.
        if (!WXSoInstallMgrSdk.isCPUSupport()) {
            return;
        }

        loadPage();

        reloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The page is rendered again into a new Weex instance with the same data, then the
                // navigation bar is reset.
                createWeexInstance();
                loadPage();
                navigationBar.reset();
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(reloadReceiver, new IntentFilter("js_framework_reload"));

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // In app mode 1 the bar reapplies that mode on every resume.
        if (ApplicationEx.getInstance().getAppMode() == 1)
            navigationBar.applyAppMode();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        super.onRenderSuccess(instance, width, height);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(reloadReceiver);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        try {
            // Only results that match the request code from the intent and carry data are
            // examined.
            if (requestCode == reqCode && data != null) {
                data.getStringExtra("result_bundle");
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onNavBarItemClick(NavigationBar.NavigationBarItem item) {
        // In app mode 1 back goes only to the page as leftItemCallback with index 0, skipping
        // default handling; otherwise the page gets goBack and the base class also handles the
        // tap.
        if (item == NavigationBar.NavigationBarItem.back) {
            if (ApplicationEx.getInstance().getAppMode() == 1) {
                Map<String, Object> distance = new HashMap<>();
                distance.put("index", 0);
                getInstance().fireGlobalEventCallback("leftItemCallback", distance);
            } else {
                getInstance().fireGlobalEventCallback("goBack", null);
                super.onNavBarItemClick(item);
            }
        } else if (item == NavigationBar.NavigationBarItem.action) {
            // The two right items share one event and differ by index, 0 for action and 1 for
            // action2.
            Map<String, Object> distance = new HashMap<>();
            distance.put("index", 0);
            getInstance().fireGlobalEventCallback("rightItemCallback", distance);
        } else if (item == NavigationBar.NavigationBarItem.action2) {
            Map<String, Object> distance = new HashMap<>();
            distance.put("index", 1);
            getInstance().fireGlobalEventCallback("rightItemCallback", distance);
        }
    }

    public static class AppForegroundEvent {
    }

    /**
     * Forwards an AppForegroundEvent to the page as appForeground; under EventBus naming, this
     * method is a main-thread handler.
     */
    public void onEventMainThread(AppForegroundEvent event) {
        getInstance().fireGlobalEventCallback("appForeground", null);

        // Removing the sticky event keeps it from being delivered again to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack fires before either branch, so the page hears every back press; in app mode 1 the
        // key is consumed and the double-back exit logic decides, otherwise default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getInstance().fireGlobalEventCallback("goBack", null);
            if (ApplicationEx.getInstance().getAppMode() == 1) {
                AppDoubleBackExit.handleBackPress(this);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
