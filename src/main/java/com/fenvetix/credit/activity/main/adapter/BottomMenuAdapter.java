/*
 * Binds one bottom-menu entry per cell: an icon that switches while pressed, a title, and a click
 * that launches the entry's business action. Both icon images are decoded from local file paths
 * each time a cell is bound.
 */
package com.fenvetix.credit.activity.main.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.model.BottomMenuItem;
import com.fenvetix.platform.common.BaseListAdapter;

import java.util.ArrayList;

/**
 * 底部菜单: 图标(按下时换成按下的图标)和标题, 点击打开该项的业务
 */
public class BottomMenuAdapter extends BaseListAdapter {
	private final Activity activity;

	public BottomMenuAdapter(Activity activity, ArrayList<BottomMenuItem> items) {
		super(activity, items, R.layout.activity_main_gridview_item);
		this.activity = activity;
	}

	@Override
	protected View getItemView(Object obj, View convertView) {
		final BottomMenuItem item = (BottomMenuItem) obj;
		StateListDrawable icon = new StateListDrawable();
		// The pressed state must be added first. A StateListDrawable uses the first state that
		// matches, and the empty state set added next matches every state.
		icon.addState(new int[]{android.R.attr.state_pressed},
				new BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(item.getIconPress())));
		icon.addState(new int[]{}, new BitmapDrawable(activity.getResources(), BitmapFactory.decodeFile(item.getIcon())));
		((ImageView) convertView.findViewById(R.id.id_main_search_gridview_image)).setImageDrawable(icon);
		((TextView) convertView.findViewById(R.id.id_main_search_gridview_text)).setText(item.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click opens the business named by the entry's action.
				BusinessLauncher.launch(activity, item.getAction());
			}
		});
		return convertView;
	}
}
