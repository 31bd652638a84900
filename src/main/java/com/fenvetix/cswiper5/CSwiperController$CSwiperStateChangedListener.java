/*
 * Marker type for state-change listeners; it declares no methods to implement.
 */
package com.fenvetix.cswiper5;

public interface CSwiperController$CSwiperStateChangedListener {
}
