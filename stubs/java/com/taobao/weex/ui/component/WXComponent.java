/*
 * Stand-in for the Weex SDK's WXComponent, which can't be had here (the Weex engine is served by no
 * registry): a page element backed by a native view. createView builds the host view, puts it in the
 * parent's view (or the page's root view), hands it the element's attributes through setProperty and
 * its events through addEvent; fireEvent sends an event the page listens to back to the page.
 */
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class WXComponent<T extends View> {
    private final WXSDKInstance instance;
    private final WXDomObject dom;
    private final WXVContainer parent;
    private final Set<String> events = new HashSet<>();
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        this.instance = instance;
        this.dom = dom;
        this.parent = parent;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        return hostView;
    }

    public WXSDKInstance getInstance() {
        return instance;
    }

    public void createView() {
        hostView = initComponentHostView(instance.getContext());
        ViewGroup container = parent != null ? (ViewGroup) parent.getHostView() : instance.getRootView();
        if (container != null) {
            container.addView(hostView);
        }
        updateProperties(dom.attrs);
        for (String type : dom.events) {
            addEvent(type);
        }
    }

    public void updateProperties(Map<String, Object> props) {
        for (Map.Entry<String, Object> prop : props.entrySet()) {
            setProperty(prop.getKey(), prop.getValue());
        }
    }

    /** Returns whether the component took the attribute. */
    protected boolean setProperty(String key, Object param) {
        // Takes no attribute here, unlike the Weex SDK's base, which handles common style
        // attributes such as opacity.
        return false;
    }

    public void addEvent(String type) {
        events.add(type);
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (events.contains(type)) {
            instance.fireEvent(dom.ref, type, params);
        }
    }
}
