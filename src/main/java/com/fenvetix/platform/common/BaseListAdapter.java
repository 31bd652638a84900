package com.fenvetix.platform.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 子类只需给出每一项的视图
 */
public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;
	protected List items;
	protected LayoutInflater inflater;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItemView(items.get(position), convertView);
	}

	protected abstract View getItemView(Object item, View convertView);
}
