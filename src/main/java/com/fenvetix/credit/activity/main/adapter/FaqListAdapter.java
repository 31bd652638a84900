/*
 * Shows one FAQ per row, with its title above its description.
 */
package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.platform.bean.FaqItem;
import com.fenvetix.platform.common.BaseListAdapter;

import java.util.ArrayList;

/**
 * 常见问题列表: 每行是问题标题和它的解答
 */
public class FaqListAdapter extends BaseListAdapter {

	public FaqListAdapter(Context context, ArrayList<FaqItem> faqList) {
		super(context, faqList, R.layout.faq_list_item);
	}

	@Override
	protected View getItemView(Object obj, View convertView) {
		// The base adapter passes each list element here as an Object.
		FaqItem item = (FaqItem) obj;
		((TextView) convertView.findViewById(R.id.id_faq_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.id_faq_description)).setText(item.getDescription());
		return convertView;
	}
}
