/*
 * Sets up a WebView for an activity context that must also be an LKLWebViewDelegate, since every
 * constructor fails otherwise. Both constructors store that delegate first and then call
 * setUpSettings, which reads the delegate's activity for storage paths, the debuggable flag and
 * receiver registration. Setup enables JavaScript, storage, geolocation and app cache, exposes an
 * LKLJsApi bridge on newer releases and adds a horizontal progress bar that follows scrolling. A
 * configuration-change receiver is registered during setup and unregistered in destroy.
 */
package com.fenvetix.foundation.webkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LKLWebView extends WebView {

    private static final String TAG = LKLWebView.class.getSimpleName();
    /**
     * Gates every debug log in this class; while false, setup and destroy failures pass silently.
     */
    private boolean         debugEnabled;
    private LKLWebViewDelegate delegate;
    /**
     * Registered once in setUpSettings and released in destroy, so it lives for the whole life of
     * the view.
     */
    private BroadcastReceiver configReceiver;
    private ProgressBar progressBar;
    private LKLJsApi jsApi;

    /**
     * Writes at error level, but only while debugEnabled is true.
     */
    private void logDebug(String message){
        if(debugEnabled){
            Log.e(TAG, message);
        }
    }

    public LKLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before setUpSettings, which dereferences delegate for paths and registration.
        attachDelegate(context);
        setUpSettings();
    }

    public LKLWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachDelegate(context);
        setUpSettings();
    }

    /**
     * Any context that does not implement LKLWebViewDelegate, such as a plain inflation context,
     * makes construction throw.
     */
    private void attachDelegate(Context context) {
        if(LKLWebViewDelegate.class.isInstance(context)){
             delegate = (LKLWebViewDelegate) context;
        }else{
            throw new RuntimeException("Your context must implement LKLWebViewDelegate to work");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpSettings(){
        // A scale of 0 leaves the initial zoom to the WebView default.
        this.setInitialScale(0);
        this.setVerticalScrollBarEnabled(false);
        this.requestFocusFromTouch();

        // Enable JavaScript
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        //Set the nav dump for HTC 2.x devices
        try {
            Method gingerbread_getMethod =  WebSettings.class.getMethod("setNavDump", new Class[] { boolean.class });

            logDebug( "CordovaWebView is running on device made by: " + Build.MANUFACTURER);
            // The setNavDump method is found by reflection, but it is only invoked on HTC devices
            // below SDK 11; everywhere else the lookup result is unused.
            if(Build.VERSION.SDK_INT < 11 && Build.MANUFACTURER.contains("HTC"))
            {
                gingerbread_getMethod.invoke(settings, true);
            }
        } catch (NoSuchMethodException e) {
            logDebug( "We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            logDebug( "Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            logDebug( "This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            logDebug( "This should never happen: InvocationTargetException means this isn't Android anymore.");
        }
        settings.setSaveFormData(false);
        settings.setSavePassword(false);

        // SDK 16 and up only, because Level16Apis calls a method first added in that release.
        if (Build.VERSION.SDK_INT > 15) {
            Level16Apis.setUniversalAccess(settings);
        }

        // Enable database
        String databasePath = delegate.getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // The same private "database" directory also serves as the geolocation and app cache path
        // below.
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);

        //Determine whether we're in debug or release mode, and turn on Debugging!
        try{

            String packageName = delegate.getActivity().getPackageName();
            ApplicationInfo appInfo = delegate.getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The flag is a bit in appInfo.flags, so only a debuggable build with SDK 19 or higher
            // gets remote contents debugging.
            if(( appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    setWebContentsDebuggingEnabled(true);
                }
            }
        }
        catch(IllegalArgumentException e){
            logDebug("You have one job! To turn on Remote Web Debugging! YOU HAVE FAILED! ");
            e.printStackTrace();
        }
        catch(PackageManager.NameNotFoundException e)
        {
            logDebug("This should never happen: Your application's package can't be found.");
            e.printStackTrace();
        }


        settings.setGeolocationDatabasePath(databasePath);

        // Enable DOM storage
        settings.setDomStorageEnabled(true);

        // Enable built-in geolocation
        settings.setGeolocationEnabled(true);
        // Enable AppCache
        settings.setAppCacheMaxSize(5 * 1048576);
        // 5 * 1048576 = 5,242,880 bytes, a 5 MiB cap for the app cache.
        settings.setAppCachePath(delegate.getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setAppCacheEnabled(true);
        this.refreshUserAgent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        // The null check keeps the receiver from being registered more than once for this view.
        if(this.configReceiver == null)
        {
            this.configReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LKLWebView.this.refreshUserAgent();
                }
            };
            delegate.getActivity().registerReceiver(this.configReceiver, intentFilter);
        }
        jsApi = new LKLJsApi();
        // JELLY_BEAN_MR1 is 17 and the test is strict, so the "_LKLNative" bridge is only added on
        // SDK 18 and up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            logDebug("Disabled addJavascriptInterface() bridge since Android version is old.");
            this.addJavascriptInterface(jsApi, "_LKLNative");
        }
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The height of 8 is in pixels, and the bar spans the full width of the view.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        //progressBar scrolling
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Moving the bar by the new scroll offset keeps it at the top-left of the visible area
        // instead of scrolling away with the page.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);

    }

    // Reads the current user-agent string
    final void refreshUserAgent() {
        // The returned string is not stored or used.
        this.getSettings().getUserAgentString();
    }

    @Override
    public void destroy() {
        if (this.configReceiver != null){
            // Unregistering is wrapped so that any failure is only logged, and super.destroy still
            // runs.
            try {
                delegate.getActivity().unregisterReceiver(this.configReceiver);
            }catch (Exception e) {
                String error = "Error unregistering configuration receiver: " + e.getMessage();
                if(debugEnabled) {
                    Log.e(TAG, error, e);
                }
            }
        }
        super.destroy();
    }

    @TargetApi(16)
    private static class Level16Apis {
        static void setUniversalAccess(WebSettings settings) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
    }

}
