/*
 * Single-method callback that onStateChanged delivers a boolean flag through.
 */
package com.sydedex.mapapi.map;

interface StateListener {
	void onStateChanged(boolean changed);
}
