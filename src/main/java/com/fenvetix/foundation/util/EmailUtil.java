/*
 * Checks email syntax against Android's Patterns.EMAIL_ADDRESS, returning false for null instead
 * of throwing.
 */
package com.fenvetix.foundation.util;

import android.util.Patterns;

public class EmailUtil {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
