/*
 * Binds one home-page activity per row: an image sized to a fixed card and its title. The card
 * size comes from the caller and is applied to both the view and the decoded image.
 */
package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.model.ActivityItem;
import com.fenvetix.platform.common.BaseListAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 首页热门活动: 卡片大小的活动图和标题
 */
public class ActivityAdapter extends BaseListAdapter {
	private final int cardWidth;
	private final int cardHeight;

	public ActivityAdapter(Context context, ArrayList<ActivityItem> activities, int cardWidth, int cardHeight) {
		super(context, activities, R.layout.home_activity_item);
		this.cardWidth = cardWidth;
		this.cardHeight = cardHeight;
	}

	@Override
	protected View getItemView(Object obj, View convertView) {
		ActivityItem item = (ActivityItem) obj;
		ImageView image = (ImageView) convertView.findViewById(R.id.id_home_activity_image);
		// Forces the image view to the card size, whatever the layout file says, so every row is
		// the same size.
		image.setLayoutParams(new LinearLayout.LayoutParams(cardWidth, cardHeight));
		// A placeholder shows while loading. The image is resized to the card and centre-cropped,
		// so it fills the card and the overflow on one side is cut off.
		Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.common_advertising_default)
				.resize(cardWidth, cardHeight).centerCrop().into(image);
		((TextView) convertView.findViewById(R.id.id_home_activity_title)).setText(item.getTitle());
		return convertView;
	}
}
