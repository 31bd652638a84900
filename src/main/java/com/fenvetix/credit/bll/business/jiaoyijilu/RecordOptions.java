/*
 * Maps the index of a chosen option in group 1 or group 2 to the value sent to the server;
 * getOptions gives the labels in the same order as the indices getOptionValue takes.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import com.fenvetix.ui.component.KeyboardConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易流水的查询选项: 第1组为查询周期 (值为天数), 第2组为交易状态过滤 (空值为全部)
 */
public class RecordOptions {

	private static final String[][] PERIODS = {
			{ "近一周", "7" }, { "近一个月", "30" }, { "近三个月", "90" }, { "近一年", "365" } };
	private static final String[][] STATUSES = {
			{ "全部", "" }, { "处理中", "1" }, { "成功", "2" }, { "失败", "3" } };

	private static String[][] group(int group) {
		// Any group other than 1 falls back to the statuses.
		return group == 1 ? PERIODS : STATUSES;
	}

	public static List<KeyboardConfig.OptionItem> getOptions(int group) {
		ArrayList<KeyboardConfig.OptionItem> items = new ArrayList<KeyboardConfig.OptionItem>();
		for (String[] option : group(group)) {
			items.add(new KeyboardConfig.OptionItem(option[0]));
		}
		return items;
	}

	public static String getOptionValue(int group, int index) {
		// For example, getOptionValue(1, 2) returns "90".
		return group(group)[index][1];
	}
}
