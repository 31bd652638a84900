/*
 * Base for screens whose web view talks to native plugins. onCreate sets the subclass's layout and
 * then calls initViews. The subclass must assign webView before it calls initWebView, which
 * registers the plugins on a PluginManager and then exposes it to pages. As the PDLInterface, the
 * activity checks and requests permissions on the plugins' behalf and keeps the requesting plugin
 * per request code until the answer comes back to it.
 */
package com.galsanex.sdkservice.activity.a;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.SparseArray;
import android.webkit.WebSettings;

import com.galsanex.sdkservice.plugin.SaveImagePlugin;
import com.galsanex.sdkservice.plugin.SpiderPlugin;
import com.galsanex.sdkservice.plugin.WebViewConfigPlugin;
import com.galsanex.sdkservice.plugin.WhitelistPlugin;
import com.galsanex.treefinancetools.webview.JSRequest;
import com.galsanex.treefinancetools.webview.PDLInterface;
import com.galsanex.treefinancetools.webview.PDLPlugin;
import com.galsanex.treefinancetools.webview.PluginManager;
import com.galsanex.treefinancetools.widget.PDLWebView;

import org.json.JSONException;

/**
 * Base of the service's web screens: the layout, then the views; the web view gets the service's
 * plugins (Spider, SaveImage, WebViewConfig, Whitelist) and the page's bridge (window.PDLNative).
 */
public abstract class BaseActivity2 extends Activity implements PDLInterface {
    /**
     * Assigned by the subclass; initWebView dereferences it.
     */
    protected PDLWebView webView;
    protected String currentUrl;
    /**
     * Null until initWebView runs.
     */
    protected PluginManager clientDelegate;
    /**
     * Request code to waiting plugin; a second request with the same code before the first is
     * answered replaces the first plugin.
     */
    private final SparseArray<PDLPlugin> permissionRequests = new SparseArray<PDLPlugin>();

    protected abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so initViews can look up views.
        initViews(savedInstanceState);
    }

    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // All plugins are registered before the bridge object that reaches them is added.
        clientDelegate = new PluginManager(this, webView);
        clientDelegate.addPlugin("Spider", new SpiderPlugin());
        clientDelegate.addPlugin("SaveImage", new SaveImagePlugin());
        clientDelegate.addPlugin("WebViewConfig", new WebViewConfigPlugin());
        clientDelegate.addPlugin("Whitelist", new WhitelistPlugin());
        // Below 4.2 every public method of a JavaScript interface is open to the page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new JSRequest(this, clientDelegate), "PDLNative");
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Checks this process's own pid and uid.
        return checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermissions(PDLPlugin plugin, int requestCode, String[] permissions) {
        // Stored first, because below API 23 the answer arrives synchronously inside this call.
        permissionRequests.put(requestCode, plugin);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 the system asks the user and answers later through
            // onRequestPermissionsResult.
            requestPermissions(permissions, requestCode);
        } else {
            // Before 6.0 permissions are granted at install: what is missing stays denied.
            int[] results = new int[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                results[i] = hasPermission(permissions[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            // Delivers the result directly, before this method returns.
            onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PDLPlugin plugin = permissionRequests.get(requestCode);
        // Removed before the call, so each request is answered once; an unknown code is ignored.
        permissionRequests.remove(requestCode);
        if (plugin != null) {
            try {
                plugin.onRequestPermissionResult(requestCode, permissions, grantResults);
            } catch (JSONException e) {
                // Only a JSONException from the plugin is caught, and it is printed; other
                // exceptions propagate.
                e.printStackTrace();
            }
        }
    }
}
