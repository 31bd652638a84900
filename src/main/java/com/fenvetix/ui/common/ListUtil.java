/*
 * Gives a ListView a fixed height, computed from its first row, so only part of a longer list
 * shows.
 */
package com.fenvetix.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * listview 工具类
 * 
 */
public class ListUtil {

    /**
     * 调整ListView在ScrollView中的高度<br>
     * 解决多ListView完全展示的问题
     * 
     * @param listView
     * @param row
     *        完整展示的行数
     */
     public static void setListViewHeight(ListView listView, int row) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
		      return;
		  }
		// Lists with row items or fewer keep their height. measure(0, 0) measures the first row
		// unconstrained. The height is row-1 full rows, half a row and row dividers: lineHeight
		// 100, row 3 and divider 2 give 200 + 50 + 6 = 256.
		if (listAdapter.getCount() > row) {
			View listItem = listAdapter.getView(0, null, listView);
			listItem.measure(0, 0);
			int lineHeight = listItem.getMeasuredHeight();
			int dividerHeight = listView.getDividerHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					lineHeight * (row-1) + (lineHeight / 2) + dividerHeight * row);
			listView.setLayoutParams(params);
		}
	}
}
