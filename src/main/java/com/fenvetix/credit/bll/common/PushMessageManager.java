/*
 * Holds the most recent push message and whether it has been read, as a single shared instance.
 */
package com.fenvetix.credit.bll.common;

import com.fenvetix.credit.bll.dao.PushDao;
import com.fenvetix.credit.datadefine.PushMsgInfo;

public class PushMessageManager {
	private boolean read;
	private PushMsgInfo pushMessage;
	private PushDao pushDao = PushDao.getInstance();

	private static PushMessageManager instance;

	private PushMessageManager() {
	}

	/**
	 * synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized PushMessageManager getInstance() {
		if (instance == null) {
			instance = new PushMessageManager();
		}
		return instance;
	}

	public final void setPushMessage(PushMsgInfo info) {
		this.pushMessage = info;
		// Each new message starts unread, whatever the state of the previous one.
		this.read = false;
	}
}
