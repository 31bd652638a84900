/*
 * Builds a vertical item made of a top colored separator bar, a center container and a bottom
 * colored separator bar, all inflated from one layout. Both constructors call initViews first,
 * which inflates the layout and looks up the three views, and then applyAttributes, which sizes,
 * colors or hides the bars. applyAttributes relies on topBar being set, so the order matters for
 * subclasses that override either method.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;

/**
 * BaseItemView 基类
 * 
 */
public class BaseItemView extends LinearLayout {

	private ImageView topBar;
	private ImageView bottomBar;
	private LinearLayout centerContainer;

	public BaseItemView(Context context) {
		super(context);
		initViews(this);
		applyAttributes(null);
	}

	public BaseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(this);
		applyAttributes(attrs);
	}

	/**
	 * Each bar's height and color come from XML; with no height attribute the default 0 hides the
	 * bar, and with no color the default 0 gives a transparent background. Nothing is applied when
	 * attrs is null or when topBar was never set.
	 */
	protected void applyAttributes(AttributeSet attrs) {
		// 当顶部分隔条或底部分隔条高度为0时，该分隔条不可见
		if (attrs != null && topBar != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
					R.styleable.BaseItemView);
			// getDimension yields pixels as a float, and the cast truncates it, so 0.7px becomes 0
			// and hides the bar.
			int topBarHeight = (int) typedArray.getDimension(
					R.styleable.BaseItemView_topBarHeight, 0);
			if (topBarHeight <= 0) {
				topBar.setVisibility(View.GONE);
			} else {
				// The params come from inflation, so a bar view in the layout without layout
				// params would fail here.
				ViewGroup.LayoutParams params = topBar.getLayoutParams();
				params.height = topBarHeight;
				topBar.setLayoutParams(params);
				topBar.setVisibility(View.VISIBLE);
			}
			int topBarColor = typedArray.getColor(
					R.styleable.BaseItemView_topBarColor, 0);
			topBar.setBackgroundColor(topBarColor);

			int bottomBarHeight = (int) typedArray.getDimension(
					R.styleable.BaseItemView_bottomBarHeight, 0);
			if (bottomBarHeight <= 0) {
				bottomBar.setVisibility(View.GONE);
			} else {
				ViewGroup.LayoutParams params = bottomBar.getLayoutParams();
				params.height = bottomBarHeight;
				bottomBar.setLayoutParams(params);
				bottomBar.setVisibility(View.VISIBLE);
			}
			int bottomBarColor = typedArray.getColor(
					R.styleable.BaseItemView_bottomBarColor, 0);
			bottomBar.setBackgroundColor(bottomBarColor);
			// The TypedArray must be recycled once reading is done, and nothing is read from it
			// afterwards.
			typedArray.recycle();
		}
	}

	public final void setTopLineVisible(boolean visible) {
		topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final void setBottomLineVisible(boolean visible) {
		bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Views are looked up on this view rather than on container, so an override that inflates
	 * elsewhere must keep these ids reachable from here. The returned center container is where
	 * subclasses put their content.
	 */
	protected ViewGroup initViews(ViewGroup container) {
		LayoutInflater.from(getContext()).inflate(R.layout.l_baseitemview,
				container);
		topBar = (ImageView) findViewById(R.id.top_color_bar);
		bottomBar = (ImageView) findViewById(R.id.bottom_color_bar);
		centerContainer = (LinearLayout) findViewById(R.id.center_container);
		return centerContainer;
	}
}
