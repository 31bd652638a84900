/*
 * Package-visible holder for one banner entry; AdvAdapter reads type to pick the tap action,
 * params as launch data, and url.
 */
package com.fenvetix.credit.activity.main;

public class Advertising {
	String title; // 标题
	String type; // 类型 0 :URL、2 :businesscode
	String params; // 参数
	String url; // URL

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
