/*
 * Sets up a Cordova-style web page for a business screen: initContent shows a loading mask with an
 * animated GIF, sets the navigation title from getBusinessType, prepares the web view and picks
 * the page to load from the intent's BUSINESS_TYPE_KEY. Keys containing "entry:" load a
 * single-page webapp at a hash route, post the action and request code to the web view, and
 * install a touch listener plus a global layout listener that move the content when the soft
 * keyboard appears. Other keys are split into module and page names before android.html is loaded.
 * The page reads state back through getData, handleData and onMessage, and onTouch records the
 * touch position that the layout listener uses.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.bean.PluginObj;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.ui.common.GifMovieView;

import org.json.JSONObject;

public abstract class BaseCordovaWebActivity extends CordovaActivity implements View.OnTouchListener {
    /**
     * action and requestCode are set only on the entry path and are served back to the page by
     * handleData.
     */
    private String action;
    private int requestCode;
    /**
     * JSON text from the intent bundle with _BusType added when it parses; stays null when the
     * bundle or its data string is missing or blank.
     */
    private String bundleData;
    private String currentUrl;
    /**
     * Nothing here sets this to true, so filtering is on only when a subclass overrides
     * isNeedFilter.
     */
    private boolean needFilter = false;

    private String moduleName;
    private String pageName;

    @Override
    protected final String getModuleName() {
        return this.moduleName;
    }

    @Override
    protected final String getPageName() {
        return this.pageName;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);

        // 进入页面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The mask stays over the web view until the page sends hideMask to onMessage.
        super.getMaskView().setVisibility(View.VISIBLE);
        if (maskHintText == null) {
            maskHintText = (TextView) super.getMaskView().findViewById(R.id.maskHint);
        }
        maskHintText.setText("正在加载...");
        GifMovieView loadingView = super.getLoadingView();
        loadingView.gifResId = R.drawable.check_swipe_loading;
        // Decodes the GIF resource into the view's movie, and requestLayout makes the view measure
        // against the new movie.
        loadingView.movie = Movie.decodeStream(loadingView.getResources().openRawResource(loadingView.gifResId));
        loadingView.requestLayout();
        // Resuming a paused GIF moves startTime back by the time already played, so the animation
        // continues from its current frame instead of restarting.
        if (super.getLoadingView().paused) {
	        GifMovieView pausedView = super.getLoadingView();
	        pausedView.paused = false;
	        pausedView.startTime = SystemClock.uptimeMillis() - pausedView.currentTime;
	        pausedView.invalidate();
        }
        Intent intent = this.getIntent();
        this.navigationBar.setTitle(StringUtil.isBlank(this.getBusinessType(intent)) ? "" : this.getBusinessType(intent));
        super.initWebView();
        // The filter config named pluginfilter is loaded only when filtering is on.
        this.webView.setNeedFilter(this.isNeedFilter());
        if (this.isNeedFilter()) {
            this.webView.setFilterConfig(ConfigFileManager.getInstance().loadConfig("pluginfilter"));
        }
        if (this.webView == null) {
            initWebView();
        }
        this.webView.clearCache(true);
        // ThirdPartyWebActivity subclasses skip page selection here and get no page loaded by this
        // method.
        if (!(this instanceof ThirdPartyWebActivity)) {
            String key = intent.getStringExtra("BUSINESS_TYPE_KEY");
            boolean entryUrl = !StringUtil.isBlank(key) ? key.contains("entry:") : false;
            if (entryUrl) {
                key = intent.getStringExtra("BUSINESS_TYPE_KEY");
                action = key;
                this.webView.postMessage("send_action", action);
                requestCode = intent.getIntExtra("BUSINESS_REQUEST_CODE_KEY", 0);
                this.webView.postMessage("send_request_code", requestCode);
                this.loadBundleData(intent);
                // Takes everything after the first colon as the hash route; for example,
                // entry:order/detail gives order/detail.
                String v1 = key.substring(key.indexOf(":") + 1, key.length());
                String url = "file://" + PackageFileManager.getInstance().getWwwDir() + "/webapp/index-android.html#" + v1;
                String url2 = PropertiesUtil.getSenchaUrl() + "/index-android.html#" + v1;
                // Order of precedence: the local www dir is the default, the remote Sencha URL
                // replaces it when enabled, and the bundled asset webapp replaces both when
                // enabled.
                if (PropertiesUtil.isSenchaRemoteEnabled()) {//use the remote url instead of the local one
                	url = url2;
                }
                if (PropertiesUtil.isAssetWebappEnabled()) {
                    url = "file:///android_asset/webapp/index-android.html#" + v1;
                }
                super.loadUrl(url);
                // The touch listener stores touchRawY, which the layout listener needs to know how
                // far to lift the content.
                this.webView.setOnTouchListener(this);
                this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // r is the visible part of the window, which excludes the keyboard, and
                        // the root view height is the full screen height.
                        contentLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = contentLayout.getRootView().getHeight();
                        int statusBarHeight = getStatusBarHeight();
                        int keyboardHeight;
                        FrameLayout.LayoutParams params;
                        // When the visible frame starts at 0 there is no status bar to subtract.
                        // Example: screen 1920, r from 72 to 1100, status bar 72 gives 1920 - 1028
                        // - 72 = 820.
                        if (r.top == 0) {
                            keyboardHeight = screenHeight - (r.bottom - r.top);
                        } else {
                            keyboardHeight = screenHeight - (r.bottom - r.top) - statusBarHeight;
                        }

                        // A touch at or above the top edge of a shown keyboard needs no
                        // adjustment.
                        if (keyboardHeight > screenHeight / 3 && touchRawY <= screenHeight - keyboardHeight) {
                            return;
                        }
                        // A keyboard counts as shown only when it takes more than a third of the
                        // screen height.
                        params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                        // When the keyboard is shown and its height changed, the content is lifted
                        // so that the touched point sits 20 px above the keyboard top. Example:
                        // screen 1920, keyboard 820, touch at y 1500 gives clickHeight 420,
                        // distance 400 and topMargin -420. A positive needUp is clamped to 0, so
                        // this branch never pushes the content down.
                        if (keyboardHeight > screenHeight / 3 && keyboardHeight != lastLayoutHeight) {
                            int clickHeight = screenHeight - (int) touchRawY;
                            int distance = keyboardHeight - clickHeight;

                            int needUp = -(distance + 20);
                            params.topMargin = needUp > 0 ? 0 : needUp;
                            contentLayout.setLayoutParams(params);
                            contentLayout.requestLayout();
                            lastLayoutHeight = keyboardHeight;
                        } else if (keyboardHeight != lastLayoutHeight) {
                            params.topMargin = keyboardHeight;
                            contentLayout.setLayoutParams(params);
                            contentLayout.requestLayout();
                            lastLayoutHeight = keyboardHeight;
                        }
                    }
                });
                // Entry pages end here; the code below handles keys in module/page form.
                return;
            }
            // Expects module or module/page. With more than two parts only the module is kept, and
            // pageName is left unset.
            String[] splitKey = intent.getStringExtra("BUSINESS_TYPE_KEY").split("/");
            moduleName = splitKey[0];
            if (splitKey.length == 2) {
            	pageName = splitKey[1];
            }
            this.loadBundleData(intent);
            // The test server URL is used only when test mode is on; otherwise android.html is
            // loaded from the local www dir.
            String url = PropertiesUtil.getTestUrl() + "android.html";
            String url2 = "file://" + PackageFileManager.getInstance().getWwwDir() + "/android.html";
            if (!PropertiesUtil.isTestEnabled()) {
                url = url2;
            }
            super.loadUrl(url);
            return;
        }
    }

    public Activity getActivity() {
        return this;
    }

    public String getData() {
        return this.bundleData;
    }

    public void setCurrentUrl(String url) {
        this.currentUrl = url;
    }

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    protected abstract String getBusinessType(Intent arg1);

    public Object handleData(String key) {
        // Keys match case-insensitively. The result is the action string, the request code as an
        // Integer, or null for any other key.
        Object result = key.equalsIgnoreCase("send_action") ? ((Object) this.action) : (key.equalsIgnoreCase("send_request_code") ? Integer.valueOf(this.requestCode) : null);
        return result;
    }

    @Override
    public final void sendCallback(String method, String callbackId) {
        super.sendCallback(method, callbackId);
    }

    private void loadBundleData(Intent intent) {
        boolean hasData = intent.getBundleExtra("BUSINESS_BUNDLE_KEY") != null && !StringUtil.isBlank(intent.getBundleExtra
                ("BUSINESS_BUNDLE_KEY").getString("data"));
        if (hasData) {
            this.bundleData = intent.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data");
            // If the data is not valid JSON, the exception is swallowed and bundleData keeps the
            // raw string without _BusType.
            try {
                JSONObject json = new JSONObject(this.bundleData);
                json.put("_BusType", "9");
                this.bundleData = json.toString();
            }
            catch (Exception e) {
            }
        }
    }

    public Object onMessage(String type, Object data) {
        // For the show plugin, the shared DialogController flag is set from plugin.enabled.
        if (type.equals("requestShowDialog")) {
            PluginObj plugin = (PluginObj) data;
            if (plugin.name.equals("show")) {
                boolean enable = plugin.enabled;
                DialogController.getInstance().setDialogEnabled(enable);
            }
            else if (plugin.name.equals("hide")) {
            }
        }
        // hideMask swaps the loading mask for the web view. Every message, whether handled here or
        // not, is still passed to the parent.
        if (type.equals("hideMask")) {
            getMaskView().setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }
        return super.onMessage(type, data);
    }

    protected boolean isNeedFilter() {
        return this.needFilter;
    }

    private float touchRawX;
    float touchRawY;
    int lastLayoutHeight;

    /**
     * touch event, record raw x and y
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the position of the down event is kept. Returning false lets the web view handle
        // the touch as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        return false;
    }

    /** 
     * get status bar height
     */
    final int getStatusBarHeight() {
        int statusBarHeight;
        try {
            // Reads the status bar dimension id by reflection from the internal resource class. On
            // any failure it falls back to the top edge of the visible window frame.
            Class dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimens = dimenClass.newInstance();
            int height = (Integer) dimenClass.getField("status_bar_height").get(dimens);
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        return statusBarHeight;
    }
}
