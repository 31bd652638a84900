/*
 * Read-only name and value, each exposed through a getter.
 */
package com.fenvetix.foundation.net;

public abstract interface NameValuePair {
    String getName();

    String getValue();
}
