/*
 * Inflates the bar layout, finds its back, title, two action views and bottom divider, and turns
 * clicks into onNavBarItemClick calls. A drop-down menu attached to the back or title view takes
 * that view's clicks before the listener sees them. Left and right icons are either set directly
 * through setItem or fetched by Picasso into IconTarget objects kept in fields. reset restores the
 * saved back arrow and background, the default visibility and dark text.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.ui.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * 导航栏: 左边返回, 中间标题, 右边两个按钮, 底部灰色分割线
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {

	public enum NavigationBarItem {
		back, action, action2
	}

	public interface OnNavBarClickListener {
		void onNavBarItemClick(NavigationBarItem item);
	}

	public OnNavBarClickListener onNavBarClickListener;

	/** 可挂下拉菜单的条目 */
	public enum NavItem {
		back, title
	}

	private KeyboardConfig dropDownMenu;

	private TextView backView;
	private TextView titleView;
	private TextView actionView;
	private TextView action2View;
	private ImageView grayMask;
	private Drawable backDrawable;
	private int defaultBackground;

	/** Picasso holds targets weakly, so the loading ones are kept here. */
	private IconTarget leftTarget;
	private IconTarget rightTarget;

	public NavigationBar(Context context) {
		this(context, null);
	}

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.l_navigation_bar, this, true);
		backView = (TextView) findViewById(R.id.nav_back);
		titleView = (TextView) findViewById(R.id.nav_center_text);
		actionView = (TextView) findViewById(R.id.nav_right_btn);
		action2View = (TextView) findViewById(R.id.nav_right_btn2);
		grayMask = (ImageView) findViewById(R.id.nav_bottom_image);
		// The layout's left back arrow and the background colour are saved here so that reset can
		// undo later changes such as applyAppMode.
		backDrawable = backView.getCompoundDrawables()[0];
		defaultBackground = getResources().getColor(R.color.ui_navigation_bar_bg);
		backView.setOnClickListener(this);
		actionView.setOnClickListener(this);
		action2View.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Checked before the listener: when the menu hangs on the back view, a back tap opens the
		// menu and onNavBarItemClick never receives back.
		if (dropDownMenu != null && v == dropDownMenu.anchor) {
			dropDownMenu.show();
			return;
		}
		if (onNavBarClickListener == null) {
			return;
		}
		if (v == backView) {
			onNavBarClickListener.onNavBarItemClick(NavigationBarItem.back);
		} else if (v == actionView) {
			onNavBarClickListener.onNavBarItemClick(NavigationBarItem.action);
		} else if (v == action2View) {
			onNavBarClickListener.onNavBarItemClick(NavigationBarItem.action2);
		}
	}

	/** item 被点击时在其下方弹出选项菜单, selected 为选中项 */
	public void setDropDownMenu(NavItem item, List<KeyboardConfig.OptionItem> options, int selected,
			KeyboardConfig.OptionListener optionListener, KeyboardConfig.MenuListener menuListener) {
		// Replacing a menu keeps the old anchor's click listener; a later tap on an old title
		// anchor matches none of the branches in onClick and does nothing.
		TextView anchor = item == NavItem.back ? backView : titleView;
		dropDownMenu = new KeyboardConfig(anchor, options, selected, optionListener, menuListener);
		anchor.setOnClickListener(this);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitleResource(int resId) {
		setTitle(resId);
	}

	public void setTitleDrawables(int left, int top, int right, int bottom) {
		titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	public void setBackVisibility(int visibility) {
		backView.setVisibility(visibility);
	}

	/**
	 * Makes the button visible as well, since reset hides it.
	 */
	public void setActionBtnText(int resId) {
		actionView.setText(resId);
		actionView.setVisibility(VISIBLE);
	}

	public void setActionVisibility(int visibility) {
		actionView.setVisibility(visibility);
	}

	/** 恢复默认: 只有返回键和空标题 */
	public void reset() {
		// The drop-down menu and click listener are left as they are; only the looks are reset,
		// ending with dark text through setWhiteStatus(false).
		titleView.setText("");
		backView.setText("");
		backView.setCompoundDrawablesWithIntrinsicBounds(backDrawable, null, null, null);
		backView.setVisibility(VISIBLE);
		actionView.setVisibility(GONE);
		action2View.setVisibility(GONE);
		grayMask.setVisibility(VISIBLE);
		setBackgroundColor(defaultBackground);
		setWhiteStatus(false);
	}

	/** 应用模式: 左边条目由页面决定, 不显示默认的返回箭头 */
	public void applyAppMode() {
		// Clears every compound drawable of the back view, not just the arrow; reset puts the
		// saved arrow back.
		backView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	/** 白色字体 (深色背景) 或深色字体 (浅色背景) */
	public void setWhiteStatus(boolean white) {
		int color = getResources().getColor(white ? R.color.white : R.color.black_333333);
		titleView.setTextColor(color);
		backView.setTextColor(color);
		actionView.setTextColor(color);
		action2View.setTextColor(color);
	}

	public void setNavigationBackgroundColor(int color) {
		setBackgroundColor(color);
	}

	public void hideGrayMask() {
		grayMask.setVisibility(GONE);
	}

	/** 左边图标, path为图片地址 */
	public void setLeftIcon(String path) {
		leftTarget = loadIcon(backView, path);
	}

	public void setLeftIconPath(String path) {
		setLeftIcon(path);
	}

	/** 右边第一个按钮的图标, path为图片地址 */
	public void setRightIcon(String path) {
		rightTarget = loadIcon(actionView, path);
	}

	/** text不为空时显示文字, 否则显示大小为width*height的图标 */
	public void setLeftItem(String text, Drawable drawable, int width, int height) {
		setItem(backView, text, drawable, width, height);
	}

	public void setLeftButton(String text, Drawable drawable, int width, int height) {
		setLeftItem(text, drawable, width, height);
	}

	public void setRightItem(String text, Drawable drawable, int width, int height) {
		setItem(actionView, text, drawable, width, height);
	}

	private void setItem(TextView item, String text, Drawable drawable, int width, int height) {
		item.setVisibility(VISIBLE);
		// Only null selects the icon branch; an empty string still takes the text branch and
		// removes any icon.
		if (text != null) {
			item.setText(text);
			item.setCompoundDrawables(null, null, null, null);
		} else {
			item.setText("");
			if (drawable != null) {
				// setCompoundDrawables draws with the drawable's own bounds, so they are set here,
				// e.g. 0,0 to 48,48 for a 48 by 48 icon; a null drawable just clears the icon.
				drawable.setBounds(0, 0, width, height);
			}
			item.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private IconTarget loadIcon(TextView item, String path) {
		IconTarget target = new IconTarget(item);
		// The caller stores the returned target, replacing the previous one in that field; the
		// load itself finishes asynchronously through IconTarget.
		Picasso.with(getContext()).load(path).into(target);
		return target;
	}

	private class IconTarget implements Target {
		private final TextView item;

		IconTarget(TextView item) {
			this.item = item;
		}

		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			item.setVisibility(VISIBLE);
			item.setText("");
			// The bitmap replaces any text and is sized by its intrinsic bounds; a failed load
			// leaves the item unchanged.
			item.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), bitmap), null, null, null);
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	}
}
