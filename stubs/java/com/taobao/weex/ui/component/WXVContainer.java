/*
 * Stand-in for the Weex SDK's WXVContainer, which can't be had here (the Weex engine is served by no
 * registry): a component whose host view holds its children's views.
 */
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

/**
 * Keeps no list of children, unlike the Weex SDK's container.
 */
public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    public WXVContainer(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }
}
