/*
 * Adds a three-part block to the icon row. After IconItemView builds the row, initViews inflates a
 * layout with three text lines on the left, an image in the centre and three text lines on the
 * right. That layout goes into the container the superclass returns, which is IconItemView's left
 * text container. The method then stores references to those seven views.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.ui.R;

/**
 * 
 * 左中右三组分行信息显示
 */
public class FromToInfoItemView extends IconItemView {

	private TextView leftFirstLineText;
	private TextView leftSecondLineText;
	private TextView leftThirdLineText;
	private ImageView centerImageView;
	private TextView rightFirstLineText;
	private TextView rightSecondLineText;
	private TextView rightThirdLineText;

	public FromToInfoItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ViewGroup initViews(ViewGroup parentView) {
		// If the superclass supplies no container, nothing is inflated and every field here stays
		// null.
		ViewGroup container = super.initViews(parentView);

		if (container == null) {
			return null;
		}

		LayoutInflater.from(getContext()).inflate(R.layout.l_tick_info_item, container);

		// findViewById searches this whole item, so these lookups find the first view with each id
		// across the row layout and the block.
		leftFirstLineText = (TextView) findViewById(R.id.left_first_line_text);
		leftSecondLineText = (TextView) findViewById(R.id.left_second_line_text);
		leftThirdLineText = (TextView) findViewById(R.id.left_third_line_text);
		centerImageView = (ImageView) findViewById(R.id.center_imageview);
		rightFirstLineText = (TextView) findViewById(R.id.right_first_line_text);
		rightSecondLineText = (TextView) findViewById(R.id.right_second_line_text);
		rightThirdLineText = (TextView) findViewById(R.id.right_third_line_text);

		return container;
	}

}
