/*
 * Stand-in for the Weex SDK's JSCallback, which can't be had here (the Weex engine is served by no
 * registry): the page's answer function handed to a module method. invoke answers once;
 * invokeAndKeepAlive answers and keeps the function for further answers (global events).
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
