/*
 * Builds one ImageView per page, loaded by Picasso, plus the loop copies, and serves that list
 * through a simple PagerAdapter. Each view and the close button dismiss the dialog; a page tap
 * also reports to the listener.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvetix.ui.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 图片翻页弹窗: 多于一页时首尾各加一张副本, 翻到副本后无动画地跳到它对应的真实页, 可以一直循环翻页。
 * 点击一页交给 listener 并关闭弹窗。
 */
public class PagerDialog extends Dialog {

	public PagerDialog(Context context, final ArrayList<DialogUtil.DialogPage> pages,
			final DialogUtil.DialogPageListener listener) {
		super(context, R.style.select_phone_style);
		setContentView(R.layout.ui_pager_dialog);
		final ViewPager pager = (ViewPager) findViewById(R.id.ui_pager_dialog_pager);
		final ArrayList<View> views = new ArrayList<View>();
		// Example: pages A, B, C give views C, A, B, C, A; a single page gets no copies, so views
		// and pages then line up one to one.
		if (pages.size() > 1) {
			views.add(pageView(context, pages.get(pages.size() - 1)));
		}
		for (DialogUtil.DialogPage page : pages) {
			views.add(pageView(context, page));
		}
		if (pages.size() > 1) {
			views.add(pageView(context, pages.get(0)));
		}
		for (View view : views) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					// The position reported is an index into views, not pages: with copies, views
					// index 1 is pages index 0, so the listener gets both lists to map it.
					listener.onPageClick(pager.getCurrentItem(), pages, views);
				}
			});
		}
		pager.setAdapter(new PagerAdapter() {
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
				container.addView(views.get(position));
				return views.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		if (views.size() > 1) {
			// Starts on the first real page, skipping the leading copy.
			pager.setCurrentItem(1, false);
			pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
					// Jumping only once scrolling has settled avoids cutting a swipe short; in the
					// five-view example, index 0 jumps to 3 and index 4 jumps to 1.
					if (state != ViewPager.SCROLL_STATE_IDLE) {
						return;
					}
					if (pager.getCurrentItem() == 0) {
						pager.setCurrentItem(views.size() - 2, false);
					} else if (pager.getCurrentItem() == views.size() - 1) {
						pager.setCurrentItem(1, false);
					}
				}
			});
		}
		findViewById(R.id.ui_pager_dialog_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private static View pageView(Context context, DialogUtil.DialogPage page) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		Picasso.with(context).load(page.getImageUrl()).into(view);
		return view;
	}
}
