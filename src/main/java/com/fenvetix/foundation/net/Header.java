/*
 * Marker interface with no members, used as the element type of response header arrays.
 */
package com.fenvetix.foundation.net;

public interface Header {
}
