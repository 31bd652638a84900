/*
 * Stand-in for the Weex SDK's @WXComponentProp, which can't be had here (the Weex engine is served by no
 * registry): names the attribute a component setter stands for.
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
