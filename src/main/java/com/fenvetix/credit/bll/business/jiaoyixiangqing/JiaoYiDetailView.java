/*
 * showDetail clears the view and adds one TextView per field, so calling it again replaces the
 * rows rather than adding to them.
 */
package com.fenvetix.credit.bll.business.jiaoyixiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;

/**
 * 交易详情: 逐行显示一条记录的名称、金额、时间和单号
 */
public class JiaoYiDetailView extends LinearLayout {

	public JiaoYiDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void showDetail(RecordDetail record) {
		removeAllViews();
		addRow(R.string.jiaoyi_detail_name, record.getBusinessName());
		addRow(R.string.jiaoyi_detail_amount, record.getAmount());
		addRow(R.string.jiaoyi_detail_time, record.getTransTime());
		addRow(R.string.jiaoyi_detail_id, record.getId());
	}

	private void addRow(int label, String value) {
		TextView row = new TextView(getContext());
		// The padding is 12 raw pixels and is not scaled by screen density.
		row.setPadding(0, 12, 0, 12);
		row.setText(getContext().getString(label) + "  " + value);
		addView(row);
	}
}
