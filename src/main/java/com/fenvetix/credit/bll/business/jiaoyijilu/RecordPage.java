/*
 * Parses one page into month groups, replacing any groups from an earlier load.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import com.fenvetix.credit.bll.business.jiaoyixiangqing.RecordDetail;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * queryTransInfoList.do 返回的一页: {totalCount, hasMore, list:[记录, 按时间倒序]}, 记录按月份分组
 */
public class RecordPage {
	private int total;
	private int size;
	private final List<RecordSection> sections = new ArrayList<RecordSection>();

	public void load(JSONObject json) throws JSONException {
		total = json.getInt("totalCount");
		JSONArray list = json.getJSONArray("list");
		size = list.length();
		sections.clear();
		RecordSection section = null;
		for (int i = 0; i < size; i++) {
			RecordDetail record = new RecordDetail(list.getJSONObject(i));
			String time = record.getTransTime();
			// Characters 0-3 become the year and 5-6 the month, so a separator is expected at
			// index 4; a time shorter than 7 characters becomes its own title.
			String title = time.length() >= 7 ? time.substring(0, 4) + "年" + time.substring(5, 7) + "月" : time;
			if (section == null || !section.title.equals(title)) {
				section = new RecordSection(title);
				sections.add(section);
			}
			section.records.add(record);
		}
		if (section != null) {
			// hasMore is set only on the page's last group, since with time-descending records
			// only that group can continue on the next page; optBoolean gives false when the key
			// is missing.
			section.more = json.optBoolean("hasMore");
		}
	}

	public int getTotal() {
		return total;
	}

	/** 本页的记录条数 */
	public int getSize() {
		return size;
	}

	public List<RecordSection> getSections() {
		return sections;
	}
}
