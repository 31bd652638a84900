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
import com.fenvetix.foundation.util.AppLogger;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.dialog.MessageDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

/**
 * 定位API
 */

public class LocationModule extends WXModule {

    private JSCallback callback;

    @JSMethod
    public void getLocation(JSCallback callback){
        this.callback=callback;
        try {
            AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.o();
            if (activity != null) {
                int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    getLocation(activity, callback);
                }
            }
        } catch (Exception e) {
            AppLogger.log(e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale((AbstractWeexActivity) mWXSDKInstance.o(), permissions[0])) {
                MessageDialog.showDialog(mWXSDKInstance.o(), "打开定位权限", "此产品需要获取您的定位信息，请到\"设置->应用->示例应用->权限\"中打开",
                        "取消", "去设置",
                        new MessageDialog.ButtonListener() {
                            @Override public void onNegative() {
                                callback.invoke(failedJsonString(2));
                            }

                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", mWXSDKInstance.o().getPackageName(), null));
                                mWXSDKInstance.o().startActivity(intent);
                                callback.invoke(failedJsonString(3));
                            }
                        }).setCancelable(false);
            }else{
                callback.invoke(failedJsonString(2));
            }
        }else {
            callback.invoke(failedJsonString(0));

        }

    }

    private void getLocation(Activity activity, final JSCallback callback){
        final LocationClient client = LocationClient.getInstance();
        DialogController.getInstance().show((FragmentActivity) activity, "定位中...");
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
                DialogController.getInstance().dismiss();

            }

            @Override
            public void onFailed() {
                callback.invoke(failedJsonString(1));
                client.stop();
                DialogController.getInstance().dismiss();
            }
        });
    }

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
