/*
 * Shows a swipeable series of guide images from guideImages, with a row of dots that follows the
 * selected page. Tapping the button on the last page opens MainActivity and closes this screen.
 * initContent builds the pager and dots, the adapter inflates one page per image, and
 * onPageSelected moves the dot highlight and records currentPage. The screen needs no login and
 * opts out of idle logout.
 */
package com.fenvetix.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.main.MainActivity;

/** 用户引导页 */
public class GuideActivity extends AppBaseActivity
{
	/** 引导页图片 */
	static final int[]		guideImages			= new int[] { };
	/** PagerAdpater */
	private GuideAdapter	adapter;

	/** ViewPager */
	private ViewPager		viewPager;
	/** 指示的点的父容器 */
	LinearLayout			dotLayout;
	/** 当前显示页 */
	int						currentPage			= 0;
	private Activity		activity;

	@Override
	protected final boolean requiresLogin()
	{
		return false;
	}

	@Override
	protected final boolean isIdleLogoutEnabled()
	{
		return false;
	}

	@Override
	protected final void initContent(Bundle savedInstanceState)
	{
		this.activity = this;
		setContentView(R.layout.activity_guide);

		navigationBar.setVisibility(View.GONE);
		navigationBar.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.activity_guide_viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.activity_guide_dot_linear);

		// Each dot is inserted at index i so that child i matches page i, which onPageSelected
		// relies on. With zero images the loop adds nothing and the row stays visible but empty.
		if (guideImages.length == 1)// 仅一页，隐藏容器
			dotLayout.setVisibility(View.GONE);
		else
			// 初始化指示的点
			for (int i = 0; i < guideImages.length; i++)
			{
				ImageView imageView = new ImageView(this);
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.selector_guide_dot));

				imageView.setSelected(i == 0);// 选定当前显示页指示的点
				dotLayout.addView(imageView, i, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			}

		adapter = new GuideAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// In the single-page case no dots were added, so calling getChildAt would return
				// null; this check skips the loop there.
				if (dotLayout.getVisibility() != View.GONE)
					for (int i = 0; i < guideImages.length; i++)
					{
						ImageView imageView = (ImageView) dotLayout.getChildAt(i);
						imageView.setSelected(position == i);// 选定当前显示页指示的点
					}

				currentPage = position;
			}
		});
	}

	/** 用户引导页适配器 */
	class GuideAdapter extends PagerAdapter implements android.view.View.OnClickListener
	{
		private GuideAdapter()
		{
		}

		@Override
		public int getCount()
		{
			return guideImages.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			// Works because instantiateItem returns the inflated page view itself as the key
			// object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// A new page is inflated each time the pager asks for a position, and destroyItem
			// removes pages the pager releases.
			View view = getLayoutInflater().inflate(R.layout.activity_guide_item, null);

			int id = guideImages[position];

			ImageView imageView = (ImageView) view.findViewById(R.id.activity_guide_imageview);// 设定图片
			imageView.setImageDrawable(getResources().getDrawable(id));

			View openApp = view.findViewById(R.id.activity_guide_open_app_button);
			// Only the last page shows the button. INVISIBLE rather than GONE keeps its space in
			// the layout on every page.
			openApp.setVisibility(position == guideImages.length - 1 ? View.VISIBLE : View.INVISIBLE);
			// The adapter is the listener for every page's button, but only the last one can be
			// seen and tapped.
			openApp.setOnClickListener(this);

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object)
		{
			if (object != null)
				((ViewGroup) container).removeView((View) object);
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent(GuideActivity.this, MainActivity.class);
			// SINGLE_TOP reuses MainActivity if it is already on top, and finishing removes the
			// guide, so Back does not return to it.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			GuideActivity.this.finish();
		}
	}
}
