/*
 * Mutable profile of the current user, filled from a JSON object key by key.
 */
package com.fenvetix.platform.bean;

import org.json.JSONObject;

public class User {

	public String userId = "";
	public String customerName = "";
	public String identifierType = "";
	public String identifier = "";
	public String mobilePhone = "";
	/**
	 * Unlike most fields, this one starts as null, not "".
	 */
	public String accessToken;
	public String userFlag = "";
	public String gesturePwd;
	public String vtsn = "";
	
	public User(){
	}
	
	public User(JSONObject json){
		updateFromJson(json);
	}
	
	/**
	 * Partial update: only keys present in obj are copied, and absent keys keep their current
	 * values. For example, {"userId":"7"} changes userId alone. obj must be non-null, because
	 * has() is called on it.
	 */
	public final void updateFromJson(JSONObject obj) {
		
		if (obj.has("mobilePhone")) {
			mobilePhone = obj.optString("mobilePhone");
		}
		
		if (obj.has("accessToken")){
			accessToken = obj.optString("accessToken");
		}
		
		if (obj.has("userFlag")) {
			userFlag = obj.optString("userFlag");
		}
		
		if (obj.has("customerName")) {
			customerName = obj.optString("customerName");
		}
		
		if (obj.has("identifier")) {
			identifier = obj.optString("identifier");
		}
		
		if (obj.has("userId")) {
			userId = obj.optString("userId");
		}
		
		if (obj.has("gesturePwd")) {
			gesturePwd = obj.optString("gesturePwd");
		}
		
		if (obj.has("identifierType")) {
			identifierType = obj.optString("identifierType");
		}
	}
}
