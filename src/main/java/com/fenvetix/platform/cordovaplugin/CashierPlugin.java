/*
 * Handles the Cordova "pay" action by showing a cashier dialog on the UI thread and sending its
 * outcome back to JavaScript through the callback context. Each call to execute first refreshes
 * the activity and fragment manager, then hands off to pay.
 */
package com.fenvetix.platform.cordovaplugin;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.platform.common.DialogController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierPlugin extends CordovaPlugin {

    private final int callbackDelayMs = 500;
    private FragmentActivity activity;
    private FragmentManager fragmentManager;
    private boolean payInProgress = false;

    public CashierPlugin() {
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Refreshed on each call so the dialog uses the current host activity; the cast fails
        // unless that activity is a FragmentActivity.
        activity = (FragmentActivity) cordova.getActivity();
        fragmentManager = activity.getSupportFragmentManager();
        if ("pay".equals(action)) {
            return pay(args, callbackContext);
        }
        // Returning false tells Cordova the action is not handled.
        return false;
    }

    private boolean pay(JSONArray array, final CallbackContext callbackContext) throws JSONException {
        // Throws JSONException before any dialog is shown if the array is empty or its first
        // element is not an object.
        final JSONObject payParams = array.getJSONObject(0);
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogController.getInstance().showCashier(activity, payParams, new DialogController.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // The result is cast, so the controller must pass a JSONObject.
                        callbackContext.success((JSONObject) result);
                    }

                    @Override
                    public void onFailure() {
                        callbackContext.error("");
                    }
                });
            }
        });
        // Clear the in-progress flag after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                payInProgress = false;
            }
        }, callbackDelayMs);
        // Returns at once; the JavaScript result arrives later through the dialog callback.
        return true;
    }
}
