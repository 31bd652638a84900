/*
 * Pages the home banners, where the views list may carry loop copies at both ends. instantiateItem
 * maps each page position back to its banner, and a click logs the banner's 1-based number and
 * opens its target. Pages are added to the container when shown and removed when the pager drops
 * them.
 */
package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.credit.activity.main.tool.HomeDataParser;
import com.fenvetix.credit.model.BannerItem;
import com.fenvetix.platform.statistic.StatisticManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图; 多于一张时 views 首尾各有一张循环用的副本 (首为最后一张, 尾为第一张)。点击打开该图的去向。
 */
public class BannerPagerAdapter extends PagerAdapter {
	private final List<View> views;
	private final ArrayList<BannerItem> banners;
	private final Context context;

	public BannerPagerAdapter(List<View> views, ArrayList<BannerItem> banners, Context context) {
		this.views = views;
		this.banners = banners;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		// With three banners there are five views. Position 0, the copy of the last banner, maps
		// to 2; position 4, the copy of the first, maps to 0; positions 1 to 3 map to 0 to 2. A
		// single view always maps to 0.
		final int index = views.size() == 1 ? 0
				: position == 0 ? banners.size() - 1 : position == views.size() - 1 ? 0 : position - 1;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BannerItem banner = banners.get(index);
				// The event label numbers banners from 1, for example "Home-1-3" for the third.
				StatisticManager.getInstance(context).onEvent(StatisticManager.ADVERTISING_EVENT, "Home-1-" + (index + 1), "1", "");
				HomeDataParser.openTarget(context, banner.getTargetMark(), banner.getTarget(), banner.getTargetParam());
			}
		});
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
