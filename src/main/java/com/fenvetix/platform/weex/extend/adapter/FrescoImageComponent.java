/*
 * Defines a Weex image component that keeps all of WXImage's behavior but uses a FrescoImageView
 * as its host view in place of a plain ImageView.
 */
package com.fenvetix.platform.weex.extend.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXImage;
import com.taobao.weex.ui.component.WXVContainer;

public class FrescoImageComponent extends WXImage {

    public FrescoImageComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean isLazy) {
        super(instance, dom, parent);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {

        // The returned view becomes this component's host view, so WXImage works with it wherever
        // it uses the ImageView.
        FrescoImageView imageView = new FrescoImageView(context);
        return imageView;
    }
}
