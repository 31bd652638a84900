/*
 * Creates one shared instance on first use; getInstance is synchronized, so two first calls at the
 * same time still make only one.
 */
package com.fenvetix.credit.bll.dao;

/**
 * 推送消息的存取
 */
public class PushDao {
	private static PushDao instance;

	private PushDao() {
	}

	public static synchronized PushDao getInstance() {
		if (instance == null) {
			instance = new PushDao();
		}
		return instance;
	}
}
