/*
 * Plain data holder for one FAQ entry, a title and its answer text, read and written through
 * getters and setters.
 */
package com.fenvetix.platform.bean;

/**
 * 常见问题的一条: 标题与解答
 */
public class FaqItem {
	private String title;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
