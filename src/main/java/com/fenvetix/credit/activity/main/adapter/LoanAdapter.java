package com.fenvetix.credit.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.model.LoanItem;

import java.util.ArrayList;

/**
 * 首页"我的借款": 产品名, 金额和状态
 */
public class LoanAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<LoanItem> loans;

	public LoanAdapter(Context context, ArrayList<LoanItem> loans) {
		this.inflater = LayoutInflater.from(context);
		this.loans = loans;
	}

	@Override
	public int getCount() {
		return loans.size();
	}

	@Override
	public Object getItem(int position) {
		return loans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_loan_item, parent, false);
		}
		LoanItem loan = loans.get(position);
		((TextView) convertView.findViewById(R.id.id_home_loan_name)).setText(loan.getProductName());
		((TextView) convertView.findViewById(R.id.id_home_loan_amount)).setText(loan.getLoanAmount());
		((TextView) convertView.findViewById(R.id.id_home_loan_status)).setText(loan.getStatusText());
		return convertView;
	}
}
