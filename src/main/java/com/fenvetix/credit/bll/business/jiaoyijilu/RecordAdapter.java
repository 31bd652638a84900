/*
 * Keeps two lists that must agree. sections holds the month groups with their records, and items
 * holds the flat rows passed to setSections, each pointing back by section and position. getView
 * resolves a row through those indices. Changes made through addSections, removeRecord,
 * toggleSection or clear reach the screen only when notifyDataSetChanged or setSections rebuilds
 * shown from items, leaving out the records of collapsed groups.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.business.jiaoyijilu.JiaoYiRecordActivity;
import com.fenvetix.credit.bll.business.jiaoyixiangqing.RecordDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易流水列表的数据: 按月份分组的记录 (getSections) 与展开成行的条目 (setSections);
 * 折叠的分组只显示分组头. 行上的删除按钮向 handler 发送 DELETE_DATA(分组, 位置).
 */
public class RecordAdapter extends BaseAdapter {

	/** 列表中的一行: 类型 1 为分组头 (position 为 -1), 0 为记录 */
	public static class RecordItem {
		/**
		 * type is also the view type from getItemViewType, so it must stay 0 or 1 to fit
		 * getViewTypeCount of 2.
		 */
		public final int type;
		public int section;
		public int position;
		public int flatIndex;

		public RecordItem(int type) {
			this.type = type;
		}
	}

	private final Context context;
	private Handler handler;
	private final List<RecordSection> sections = new ArrayList<RecordSection>();
	private List<RecordItem> items = new ArrayList<RecordItem>();
	/** 显示中的行 (去掉折叠分组里的记录); 折叠在后台线程切换, 到 notifyDataSetChanged 时才生效 */
	private List<RecordItem> shown = new ArrayList<RecordItem>();

	public RecordAdapter(Context context) {
		this.context = context;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public RecordItem getRecordItem(int position) {
		return shown.get(position);
	}

	public RecordDetail getRecord(int section, int position) {
		if (section < 0 || section >= sections.size()) {
			return null;
		}
		List<RecordDetail> records = sections.get(section).records;
		return position < 0 || position >= records.size() ? null : records.get(position);
	}

	/** 删除一条记录, 分组空了则一并删除 */
	public void removeRecord(int section, int position) {
		// Removing an emptied group moves every later group down one index, so the section values
		// in items must be rebuilt before the next redraw.
		RecordSection group = sections.get(section);
		group.records.remove(position);
		if (group.records.isEmpty()) {
			sections.remove(section);
		}
	}

	public void setSections(List<RecordItem> items) {
		this.items = items;
		updateShown();
	}

	public List<RecordSection> getSections() {
		return sections;
	}

	/** 追加一页的分组; 与末尾分组同月的接到末尾分组里 */
	public void addSections(List<RecordSection> more) {
		for (RecordSection group : more) {
			RecordSection last = sections.isEmpty() ? null : sections.get(sections.size() - 1);
			// If the list ends with group A and the new page holds A and then B, A's records join
			// the existing A and B is added after it; titles are matched with equals.
			if (last != null && last.title.equals(group.title)) {
				last.records.addAll(group.records);
				last.more = group.more;
			} else {
				sections.add(group);
			}
		}
	}

	public void clear() {
		sections.clear();
		// items is given a new list rather than cleared, so a list that was passed to setSections
		// is left unchanged.
		items = new ArrayList<RecordItem>();
	}

	public void toggleSection(int section) {
		RecordSection group = sections.get(section);
		group.collapsed = !group.collapsed;
	}

	@Override
	public void notifyDataSetChanged() {
		updateShown();
		super.notifyDataSetChanged();
	}

	private void updateShown() {
		List<RecordItem> rows = new ArrayList<RecordItem>();
		for (RecordItem item : items) {
			// Headers (position -1) stay while their group index exists; records stay only if
			// their group is also open; rows whose section index is past the end are dropped.
			if (item.section < sections.size() && (item.position == -1 || !sections.get(item.section).collapsed)) {
				rows.add(item);
			}
		}
		shown = rows;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return shown.get(position).type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecordItem item = shown.get(position);
		if (item.type == 1) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.jiaoyi_record_section, parent, false);
			}
			RecordSection group = sections.get(item.section);
			((TextView) convertView.findViewById(R.id.jiaoyi_record_section_title))
					.setText((group.collapsed ? "▶ " : "▼ ") + group.title);
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jiaoyi_record_item, parent, false);
		}
		RecordDetail record = getRecord(item.section, item.position);
		((TextView) convertView.findViewById(R.id.jiaoyi_record_item_name)).setText(record.getBusinessName());
		((TextView) convertView.findViewById(R.id.jiaoyi_record_item_amount)).setText(record.getAmount());
		((TextView) convertView.findViewById(R.id.jiaoyi_record_item_time)).setText(record.getTransTime());
		((TextView) convertView.findViewById(R.id.jiaoyi_record_item_status)).setText(record.getStatusText());
		// The listener is set on every bind because a recycled view still carries the previous
		// row's listener; the final item makes the click report this row's section and position.
		convertView.findViewById(R.id.jiaoyi_record_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					// DELETE_DATA carries the section in arg1 and the position in arg2.
					handler.sendMessage(handler.obtainMessage(JiaoYiRecordActivity.DELETE_DATA, item.section, item.position));
				}
			}
		});
		return convertView;
	}
}
