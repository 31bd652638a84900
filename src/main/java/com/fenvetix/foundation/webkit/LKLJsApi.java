/*
 * An empty public class with no fields, methods or state.
 */
package com.fenvetix.foundation.webkit;

public class LKLJsApi {

}
