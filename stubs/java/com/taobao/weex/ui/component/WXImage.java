/*
 * Stand-in for the Weex SDK's WXImage, which can't be had here (the Weex engine is served by no
 * registry): the image element. Its host view is an ImageView, and the "src" attribute goes to the view's
 * setImageURI, so a subclass's own ImageView decides how the picture is loaded.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

public class WXImage extends WXComponent<ImageView> {
    public WXImage(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        return new ImageView(context);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        if ("src".equals(key) && param != null) {
            // The Weex SDK loads src through its image adapter, not setImageURI.
            getHostView().setImageURI(Uri.parse(param.toString()));
            return true;
        }
        return super.setProperty(key, param);
    }
}
