package com.galsanex.sdkservice.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.galsanex.treefinancetools.BitmapUtil;
import com.galsanex.treefinancetools.GlobalScreenShot;
import com.galsanex.treefinancetools.SaveImageInBackgroundTask;
import com.galsanex.treefinancetools.StringUtils;
import com.galsanex.treefinancetools.webview.PDLPlugin;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * <b>功能描述：</b>监听url，进行拦截<br> <br>
 */
public class WhitelistPlugin extends PDLPlugin {
    /**
     * 截屏工具类对象
     */
    private GlobalScreenShot screenshot;
    Activity activity;
    String externalUrl;
    /**
     * Returns true once the URL has been handled here or handed to another app; http, https and
     * about URLs, and a failed launch, return false.
     */
    @Override
    public Boolean shouldOpenExternalUrl(String url) {
        Boolean bReturn = false;
        // Stored on every call, and onRequestPermissionResult reads both fields, so a URL checked
        // after a permission request replaces the one waiting.
        activity = this.pdlInterface.getActivity();
        externalUrl = url;
        // With no activity nothing can be started, so the decision goes to the base class.
        if (activity == null) {
            bReturn = super.shouldOpenExternalUrl(url);
        } else {
            if (url.startsWith("tel:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    activity.startActivity(intent);
                    bReturn = true;
                } catch (ActivityNotFoundException e) {
                    // When no app can take the intent, the error is logged and false is returned.
                    Log.e("TAG", "Error loading url " + url, e);
                }
            } else if (url.startsWith("sms:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    activity.startActivity(intent);
                    bReturn = true;
                } catch (ActivityNotFoundException e) {
                    Log.e("TAG", "Error loading url " + url, e);
                }
            } else if (url.startsWith("download")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url.substring(9)));
                    activity.startActivity(intent);
                    bReturn = true;
                } catch (ActivityNotFoundException e) {
                    Log.e("TAG", "Error loading url " + url, e);
                }
            } else if(url.startsWith("gfdbridge://screencap")){//截屏
                ArrayList<String> requestPermission = new ArrayList<>();
                String[] _permissions;
                if (!pdlInterface.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!pdlInterface.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                // If any permission is missing, it is requested under code 23 and the URL counts
                // as handled; the screenshot is then taken only in the permission result.
                if (requestPermission.size() > 0) {
                    _permissions = new String[requestPermission.size()];
                    _permissions = requestPermission.toArray(_permissions);
                    pdlInterface.requestPermissions(this, 23, _permissions);
                    return true;
                }
                //截屏
                screenshot = new GlobalScreenShot(pdlInterface.getActivity());
                if (screenshot != null) {
                    screenshot.takeScreenshot(webView, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, true, true);
                }
                return true;
            }else if(url.startsWith("gfdbridge://saveimg")){
                ArrayList<String> requestPermission = new ArrayList<>();
                String[] _permissions;
                if (!pdlInterface.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (!pdlInterface.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (requestPermission.size() > 0) {
                    _permissions = new String[requestPermission.size()];
                    _permissions = requestPermission.toArray(_permissions);
                    pdlInterface.requestPermissions(this, 24, _permissions);
                    return true;
                }
                BitmapUtil.saveBase64Imge(url.substring(20), activity, new SaveImageInBackgroundTask());
                return true;
            }else if(url.startsWith("gfdbridge://openurl")) {
                String openWith = url.substring(20);
                try {
                    Intent intent = Intent.parseUri(openWith, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // With component and selector cleared and BROWSABLE added, the intent is
                    // resolved only through browsable activities matching its action and data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If parsing or launching fails, the exception is printed and the method falls
                    // through to return bReturn, which is still false.
                    e.printStackTrace();
                }
            } else if(url.startsWith("http") ||url.startsWith("https") || url.startsWith("about")) {
                // about:blank closes the activity instead of loading; other http, https and about
                // URLs return false and load in the web view.
                if (url.startsWith("about:blank")) {
                    activity.finish();
                    return true;
                }
                bReturn = false;
            } else {
                try {
                    // Any other scheme, such as an intent: URI, is parsed and launched the same
                    // way as openurl.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                    bReturn = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bReturn;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Both codes check the results together; on a denial or an empty result array nothing
        // further happens and no message is shown.
        switch (requestCode) {
            case 24://存储图片
            case 23://截屏
                boolean hasRequestPermissionError = false;
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hasRequestPermissionError = true;
                            break;
                        }
                    }
                    if (!hasRequestPermissionError) {
                        if (requestCode == 24) {
                            // The save relies on externalUrl still holding the saveimg URL, and on
                            // activity still being set, from shouldOpenExternalUrl.
                            if(StringUtils.isNotTrimBlank(externalUrl) && activity!=null){
                                BitmapUtil.saveBase64Imge(externalUrl.substring(20), activity, new SaveImageInBackgroundTask());
                            }
                        } else if (requestCode == 23) {
                            //截屏
                            screenshot = new GlobalScreenShot(pdlInterface.getActivity());
                            if (screenshot != null) {
                                screenshot.takeScreenshot(webView, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, true, true);
                            }
                        }
                    }
                }
                break;
        }
    }
}
