/*
 * Stand-in for the Weex SDK's WXSoInstallMgrSdk, which can't be had here (the Weex engine is served by
 * no registry). The real engine runs pages on a native JavaScript engine built for some CPUs only; this
 * stand-in has no native part, so every CPU can run it.
 */
package com.taobao.weex.utils;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        // Always true here; the Weex SDK answers false on CPUs its native engine lacks.
        return true;
    }
}
