/*
 * Saves a base64 image or takes a screenshot of the web view when page script asks, but first
 * makes sure storage read and write permissions are held. execute checks both permissions, then
 * handles the "save" or "screen" action. It either does the work at once or asks for the missing
 * permissions under request code 24 or 23. onRequestPermissionResult then finishes the same work
 * for that code. The image text and the callback context are kept in fields so that the later
 * permission result can use the data and answer the call that started it.
 */
package com.galsanex.sdkservice.plugin;

import android.Manifest;
import android.content.pm.PackageManager;

import com.galsanex.sdkservice.GalsanexService;
import com.galsanex.treefinancetools.BitmapUtil;
import com.galsanex.treefinancetools.GlobalScreenShot;
import com.galsanex.treefinancetools.SaveImageInBackgroundTask;
import com.galsanex.treefinancetools.webview.CallbackContext;
import com.galsanex.treefinancetools.webview.PDLPlugin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件存储插件类
 *
 */
public class SaveImagePlugin extends PDLPlugin {
    private static final String IMAGE_SAVE = "save";//保存图片。
    private static final String IAMGE_SCRREN = "screen";//截屏
    /**
     * Base64 text from the latest "save" call; onRequestPermissionResult reads it again when
     * permission is granted after a request.
     */
    private String imageStr;
    /**
     * 截屏工具类对象
     */
    private GlobalScreenShot screenshot;
    /**
     * Callback of the most recent execute call; the permission result answers through it, so a
     * newer call replaces one that is still waiting.
     */
    CallbackContext callbackContext;

    @Override
    public boolean execute(String action, JSONObject args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext = callbackContext;
        boolean bfind = false;
        ArrayList<String> requestPermission = new ArrayList<>();
        String[] _permissions;
        // Both permissions are checked before the action is matched, so this runs for any action;
        // the list ends up with zero, one or two entries.
        if (!pdlInterface.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!pdlInterface.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (IMAGE_SAVE.equals(action)) {
            bfind = true;
            imageStr = args.getString("base64String");
            if (requestPermission.size() > 0) {
                _permissions = new String[requestPermission.size()];
                _permissions = requestPermission.toArray(_permissions);
                // Code 24 marks an image save, and onRequestPermissionResult reads imageStr stored
                // above; nothing is sent to the page here, the permission result answers instead.
                pdlInterface.requestPermissions(this, 24, _permissions);
            } else {
                // The save is handed to the helper with a new background task, and success is
                // reported right after the hand-off.
                BitmapUtil.saveBase64Imge(imageStr, pdlInterface.getActivity(), new SaveImageInBackgroundTask());
                callbackContext.success();
            }
        } else if (IAMGE_SCRREN.equals(action)) {
            bfind = true;
            if (requestPermission.size() > 0) {
                _permissions = new String[requestPermission.size()];
                _permissions = requestPermission.toArray(_permissions);
                // Code 23 marks a screenshot request, which onRequestPermissionResult picks up.
                pdlInterface.requestPermissions(this, 23, _permissions);
            } else {
                //截屏
                if (screenshot == null) {
                    // Created on first use and kept in the field for later screenshots.
                    screenshot = new GlobalScreenShot(pdlInterface.getActivity());
                }
                if (screenshot != null) {
                    // The completion Runnable does nothing, and success is reported as soon as the
                    // capture has been started.
                    screenshot.takeScreenshot(webView, new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, true, true);
                    callbackContext.success();
                }
            }
        }
        // false tells the caller that the action name is not one this plugin handles.
        return bfind;
    }


    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 23://截屏
            case 24://存储图片
                // Both codes share one check; the message names the app returned by
                // GalsanexService.getAppName.
                String deniedMsg = "无'读写手机存储'权限，请前往相关设置对" + GalsanexService.getAppName() + "进行授权";
                boolean hasRequestPermissionError = false;
                if (grantResults.length > 0) {
                    // Stops at the first entry that is not granted; e.g. results [GRANTED, DENIED]
                    // set the error flag at index 1.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            hasRequestPermissionError = true;
                            if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                deniedMsg = "无'读写手机存储'权限，请前往相关设置对" + GalsanexService.getAppName() + "进行授权";
                            }
                            break;
                        }
                    }
                    if (hasRequestPermissionError) {//用户拒绝了权限申请，
                        // A denial is reported with code 20001 and the message built above.
                        callbackContext.error(20001, deniedMsg);
                    } else {
                        // The request code chooses which pending job to finish, using imageStr or
                        // the screenshot helper kept from execute.
                        if (requestCode == 24) {
                            BitmapUtil.saveBase64Imge(imageStr, pdlInterface.getActivity(), new SaveImageInBackgroundTask());
                            callbackContext.success();
                        } else if (requestCode == 23) {
                            //截屏
                            if (screenshot == null) {
                                screenshot = new GlobalScreenShot(pdlInterface.getActivity());
                            }
                            if (screenshot != null) {
                                screenshot.takeScreenshot(webView, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, true, true);
                                callbackContext.success();
                            } else {
                                callbackContext.error(20001,"异常，无法截屏！");
                            }

                        }
                    }
                } else {
                    // An empty result array is reported the same way as a denial.
                    callbackContext.error(20001,deniedMsg );
                }
                break;
        }
    }
}
