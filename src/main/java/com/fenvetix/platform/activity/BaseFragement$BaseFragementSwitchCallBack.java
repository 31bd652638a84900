package com.fenvetix.platform.activity;

/**
 * Marker type that the hosting activity implements to receive fragment switch callbacks.
 */
public interface BaseFragement$BaseFragementSwitchCallBack {
}
