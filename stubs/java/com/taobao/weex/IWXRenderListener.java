/*
 * Stand-in for the Weex SDK's IWXRenderListener, which can't be had here (the Weex engine is served by
 * no registry): how an instance tells its host that the page's root view exists, that the page was
 * rendered, or that it failed.
 */
package com.taobao.weex;

import android.view.View;

public interface IWXRenderListener {
    void onViewCreated(WXSDKInstance instance, View view);

    void onRenderSuccess(WXSDKInstance instance, int width, int height);

    void onException(WXSDKInstance instance, String errCode, String msg);
}
