/*
 * Adapter base that serves a list of items by position and leaves building each row to subclasses
 * through getItemView.
 */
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
	/** 给出时, 没有可复用的视图就用它新建一行 */
	private int itemLayout;

	/**
	 * Leaves context, items and inflater null and itemLayout 0, so a subclass using it must assign
	 * items itself; until then getCount reports 0.
	 */
	protected BaseListAdapter() {
	}

	protected BaseListAdapter(Context context, List items, int itemLayout) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.itemLayout = itemLayout;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the hosting view asks for no rows and getItem is not
		// reached while items is null.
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
		// With itemLayout 0 nothing is inflated, so getItemView may receive a null convertView and
		// must then build the row itself.
		if (convertView == null && itemLayout != 0) {
			convertView = inflater.inflate(itemLayout, parent, false);
		}
		return getItemView(items.get(position), convertView);
	}

	protected abstract View getItemView(Object item, View convertView);
}
