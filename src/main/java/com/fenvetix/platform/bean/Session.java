/*
 * Login state plus the current user; clear() logs out and keeps the same User instance.
 */
package com.fenvetix.platform.bean;

public class Session {
	public boolean loggedIn;
	public User user = new User();

	/**
	 * Blanks the listed user fields to "". The gesturePwd and vtsn fields are left unchanged.
	 */
	public final void clear() {
		loggedIn = false;
		user.userId = "";
		user.customerName = "";
		user.accessToken = "";
		user.mobilePhone = "";
		user.identifier = "";
		user.identifierType = "";
		user.userFlag = "";
	}
}
