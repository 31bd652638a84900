/*
 * Finds which of four control buttons was clicked, sets rightSide for indexes 2 and 3, and reports
 * the index to the controls' listener.
 */
package com.sydedex.mapapi.map;

import android.view.View;

/* 控件的单击事件 */
class ControlClickListener implements View.OnClickListener {
	final MapView.Controls controls;

	ControlClickListener(MapView.Controls c) {
		controls = c;
	}

	@Override
	public void onClick(View v) {
		int i = 0;
		int idx = -1;
		for (i = 0; i < 4; i++) {
			if (!controls.buttons[i].equals(v))
				continue;

			idx = i;
			if (i > 1)
				controls.rightSide = true;
			else
				controls.rightSide = false;
			break;// 找到后退出循环
		}
		// With no matching button, the listener still gets −1 and rightSide keeps its old value.
		if (controls.listener != null)
			controls.listener.onControlClick(idx);
	}
}
