/*
 * Plain mutable record describing one plugin entry; it holds no logic.
 */
package com.fenvetix.platform.bean;

public class PluginObj {

	public String name;
	public String service;
	public boolean enabled;
}
