package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One dot of a PIN field: a filled circle of a given size and colour, centred in the view.
 */
public class CircleView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float iconSize;

	public CircleView(Context context) {
		super(context);
	}

	/**
	 * Diameter of the dot in pixels. The drawn radius is half of it.
	 */
	public void setIconSize(float size) {
		iconSize = size;
		invalidate();
	}

	/** the dot's colour */
	public void setIcon(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until setIconSize is called the radius is 0, so no dot appears.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, iconSize / 2, paint);
	}
}
