/*
 * A plain holder whose fields are package-private, so RecordPage and RecordAdapter change records,
 * more and collapsed directly, while other code goes through the getters.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import com.fenvetix.credit.bll.business.jiaoyixiangqing.RecordDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一月份的交易记录, 列表中以一个可折叠的分组显示
 */
public class RecordSection {
	final String title;
	final ArrayList<RecordDetail> records = new ArrayList<RecordDetail>();
	/** 服务器上这一组在本页之后还有记录 */
	boolean more;
	boolean collapsed;

	RecordSection(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public List<RecordDetail> getRecords() {
		return records;
	}

	public boolean hasMore() {
		return more;
	}
}
