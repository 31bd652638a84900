/*
 * Hashes or encrypts strings for the web app. md5Encrypt hashes one string, md5EncryptArr hashes
 * each element of an array, and loginPwdEncrypt passes each array element to
 * CommonEncrypt.encryptLoginPassword. Array results keep the input order, index for index, and
 * unknown actions go to the base plugin.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaArgs;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.platform.common.CommonEncrypt;

import org.json.JSONArray;
import org.json.JSONException;

// 加密插件协议实现类
public class EncryptPlugin extends CordovaPlugin {

    /**
     * Final fields with literal initializers are constant variables, which is what lets the switch
     * below use them as case labels.
     */
    private final String md5EncryptAction = "md5Encrypt";
    private final String md5EncryptArrAction = "md5EncryptArr";
    private final String loginPwdEncryptAction = "loginPwdEncrypt";

    @Override
    public boolean execute(String action, CordovaArgs args,
                           CallbackContext callbackContext) {
        switch (action) {
            case md5EncryptAction:
                return encryptMd5(args, callbackContext);
            case md5EncryptArrAction:
                return encryptMd5Arr(args, callbackContext);
            case loginPwdEncryptAction:
                return encryptLoginPwd(args, callbackContext);
            default:
                return super.execute(action, args, callbackContext);
        }
    }

    /**
     * Only JSONException is turned into an error callback; on success every result is sent back in
     * a single array.
     */
    private static boolean encryptLoginPwd(CordovaArgs args, CallbackContext callbackContext) {

        boolean result = false;

        if (args != null) {
            try {
                JSONArray oriPwdArr = args.optJSONArray(0);
                JSONArray encryptedPwdArr = new JSONArray();
                // Element i of the output is the encrypted form of element i of the input, and
                // optString converts non-string elements to text first.
                for (int i = 0; i < oriPwdArr.length(); i++) {
                    String pwd = oriPwdArr.optString(i);
                    String encryptedPwd = CommonEncrypt.encryptLoginPassword(pwd);
                    encryptedPwdArr.put(i, encryptedPwd);
                }
                callbackContext.success(encryptedPwdArr);
                result = true;
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
            }
        }

        return result;
    }

    /**
     * A missing argument is hashed as an empty string; any exception is reported through error,
     * and false is returned.
     */
    private static boolean encryptMd5(CordovaArgs args, CallbackContext callbackContext) {
        boolean result = false;

        if (args != null) {
            try {
                String oriStr = args.optString(0);
                String encryptedMd5 = Digest.md5(oriStr);
                callbackContext.success(encryptedMd5);
                result = true;
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        }
        return result;
    }

    private static boolean encryptMd5Arr(CordovaArgs args, CallbackContext callbackContext) {
        boolean result = false;
        if (args != null) {
            try {
                JSONArray oriArr = args.optJSONArray(0);
                if (oriArr != null) {
                    JSONArray encryptedArr = new JSONArray();
                    int length = oriArr.length();
                    for (int i = 0; i < length; i++) {
                        // optString turns non-string elements into their string form before
                        // hashing, so 12 is hashed as the text 12.
                        String pwd = oriArr.optString(i);
                        String encryptedMd5 = Digest.md5(pwd);
                        encryptedArr.put(i, encryptedMd5);
                    }
                    callbackContext.success(encryptedArr);
                }
                result = true;
            } catch (Exception e) {
                callbackContext.error(e.getMessage());
            }
        }
        return result;
    }
}
