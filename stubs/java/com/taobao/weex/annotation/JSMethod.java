/*
 * Stand-in for the Weex SDK's @JSMethod, which can't be had here (the Weex engine is served by no
 * registry): it marks a module method that a page may call through WXSDKInstance.callModuleMethod.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lacks the Weex SDK's uiThread and alias elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
}
