/*
 * Bundles the caller's key with the context and with the client ID that MapUtil derives from that
 * context when the object is built.
 */
package com.sydedex.mapapi.geocoder;

import android.content.Context;

import com.sydedex.mapapi.core.MapUtil;

public final class Geocoder {

	/**
	 * 第三方用户的key.
	 */
	
	public String key;
	/**
	 * 客户端ID.
	 */
	public String clientId;

	public Context context;
	
	public Geocoder(Context context, String key) {
		this.clientId = MapUtil.getClientId(context);
		this.context = context;
		this.key = key;
	}

}
