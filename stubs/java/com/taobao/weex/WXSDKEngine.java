/*
 * Stand-in for the Weex SDK's WXSDKEngine, which can't be had here (the Weex engine is served by no
 * registry): the table of native modules and components, by the names pages call them.
 */
package com.taobao.weex;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();
    static final Map<String, Class<? extends WXComponent>> components = new HashMap<>();

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) {
        modules.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) {
        components.put(type, componentClass);
        return true;
    }
}
