/*
 * Lazily builds one shared Integrity checker over the application instance; the synchronized
 * getter keeps concurrent first calls from building two.
 */
package com.fenvetix.platform.common;

import com.fenvetix.foundation.security.Integrity;

/**
 * 安全检查引用
 */
public class SecurityRef {
	private static SecurityRef instance;
	public Integrity integrity;

	private SecurityRef() {
		integrity = new Integrity(ApplicationEx.getInstance());
	}

	public static synchronized SecurityRef getInstance() {
		if (instance == null) {
			instance = new SecurityRef();
		}
		return instance;
	}
}
