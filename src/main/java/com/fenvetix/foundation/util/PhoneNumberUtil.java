/*
 * Checks 11-digit mobile numbers by their prefix and places calls through an Intent.
 */
package com.fenvetix.foundation.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

public class PhoneNumberUtil {

    public static boolean isValidMobile(String phoneNumber) {
        // Needs 11 digits starting with 13, 14, 15, 17 or 18: "13812345678" matches, while
        // "16812345678" and "1381234567" do not.
        return phoneNumber != null && !phoneNumber.equals("")
            && Pattern.compile("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")
                .matcher(phoneNumber).matches();
    }

    public static void dialPhone(Context context, String phone) {
        try {
            Uri telUri = Uri.parse("tel:" + phone);
            Intent launchIntent = new Intent();
            // ACTION_CALL dials without user confirmation and needs CALL_PHONE; a refusal is
            // caught and passed to LogUtil.
            launchIntent.setAction("android.intent.action.CALL");
            launchIntent.setData(telUri);
            context.startActivity(launchIntent);
        } catch(Exception e) {
            LogUtil.logThrowable(e);
        }
    }
}
