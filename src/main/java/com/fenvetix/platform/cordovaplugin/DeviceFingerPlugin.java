/*
 * Cordova plugin that returns device information from FRMS to the web layer as JSON.
 * "getDeviceFinger" sets the FRMS debug flag from DebugConfig.DEBUG, reads its internal map with
 * the application context, and sends the map as a JSON object. "getEncryptDeviceFinger" reads a
 * platform ID and an RSA public key from the first two arguments, then answers success. Action
 * names match case-insensitively, and unmatched actions go to the base class.
 */
package com.fenvetix.platform.cordovaplugin;

import cn.com.dorrario.android.fingerprint.FRMS;

import com.fenvetix.foundation.DebugConfig;
import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.ApplicationEx;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceFingerPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if (action.equalsIgnoreCase("getDeviceFinger")) {
            return getDeviceFinger(callbackContext);
        } else if (action.equalsIgnoreCase("getEncryptDeviceFinger")) {
            // getString throws JSONException when either argument is missing, and that exception
            // propagates out of execute.
            return getEncryptDeviceFinger(callbackContext, args.getString(0).toString(),
                    args.getString(1).toString());
        } else {
            return super.execute(action, args, callbackContext);
        }
    }

    /**
     * 获取设备指纹接口
     */
    private boolean getDeviceFinger(CallbackContext callbackContext) throws JSONException {
        //以下是调用获取device finger
        FRMS frmsInstance = FRMS.getInstance();
        frmsInstance.isDebug(DebugConfig.DEBUG);//调试模式开关
        Map getIntMap = frmsInstance.getInternalMap(ApplicationEx.getInstance().getApplicationContext());//获得设备信息，Map类型
        // Each map entry becomes a property of the JSON object sent to the callback.
        JSONObject results = new JSONObject(getIntMap);
        callbackContext.success(results);
        return true;
    }

    /**
     * 获取设备指纹接口(加密)，当前始终返回空的JSON对象
     * @param callbackContext
     * @param platformId  平台ID
     * @param rsaPublicKey RSA公钥
     */
    private boolean getEncryptDeviceFinger(CallbackContext callbackContext, String platformId,
                                           String rsaPublicKey) throws JSONException {
        JSONObject results = new JSONObject();
        FRMS frmsInstance = FRMS.getInstance();
        frmsInstance.isDebug(DebugConfig.DEBUG);//调试模式开关
        try {
            if (platformId.isEmpty()){

            }
            if (rsaPublicKey.isEmpty()){

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callbackContext.success(results);
        // Returns true so Cordova treats the action as handled.
        return true;
    }
}
