/*
 * Fills a grid with one cell per Search item, showing its text and icon. Cells are inflated once
 * and reused, with a ViewHolder cached in each view's tag.
 */
package com.fenvetix.credit.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.R;

import java.util.ArrayList;

public class SearchGridViewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<Search> items = new ArrayList<Search>();

	public SearchGridViewAdapter(Context context, ArrayList<Search> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Search object, so callers must index items themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new cell; otherwise the holder stored in its tag avoids
		// repeated findViewById calls.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.activity_main_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_main_search_gridview_image);
			holder.textView = (TextView) convertView
					.findViewById(R.id.id_main_search_gridview_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both text and icon are set on every bind, so a reused cell does not keep the previous
		// item's content.
		holder.textView.setText(items.get(position).text);
		holder.imageView.setImageBitmap(items.get(position).icon);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView textView;
	}
}
