/*
 * Pager adapter that shows a fixed list of pre-built page views and, when a page is tapped, acts
 * on the Advertising at the same index. Type "0" opens the url with an ACTION_VIEW intent, type
 * "2" turns params into a JSON bundle and launches the url through BusinessLauncher, and types "1"
 * and "3" start nothing. Every type except "3" also logs an advertising statistic event. Views and
 * advertisings are matched by position, so advertisings needs an entry for each view.
 */
package com.fenvetix.credit.activity.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.statistic.StatisticManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdvAdapter extends PagerAdapter {
	/**
	 * Holds the pages; getCount uses its size, and each position indexes both this list and
	 * advertisings.
	 */
	private List views = null;
	ArrayList<Advertising> advertisings = new ArrayList<Advertising>();
	Context context;

	public AdvAdapter(List views, ArrayList<Advertising> advertisings,
			Context context) {
		super();
		this.views = views;
		this.context = context;
		this.advertisings = advertisings;
	}

	/**
	 * Only detaches the view; the same view object is added again when the page is next
	 * instantiated.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
		
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		((View) views.get(position)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(advertisings.get(position).type.equals("0")){
					Uri uri = Uri.parse(advertisings.get(position).url);
			        Intent it = new Intent(Intent.ACTION_VIEW, uri);
			        context.startActivity(it);
				}else if(advertisings.get(position).type.equals("1")){
					
				}else if(advertisings.get(position).type.equals("2")){
					String vdata = advertisings.get(position).params;
					Bundle data = new Bundle();
					// params such as "a=1&b=2" become the JSON {"a":"1","b":"2"} under the "data"
					// key; a pair with no "=" or with an empty value is skipped.
					if(vdata.contains("&")){
						String[] s = advertisings.get(position).params.split("&");
						JSONObject json = new JSONObject();
						for(int i=0; i<s.length; i++){
							String[] ss = s[i].split("=");
							try {
								json.put(ss[0], ss[1]);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						data.putString("data", json.toString());
					}else if(advertisings.get(position).params.contains("=")){
						String[] s = advertisings.get(position).params.split("=");
						JSONObject json = new JSONObject();
						try {
							json.put(s[0], s[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
						data.putString("data", json.toString());
					}
					// Launches even when the bundle is empty.
					BusinessLauncher.launch(context, advertisings.get(position).url, data);
				}else if(advertisings.get(position).type.equals("3")){
				}
				// This also logs for types "1", "2" and any unlisted type, not only for "0".
				if(!advertisings.get(position).type.equals("3")){
					StatisticManager.getInstance(context).onEvent(StatisticManager.ADVERTISING_EVENT,
							"Activity-1", "0", "");
				}
			}
		});
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Null state plus an empty restoreState means nothing of the pager is kept across recreation.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
