/*
 * Holds a JsListener field, initially null; the listener interface declares nothing.
 */
package com.fenvetix.credit.activity.common;

public class JavaScriptHandler {
    JsListener listener = null;

    public interface JsListener {
    }
}
