/*
 * Shows CommmonSelectData items as rows with a title, summary and checkbox, keeping each row's
 * checked state in checkedStates by position. The constructor seeds that public map from the
 * items' selected flags, and getView reads it each time a row is bound.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvetix.ui.R;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MuliSelectAdapter extends BaseAdapter{
	private ArrayList items = new ArrayList();
	LayoutInflater inflater;
	public MuliSelectAdapter(Context context, ArrayList mList) {
		super();
		inflater = LayoutInflater.from(context);
		// A null or empty list leaves the empty default items and an empty map, so getCount
		// returns 0. Field initializers run before this body, so checkedStates already exists here
		// even though it is declared below.
		if (null != mList && mList.size() > 0) {
			this.items = mList;
			//初始化设置所有checkbox都是未选择
			for (int i = 0; i < items.size(); i++) {
				checkedStates.put(i, false);
			}
			
			//将选中的项设置为true
			for (int i = 0; i < items.size(); i++) {
				if (((CommmonSelectData) items.get(i)).selected) {
					checkedStates.put(i, true);
				}
			}

		}
	}

	public Map checkedStates = new HashMap();

	public int getCount() {
		return null == items ? 0 : items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are fully rebound, and the checkbox state comes from checkedStates, not
		// from the old view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ui_muti_select_item, null);
		}
			((TextView) convertView.findViewById(R.id.multiple_title))
					.setText(((CommmonSelectData) items.get(position)).title);
			((TextView) convertView.findViewById(R.id.multiple_summary))
					.setText(((CommmonSelectData) items.get(position)).summary);

			((CheckBox) convertView.findViewById(R.id.multiple_checkbox))
					.setChecked((Boolean) checkedStates.get(position));

		

		return convertView;
	}
}
