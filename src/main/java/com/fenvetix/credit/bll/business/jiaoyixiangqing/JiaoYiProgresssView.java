/*
 * showProgress rebuilds the rows from the record's steps on each call and then sets the view
 * visible, whatever its state was before.
 */
package com.fenvetix.credit.bll.business.jiaoyixiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;

/**
 * 进度型业务 (U16) 的办理进度: 每个步骤一行, 已完成的步骤高亮
 */
public class JiaoYiProgresssView extends LinearLayout {

	public JiaoYiProgresssView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void showProgress(RecordDetail record) {
		removeAllViews();
		for (RecordDetail.Step step : record.getSteps()) {
			TextView row = new TextView(getContext());
			row.setPadding(0, 12, 0, 12);
			row.setText((step.done ? "● " : "○ ") + step.text + "  " + step.time);
			row.setTextColor(getResources().getColor(step.done ? R.color.jiaoyi_step_done : R.color.jiaoyi_step_todo));
			addView(row);
		}
		setVisibility(VISIBLE);
	}
}
