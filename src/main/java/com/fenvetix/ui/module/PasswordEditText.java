/*
 * A numeric input of up to six digits, drawn as a row of cells with a dot for each entered
 * character instead of the text itself. The constructor fixes the length, input type and look, and
 * decodes all bitmaps once. onDraw splits the width into equal cells separated by a fixed gap. It
 * then draws a frame for each cell and a dot in each filled one.
 */
package com.fenvetix.ui.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenvetix.ui.R;
import com.fenvetix.ui.common.Dimension;

public class PasswordEditText extends EditText {

	private float interval;
	private Context context;
	private int maxLength;
	private Paint borderPaint = new Paint();
	private Bitmap dotBitmap;
	private Bitmap leftBitmap;
	private Bitmap middleBitmap;
	private Bitmap rightBitmap;
	private Bitmap boxBitmap;

	public PasswordEditText(Context context, AttributeSet attrs) {

		super(context, attrs);

		this.context = context;
		// Gap between cells. When it is positive, each cell gets the standalone box bitmap.
		// Otherwise the left, middle and right pieces join into one continuous strip.
		this.interval = Dimension.dpToPx(12, context);

		this.setBackgroundColor(Color.TRANSPARENT);
		this.maxLength = 6;
		// The filter keeps at most maxLength characters, so onDraw never needs more dots than
		// there are cells.
		this.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				this.maxLength) });
		this.setSingleLine(true);
		this.setCursorVisible(false);
		this.setLongClickable(false);
		this.setInputType(InputType.TYPE_CLASS_NUMBER);

		this.dotBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ui_pw_is_set);

		this.leftBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ui_input_left);

		this.middleBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ui_input_middle);

		this.rightBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ui_input_right);

		this.boxBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.ui_input_box);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		float width = getWidth();
		float height = getHeight();

		// The width left after the gaps is shared evenly. With width 600 and interval 36, each
		// cell is (600 − 5 × 36) / 6 = 70 wide, and each next cell starts 70 + 36 = 106 further
		// right.
		float itemWidth = (width - (interval * (maxLength - 1)))
				/ (float) maxLength;

		// Trimming drops leading and trailing whitespace from the count, so only the trimmed
		// length decides how many cells get a dot.
		int textLength = getText().toString().trim().length();

		boolean showInteval = false;

		if (interval > 0) {

			showInteval = true;
		}

		float dx = 0;

		for (int i = 0; i < maxLength; i++) {
			RectF rect = new RectF(dx, 0, dx + itemWidth, height);

			borderPaint.setColor(getResources().getColor(
					R.color.color_gray_d3e0e3));

			if (showInteval) {

				canvas.drawBitmap(this.boxBitmap, null, rect, borderPaint);

			} else {
				if (i == 0) {

					canvas.drawBitmap(this.leftBitmap, null, rect, borderPaint);

				} else if (i == (maxLength - 1)) {

					canvas.drawBitmap(this.rightBitmap, null, rect, borderPaint);

				} else {

					canvas.drawBitmap(this.middleBitmap, null, rect,
							borderPaint);
				}
			}

			if (i < textLength) {

				// The paint is reset so the dot is drawn with default settings, and the gray color
				// is set again at the top of the next pass.
				borderPaint.reset();
				// The dot is centered in its cell. With a cell width of 70, a dot 20 wide and dx
				// 106, it is drawn at x = 35 − 10 + 106 = 131.
				canvas.drawBitmap(
						this.dotBitmap,
						itemWidth / 2 - this.dotBitmap.getWidth() / 2 + dx,
						height / 2 - this.dotBitmap.getHeight() / 2,
						borderPaint);

			}
			dx += interval + itemWidth;
		}
	}
}
