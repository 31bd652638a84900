/*
 * Declares one method through which an implementer hands back an Android Activity.
 */
package com.fenvetix.foundation.webkit;

import android.app.Activity;

public interface LKLWebViewDelegate {
    Activity getActivity();
}
