package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.platform.bean.FaqItem;

import java.util.ArrayList;

/**
 * 常见问题列表: 每行是问题标题和它的解答
 */
public class FaqListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<FaqItem> faqList;

	public FaqListAdapter(Context context, ArrayList<FaqItem> faqList) {
		this.context = context;
		this.faqList = faqList;
	}

	@Override
	public int getCount() {
		return faqList.size();
	}

	@Override
	public Object getItem(int position) {
		return faqList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.faq_list_item, parent, false);
		}
		FaqItem item = faqList.get(position);
		((TextView) convertView.findViewById(R.id.id_faq_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.id_faq_description)).setText(item.getDescription());
		return convertView;
	}
}
