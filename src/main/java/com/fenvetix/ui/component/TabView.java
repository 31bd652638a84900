/*
 * A bar of up to four tabs, inflated from l_tabview and styled from TabView XML attributes. The
 * constructor reads every attribute into fields, then finds each tab's container, label and tips
 * badge through the fixed id arrays and stores them in tabs. onClick reuses the same fields to
 * repaint the bar. Clicking a label selects its index, which switches that tab to the selected
 * background, image and text color and resets the others.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class TabView extends LinearLayout implements View.OnClickListener {

	/**
	 * Indexed by tab; 0 means no image, which setBackgroundResource treats as clearing the
	 * background.
	 */
	private int[] tabSrcs = new int[4];
	private int[] tabSelectedSrcs = new int[4];
	private int tabSelectedTextColor;
	private int tabTextColor;
	private int tipsBackground;
	private int backgroundSrc;
	private int selectedBackground;
	private int splitImage;
	private int tabCount;
	/**
	 * -1 when no tab is selected, including after a click on a view that is not a tab label.
	 */
	private int selectedIndex = -1;
	/**
	 * The three id arrays are parallel: index i gives tab i's container, label and tips badge.
	 */
	private int[] tabIds = new int[]{ 
			R.id.tab1, 
			R.id.tab2,
			R.id.tab3, 
			R.id.tab4,
		};
	private int[] tabImageIds = new int[]{ 
			R.id.tab1image,
			R.id.tab2image, 
			R.id.tab3image, 
			R.id.tab4image, 
	};
	private int[] tabTipsIds = new int[]{ 
			R.id.tab1tips,
			R.id.tab2tips, 
			R.id.tab3tips, 
			R.id.tab4tips, 
	};
	private String[] tabTexts = new String[4];
	private Tab[] tabs = new Tab[4];
	private int tipsTextColor;
	private float tabTextSize;

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The value that stays in place when the editor preview skips attribute reading.
		tabCount = 4;

		// 测试是否工作在 UI 设计界面内
		if (!isInEditMode()) {
			// In edit mode nothing is inflated, so every tabs entry stays null.
			initFromAttributes(context, attrs);
		}
	}

	private void initFromAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabView);
		float tipsTextSize;
		try {
			backgroundSrc = a.getResourceId(R.styleable.TabView_backgroundSrc, 
					0);
			selectedBackground = a.getResourceId(R.styleable.TabView_selectedTabBg,
					0);
			splitImage = a.getResourceId(R.styleable.TabView_splitImage, 
					0);
			tipsBackground = a.getResourceId(R.styleable.TabView_tipsBackground, 
					0);
			tipsTextColor = a.getColor(R.styleable.TabView_tipsTextColor, 
					Color.WHITE);
			// Must be between 0 and 4, because tabs and the id arrays have four slots and the loop
			// below indexes them up to tabCount - 1.
			tabCount = a.getInt(R.styleable.TabView_tabCount, 
					4);
			
			tabTextSize = a.getDimension(
					R.styleable.TabView_tabTextSize,
					0);
			
			tabTextColor = a.getColor(R.styleable.TabView_lklTabTextColor, Color.BLACK);
			
			tabSelectedTextColor = a.getColor(R.styleable.TabView_lklTabSelectedTextColor, Color.BLACK);

			tabSrcs[0] = a.getResourceId(R.styleable.TabView_tab1Src, 0);
			tabSrcs[1] = a.getResourceId(R.styleable.TabView_tab2Src, 0);
			tabSrcs[2] = a.getResourceId(R.styleable.TabView_tab3Src, 0);
			tabSrcs[3] = a.getResourceId(R.styleable.TabView_tab4Src, 0);

			tabSelectedSrcs[0] = a.getResourceId(
					R.styleable.TabView_tab1SelectedSrc, 0);
			tabSelectedSrcs[1] = a.getResourceId(
					R.styleable.TabView_tab2SelectedSrc, 0);
			tabSelectedSrcs[2] = a.getResourceId(
					R.styleable.TabView_tab3SelectedSrc, 0);
			tabSelectedSrcs[3] = a.getResourceId(
					R.styleable.TabView_tab4SelectedSrc, 0);

			tabTexts[0] = a.getString(R.styleable.TabView_tab1Text);
			tabTexts[1] = a.getString(R.styleable.TabView_tab2Text);
			tabTexts[2] = a.getString(R.styleable.TabView_tab3Text);
			tabTexts[3] = a.getString(R.styleable.TabView_tab4Text);
			
			tipsTextSize = a.getDimension(
					R.styleable.TabView_tipsTextSize,
					0);
		} finally {
			a.recycle();
		}
		LayoutInflater.from(context).inflate(R.layout.l_tabview, this, true);

		// Every tab starts unselected, with the normal container background, label image and text
		// color.
		for (int i = 0; i < tabCount; i++) {
			tabs[i] = new Tab(this);
			tabs[i].container = (FrameLayout) findViewById(tabIds[i]);
			tabs[i].container.setBackgroundResource(backgroundSrc);

			tabs[i].container.setVisibility(View.VISIBLE);
			tabs[i].label = (TextView) findViewById(tabImageIds[i]);
			//text size
			if(Float.compare(tabTextSize, 0) > 0)
			{
				tabs[i].label.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			}
			//text color 
			tabs[i].label.setTextColor(tabTextColor);
			// Labels, not containers, receive the clicks; onClick identifies the tab from the
			// label's id.
			tabs[i].label.setOnClickListener(this);
			tabs[i].label.setBackgroundResource(tabSrcs[i]);
			// split image
			if (splitImage != 0) {
				// Shown at the label's right edge as a compound drawable.
				Drawable drawable = context.getResources().getDrawable(splitImage);
				if(drawable != null)
				{
					tabs[i].label.setCompoundDrawables(null, null, drawable, null);
				}
			}
			//绑定文字
			if(!"".equals(tabTexts[i]))
			{
				// An empty text attribute leaves the label's text from the layout.
				tabs[i].label.setText(tabTexts[i]);
			}

			tabs[i].tips = (TextView) findViewById(tabTipsIds[i]);
			tabs[i].tips.setTextColor(tipsTextColor);
			tabs[i].tips.setBackgroundResource(tipsBackground);
			
			//修改Tips文字大小
			if(Float.compare(tipsTextSize, 0) > 0)
			{
				tabs[i].tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipsTextSize);
			}
			//绑定切割图
			if (i < tabCount - 1) {
				// Every tab but the last also gets the split image in its container at index 0.
				// That is the bottom of the FrameLayout's drawing order, and it sits on the right
				// edge so it divides this tab from the next.
				ImageView splitImg = new ImageView(context);
				splitImg.setBackgroundResource(splitImage);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT, Gravity.RIGHT);
				splitImg.setLayoutParams(layoutParams);
				tabs[i].container.addView(splitImg, 0);
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		selectedIndex = -1;
		// Scans all four label ids rather than tabCount; clicking tab3image, for example, sets
		// selectedIndex to 2.
		for(int i = 0; i < tabIds.length; i++)
		{
			if(id == tabImageIds[i])
			{
				selectedIndex = i;
			}
		}
		
		for (int i = 0; i < tabCount; i++) {

			if (selectedIndex != i) {
				
				tabs[i].container.setBackgroundResource(backgroundSrc);
				tabs[i].label.setBackgroundResource(tabSrcs[i]);
				tabs[i].label.setTextColor(tabTextColor);
			} else {

				tabs[i].container.setBackgroundResource(selectedBackground);
				// With no selected image, the label keeps its current background: the normal image
				// from the constructor or from the last reset.
				if (tabSelectedSrcs[i] != 0) {
					tabs[i].label
							.setBackgroundResource(tabSelectedSrcs[i]);
				
				}
				tabs[i].label.setTextColor(tabSelectedTextColor);
			}
		}
	}

	/**
	 * One tab: its container, its label and its tips badge.
	 */
	static class Tab {
		final TabView owner;
		FrameLayout container;
		TextView label;
		TextView tips;

		Tab(TabView owner) {
			this.owner = owner;
		}
	}
}
