/*
 * Stand-in for the Weex SDK's WXDomObject, which can't be had here (the Weex engine is served by no
 * registry): one element of a page as the page describes it: its ref, its attributes and the events the
 * page listens to. The component built for it reads these when its view is created.
 */
package com.taobao.weex.dom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WXDomObject {
    public final String ref;
    public final Map<String, Object> attrs = new HashMap<>();
    public final Set<String> events = new HashSet<>();

    public WXDomObject(String ref) {
        this.ref = ref;
    }
}
