/*
 * Shows one record's details passed in through the intent as a serializable RecordDetail, for
 * logged-in users only. For any business code but U16 it shows the record's status text with a
 * status icon at the top and hides the progress view; for U16 it hands the record to the progress
 * view instead. In both cases the detail view renders the whole record.
 */
package com.fenvetix.credit.activity.business.jiaoyixiangqing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.business.jiaoyixiangqing.JiaoYiDetailView;
import com.fenvetix.credit.bll.business.jiaoyixiangqing.JiaoYiProgresssView;
import com.fenvetix.credit.bll.business.jiaoyixiangqing.RecordDetail;

public class JiaoYiDetailActivity extends AppBaseActivity {
	private JiaoYiProgresssView progressView;
	private JiaoYiDetailView detailView;
	private TextView topTextView;
	/**
	 * Intent extra key under which the caller must put a Serializable RecordDetail, since initData
	 * casts the extra to that type.
	 */
	public static final String INTENT_DATA_OBJECT_TYPE = "INTENT_DATA_OBJECT_TYPE";

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jiaoyi_detial);
		initViews();
		// initData fills the views that initViews looks up, so this order must hold or topTextView
		// and the other views would still be null.
		initData();
	}

	@Override
	protected boolean requiresLogin() {
		return true;
	}

	private void initViews() {
		progressView = (JiaoYiProgresssView) findViewById(R.id.activity_jiaoyi_detail_progress);
		detailView = (JiaoYiDetailView) findViewById(R.id.activity_jiaoyi_detail_textview);
		topTextView = (TextView) findViewById(R.id.activity_jiaoyi_detail_top_textview);
	}

	private void initData() {
		navigationBar.setTitle(getString(R.string.jiaoyi_detail));
		if(getIntent() != null && getIntent().hasExtra(INTENT_DATA_OBJECT_TYPE)){
			RecordDetail recordDetail = (RecordDetail) getIntent().getSerializableExtra(INTENT_DATA_OBJECT_TYPE);
			if(recordDetail != null ){
				// getBusinessCode() and getStatusCode() are dereferenced directly, so both must be
				// non-null here.
				if(!recordDetail.getBusinessCode().equals("U16")){
					// Status "03" gets the error image; "00" and every other status code get the
					// green image.
					if (recordDetail.getStatusCode().equals("00")) {
						setRightTextView(R.drawable.btn_choose_green);
					}else if(recordDetail.getStatusCode().equals("03")){
						setRightTextView(R.drawable.img_trade_err);
					}
					else {
						setRightTextView(R.drawable.btn_choose_green);
					}
					topTextView.setText(recordDetail.getStatusText());
					progressView.setVisibility(View.GONE);
					topTextView.setVisibility(View.VISIBLE);
				}else{
					progressView.showProgress(recordDetail);
				}
				detailView.showDetail(recordDetail);
			}
		}
	}
	public void setRightTextView(int drawable_id) {
		Drawable imgDrawable = getResources().getDrawable(drawable_id);
		// setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
		// its own minimum width and height first.
		imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
		topTextView.setCompoundDrawables(imgDrawable, null, null, null);
	}
}
