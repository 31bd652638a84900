/*
 * NavigationBar builds one with its anchor view and calls show on click; show opens a focusable
 * popup below the anchor holding a single-choice list of the option texts, with the selected index
 * checked. Picking an item dismisses the popup, which calls menuListener.close through the dismiss
 * listener. Only then are the position and option passed to optionListener. A tap outside calls
 * close alone.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航栏的下拉选项菜单 (NavigationBar.setDropDownMenu): 点击锚点条目时在其下方弹出单选列表
 */
public class KeyboardConfig {

	/** 菜单中的一个选项 */
	public static class OptionItem {
		private final String text;

		public OptionItem(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}

	public interface OptionListener {
		void onSubMenuOptionClick(int index, OptionItem item);
	}

	public interface MenuListener {
		void open();

		void close();
	}

	/**
	 * Package-visible so NavigationBar can tell whether a click came from this menu's anchor.
	 */
	final View anchor;
	private final PopupWindow popup;
	private final MenuListener menuListener;

	/**
	 * The list rows are made from options in order and a click's position indexes back into the
	 * same list, so it must not be reordered or shrunk afterwards; both listeners are used without
	 * null checks.
	 */
	KeyboardConfig(View anchor, final List<OptionItem> options, int selected,
			final OptionListener optionListener, final MenuListener menuListener) {
		this.anchor = anchor;
		this.menuListener = menuListener;
		Context context = anchor.getContext();
		List<String> texts = new ArrayList<String>();
		for (OptionItem option : options) {
			texts.add(option.getText());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, texts));
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setItemChecked(selected, true);
		list.setBackgroundColor(Color.WHITE);
		popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 有背景时点击菜单外部才会关闭
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				menuListener.close();
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				popup.dismiss();
				optionListener.onSubMenuOptionClick(position, options.get(position));
			}
		});
	}

	void show() {
		popup.showAsDropDown(anchor);
		menuListener.open();
	}
}
