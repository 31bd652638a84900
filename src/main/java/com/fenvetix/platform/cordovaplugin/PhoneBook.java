/*
 * Lets JavaScript pick a contact, open the dialer for a number, or look up the name for a number.
 * A get call stores its callback and launches the contact picker. The picked contact's URI comes
 * back through onActivityResult, which hands it to PhoneBookManager with this plugin as listener,
 * and onPhoneNumberSelected then answers the stored callback. Only one pending pick is tracked,
 * since a second get replaces the stored callback.
 */
package com.fenvetix.platform.cordovaplugin;

import android.content.Intent;
import android.net.Uri;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.PhoneBookManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBook extends CordovaPlugin implements
        PhoneBookManager.OnPhoneNumberSelectedListener {
    private final static int GET_PHONEBOOK = 99;
    private CallbackContext callbackContext;
    private String cachedName = "";
    private String cachedPhone = "";
    /**
     * Passed to PhoneBookManager.pickPhoneNumber; get turns it off when its first argument is
     * non-blank, for example get("123").
     */
    private boolean fetchNumber = true;

    @Override
    public boolean execute(String action, JSONArray args,
                           CallbackContext callbackContext) throws JSONException {
        boolean ret = false;
        if (action.equalsIgnoreCase("get")) {
            String number = args!=null?args.optString(0):"";
            if(StringUtil.isNotBlank(number)){
                this.fetchNumber = false;
            }
            this.callbackContext = callbackContext;
            ret = true;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("vnd.android.cursor.dir/contact");
            // The result arrives in onActivityResult under request code GET_PHONEBOOK, so execute
            // returns true without answering the callback yet.
            this.cordova.startActivityForResult(this, intent, GET_PHONEBOOK);
            return ret;
        }
        else if (action.equalsIgnoreCase("call")) {
           ret = dial(args);
           return ret;
        } else if(action.equalsIgnoreCase("getName")){
            String phoneNumber = args.optString(0);
            String data = PhoneBookManager.getContactName(this.cordova.getActivity(), phoneNumber);
            JSONObject json = new JSONObject();
            // String.valueOf turns a null lookup result into the text "null", so an unknown number
            // yields {"name":"null"} rather than an error.
            json.put("name", String.valueOf(data));
            callbackContext.success(json);
            ret = true;
        }

        return ret;
    }

    private boolean dial(JSONArray args){
        try {
            // The first argument is used verbatim after tel:, so "10086" becomes tel:10086;
            // ACTION_DIAL only fills in the dialer and does not place the call.
            Uri callToUri = Uri.parse("tel:" + args.optString(0));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(callToUri);

            this.cordova.getActivity().startActivity(intent);
        } catch (Exception e){

        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case GET_PHONEBOOK:
                try {
                    // A cancelled pick answers the JavaScript callback with an error and returns
                    // here without calling the base handler.
                    if (intent != null && intent.getData() != null) {
                        final Uri contactUri = intent.getData();
                        PhoneBookManager.pickPhoneNumber(cordova.getActivity(),
                                this.fetchNumber,contactUri, PhoneBook.this);
                    } else {
                        this.callbackContext.error("cancelled");
                        return;
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onPhoneNumberSelected(String name, String phoneNumber) {
        final JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("phoneNumber", phoneNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Answers the callback stored by the latest get, with name and phoneNumber as
        // PhoneBookManager supplied them.
        this.callbackContext.success(object);
    }
}
