/*
 * Stand-in for the Weex SDK's WXModule, which can't be had here (the Weex engine is served by no
 * registry): the base of a native module. The instance that created the module sets mWXSDKInstance and
 * passes on the host activity's results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
