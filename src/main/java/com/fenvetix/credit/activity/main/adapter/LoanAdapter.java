/*
 * Shows one loan of the home-page list per row, with its product name, amount and status text.
 */
package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.model.LoanItem;
import com.fenvetix.platform.common.BaseListAdapter;

import java.util.ArrayList;

/**
 * 首页"我的借款": 产品名, 金额和状态
 */
public class LoanAdapter extends BaseListAdapter {

	public LoanAdapter(Context context, ArrayList<LoanItem> loans) {
		super(context, loans, R.layout.home_loan_item);
	}

	@Override
	protected View getItemView(Object item, View convertView) {
		// The amount and status are shown as given by the item, with no formatting here.
		LoanItem loan = (LoanItem) item;
		((TextView) convertView.findViewById(R.id.id_home_loan_name)).setText(loan.getProductName());
		((TextView) convertView.findViewById(R.id.id_home_loan_amount)).setText(loan.getLoanAmount());
		((TextView) convertView.findViewById(R.id.id_home_loan_status)).setText(loan.getStatusText());
		return convertView;
	}
}
