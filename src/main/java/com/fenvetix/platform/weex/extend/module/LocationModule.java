/*
 * Obtains one location fix for Weex JavaScript after checking the coarse-location permission.
 * getLocation stores the callback, then either starts location at once or asks for the permission
 * with request code 2. onRequestPermissionsResult handles the answer to that request. Every result
 * is a JSON string: province, city, latitude and longitude on success, or {"status":n} otherwise.
 * The status is 1 when location fails, 2 when permission is refused or the dialog is cancelled, 3
 * after the settings screen is opened, and 0 when the permission is granted at the prompt.
 */
package com.fenvetix.platform.weex.extend.module;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.quanoto.sdk.LocationClient;
import com.quanoto.sdk.LocationListener;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * 定位API
 */

public class LocationModule extends WXModule {

    /**
     * Shared by getLocation and the permission result handler. A second getLocation call replaces
     * it, so only the latest caller is answered after a prompt.
     */
    private JSCallback callback;

    @JSMethod
    public void getLocation(JSCallback callback){
        this.callback=callback;
        try {
            AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
            if (activity != null) {
                int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 must match the check in onRequestPermissionsResult, or the
                    // answer is ignored.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
                } else {
                    getLocation(activity, callback);
                }
            }
        } catch (Exception e) {
            LogUtil.logMessage(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Ignores results for other request codes, a missing callback, or an empty result array,
        // for example when the prompt is interrupted.
        if (requestCode != 2 || callback == null || grantResults == null || grantResults.length == 0) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // When no rationale would be shown, for example after the user chose not to be asked
            // again, a non-cancelable dialog offers to open the app settings. Otherwise status 2
            // is returned at once.
            if (!ActivityCompat.shouldShowRequestPermissionRationale((AbstractWeexActivity) mWXSDKInstance.getContext(), permissions[0])) {
                AlertDialog settingsDialog = DialogUtil.createAlertDialog(((FragmentActivity) mWXSDKInstance.getContext()).getSupportFragmentManager(),
                        0, "打开定位权限", "此产品需要获取您的定位信息，请到\"设置->应用->示例应用->权限\"中打开",
                        "取消", "去设置", "",
                        new AlertDialog.Builder.AlertDialogClickListener() {
                            @Override
                            public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
                                dialog.dismiss();
                                // The left button is the first label, "取消", and reports status 2.
                                // The other button opens the settings screen.
                                if (buttonType == AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON) {
                                    onNegative();
                                } else {
                                    onPositive();
                                }
                            }

                            public void onNegative() {
                                callback.invoke(failedJsonString(2));
                            }

                            public void onPositive() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", mWXSDKInstance.getContext().getPackageName(), null));
                                mWXSDKInstance.getContext().startActivity(intent);
                                // Status 3 is sent right after the settings screen starts, not
                                // after the user returns.
                                callback.invoke(failedJsonString(3));
                            }
                        });
                settingsDialog.showDialog();
                settingsDialog.setCancelable(false);
            }else{
                callback.invoke(failedJsonString(2));
            }
        }else {
            // A grant at the prompt returns status 0 and does not start location.
            callback.invoke(failedJsonString(0));

        }

    }

    /**
     * Shows a progress dialog and runs the shared LocationClient for a single fix. Both listener
     * paths stop the client and dismiss the dialog after invoking the callback.
     */
    private void getLocation(Activity activity, final JSCallback callback){
        final LocationClient client = LocationClient.getInstance();
        DialogController.getInstance().showProgress((FragmentActivity) activity, "定位中...");
        client.setContext(activity);
        client.setOnce(true);
        client.start();
        client.setListener(new LocationListener() {
            @Override
            public void onLocation(String province, String cityName, String latitude, String longtitude) {
                JSONObject jsonObject=new JSONObject();
                try {
                    jsonObject.put("province",province);
                    jsonObject.put("city",cityName);
                    jsonObject.put("latitude",latitude);
                    jsonObject.put("longitude",longtitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                   callback.invoke(jsonObject.toString());
                   client.stop();
                DialogController.getInstance().dismissProgress();

            }

            @Override
            public void onFailed() {
                callback.invoke(failedJsonString(1));
                client.stop();
                DialogController.getInstance().dismissProgress();
            }
        });
    }

    /**
     * Builds the {"status":n} payload used by every non-success path.
     */
    private String failedJsonString(int status){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("status",status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
