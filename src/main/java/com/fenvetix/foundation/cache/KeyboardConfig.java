package com.fenvetix.foundation.cache;

/**
 * {@link DataCache} 的缓存键
 */
public class KeyboardConfig {

	/**
	 * Entries are keyed by this name alone, so two keys with the same name share one entry.
	 */
	final String name;

	private KeyboardConfig(String name) {
		this.name = name;
	}

	public static KeyboardConfig of(String name) {
		return new KeyboardConfig(name);
	}
}
