/*
 * Cordova plugin that answers the "readAddressBook" action by returning the device contacts to the
 * web layer. execute stores the host activity first. loadContacts then checks the READ_CONTACTS
 * permission: when it is not granted, it shows a toast and reports "No result". Otherwise it
 * passes the loader's result to success, and any exception from the loader is also reported as "No
 * result".
 */
package com.fenvetix.platform.cordovaplugin;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.quanoto.sdk.ContactsLoader;
import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class AddressBook extends CordovaPlugin {

    private FragmentActivity activity;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Must be set before loadContacts, which uses it for both the permission check and the
        // loader.
        activity = (FragmentActivity) cordova.getActivity();
        if (action.equals("readAddressBook")) {
            return loadContacts(callbackContext);
        }
        return false;
    }

    /**
     * 从通讯录中加载联系人
     */
    private boolean loadContacts(CallbackContext callbackContext) {
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, only when granted, so any
        // other value means denied; the permission is not requested here.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != 0){
            ToastUtil.show(activity,"获取联系人失败，请检测手机访问通讯录权限");
            callbackContext.error("No result");
        }else {
            try{
                ContactsLoader contactsLoader = ContactsLoader.getInstance(activity);
                callbackContext.success(contactsLoader.loadContacts());
            }catch (Exception e){
                e.printStackTrace();
                callbackContext.error("No result");
            }
        }
        // Returns true even after an error, because the action was recognised and the callback was
        // answered.
        return true;
    }
}
