package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.model.ActivityItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页热门活动: 卡片大小的活动图和标题
 */
public class ActivityAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<ActivityItem> activities;
	private final int cardWidth;
	private final int cardHeight;

	public ActivityAdapter(Context context, ArrayList<ActivityItem> activities, int cardWidth, int cardHeight) {
		this.context = context;
		this.activities = activities;
		this.cardWidth = cardWidth;
		this.cardHeight = cardHeight;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_activity_item, parent, false);
		}
		ActivityItem item = activities.get(position);
		ImageView image = (ImageView) convertView.findViewById(R.id.id_home_activity_image);
		image.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));
		Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.common_advertising_default)
				.resize(cardWidth, cardHeight).centerCrop().into(image);
		((TextView) convertView.findViewById(R.id.id_home_activity_title)).setText(item.getTitle());
		return convertView;
	}
}
