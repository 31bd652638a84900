/*
 * Supplies input filters that cap editable text at 20 characters.
 */
package com.fenvetix.foundation.util;

import android.text.InputFilter;

public class RuleUtil {

    public static InputFilter[] getLengthFilters() {
        return new InputFilter[] { new InputFilter.LengthFilter(20) };
    }
}
