/*
 * Dims the whole window with a translucent black layer, cuts a clear circle over a chosen anchor
 * view, and points at it with a white ring, a short line and a dot, with a tip text placed beside
 * it. onGlobalLayout reads the anchor's window position and size into the shared center and radius
 * fields, rebuilds the text container and calls invalidate. onDraw then paints from those fields,
 * and onSizeChanged supplies the width and height used to pick a screen quadrant. A click hides
 * the overlay and detaches it from the Activity's decor view.
 */
package com.fenvetix.ui.tips;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Display the view found in the main View for new users guide.
 */
public class TipsView extends RelativeLayout implements View.OnClickListener,
		ViewTreeObserver.OnGlobalLayoutListener {
	private final static String TAG = TipsView.class.getSimpleName();

	/**
	 * Anchor center in window coordinates; it stays null until the first onGlobalLayout, and
	 * onDraw draws nothing at all while it is null.
	 */
	private Point center;

	/**
	 * Must be non-null before onGlobalLayout runs, which reads its size and window location.
	 */
	private View anchorView;

	/**
	 * Becomes true only once the anchor has a positive width and height, so layout passes before
	 * that keep recomputing center, radius and the text.
	 */
	private boolean layoutDone;

	/**
	 * When true, onGlobalLayout keeps the current radius instead of replacing it with half the
	 * anchor width.
	 */
	private boolean radiusFixed;

	private int radius;

	/**
	 * Both sizes stay 0 until the first onSizeChanged; the quadrant checks compare the anchor
	 * center against half of each.
	 */
	private int screenWidth;

	private int screenHeight;

	private String tipText;

	public TipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Starts hidden and transparent, and registers itself so that any click on the overlay
	 * dismisses it.
	 */
	private void initView() {
		setVisibility(View.GONE);
		setBackgroundColor(Color.TRANSPARENT);
		setOnClickListener(this);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.screenWidth = w;
		this.screenHeight = h;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The dimming and the hole are drawn into a separate bitmap so that CLEAR makes only this
		// layer's pixels transparent. The finished bitmap is then composited with a plain Paint.
		Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(),
				canvas.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);

		Paint paint = new Paint();
		paint.setColor(Color.parseColor("#000000"));
		// Alpha 180 out of 255 leaves the black layer about 71% opaque.
		paint.setAlpha(180);
		c.drawRect(0, 0, c.getWidth(), c.getHeight(), paint);

		Paint transparentPaint = new Paint();
		transparentPaint.setColor(getResources().getColor(
				android.R.color.transparent));
		// CLEAR sets every pixel under the circle to fully transparent, whatever the paint color
		// is.
		transparentPaint.setXfermode(new PorterDuffXfermode(
				PorterDuff.Mode.CLEAR));

		if (center != null) {
			int centerX = center.x;
			int centerY = center.y;
			c.drawCircle(centerX, centerY, radius, transparentPaint);
			// Draw the dimmed background with the cleared circle on main view.
			canvas.drawBitmap(bitmap, 0, 0, new Paint());

			// Draw a white ring around the transparent circle.
			Paint ringPaint = new Paint();
			ringPaint.setStyle(Paint.Style.STROKE);
			ringPaint.setColor(Color.WHITE);
			ringPaint.setAntiAlias(true);
			ringPaint.setStrokeWidth(3.0f);
			canvas.drawCircle(centerX, centerY, radius, ringPaint);

			// Draw the white guide line and white dot.
			Paint linePaint;
			// An anchor center above the vertical midpoint sends the line and dot downward, toward
			// the text; otherwise they go up. For example, with center (200,300) and radius 40 the
			// line runs from y=340 to 380, and the 7px dot is centered at 387, touching the line's
			// end.
			if ((this.screenHeight / 2) > center.y) {
				linePaint = new Paint();
				linePaint.setStyle(Paint.Style.STROKE);
				linePaint.setColor(Color.WHITE);
				linePaint.setAntiAlias(true);
				linePaint.setStrokeWidth(3.0f);
				canvas.drawLine(centerX, centerY + radius, centerX, centerY
						+ radius * 2, linePaint);

				Paint dotPaint = new Paint();
				dotPaint.setColor(Color.WHITE);
				dotPaint.setAntiAlias(true);
				dotPaint.setStrokeWidth(3.0f);
				canvas.drawCircle(centerX, centerY + radius * 2 + 7, 7,
						dotPaint);

			} else {
				linePaint = new Paint();
				linePaint.setStyle(Paint.Style.STROKE);
				linePaint.setColor(Color.WHITE);
				linePaint.setAntiAlias(true);
				linePaint.setStrokeWidth(3.0f);
				canvas.drawLine(centerX, centerY - radius, centerX, centerY
						- radius * 2, linePaint);

				Paint dotPaint = new Paint();
				dotPaint.setColor(Color.WHITE);
				dotPaint.setAntiAlias(true);
				dotPaint.setStrokeWidth(3.0f);
				// This mirrors the downward case, so the dot's edge meets the line's top end at
				// centerY - 2*radius.
				canvas.drawCircle(centerX, centerY - radius * 2 - 7, 7, dotPaint);
			}
		}
	}

	/**
	 * Hides the tips and removes them from the window's decor view.
	 */
	@Override
	public void onClick(View v) {
		// Casts the context to Activity, which throws ClassCastException for any other context.
		// removeView only detaches the overlay if it was added to the decor view.
		setVisibility(View.GONE);
		Activity activity = (Activity) getContext();
		final ViewGroup decorView = (ViewGroup) activity.getWindow()
				.getDecorView();
		decorView.removeView(this);
	}

	/**
	 * The callback used to indicate the global layout state or the visibility
	 * of views within the view tree has changed.
	 */
	@Override
	public void onGlobalLayout() {

		if (!layoutDone) {
			// Until the anchor is measured its size is 0. Even so, the rest of the block still
			// runs with radius 0 and repeats on the next layout pass.
			if (anchorView.getHeight() > 0 && anchorView.getWidth() > 0) {
				layoutDone = true;
			}

			int[] anchorLocation = new int[2];
			anchorView.getLocationInWindow(anchorLocation);
			// Example: an anchor at (100,500) that is 80x40 gives center (140,520) and, unless
			// radiusFixed is set, radius 40.
			int anchorX = anchorLocation[0] + (anchorView.getWidth() / 2);
			int anchorY = anchorLocation[1] + (anchorView.getHeight() / 2);
			center = new Point(anchorX, anchorY);
			if (!radiusFixed) {
				radius = (anchorView.getWidth() / 2);
			}

			// Requests a redraw so onDraw repaints the cutout at the new center and radius.
			invalidate();

			// Clears the text container added by an earlier pass, so repeated callbacks before
			// layoutDone do not stack duplicate labels.
			removeAllViews();

			RelativeLayout.LayoutParams textViewLayoutParams, textViewContainerLayoutParams;

			RelativeLayout textViewContainer = new RelativeLayout(getContext());
			TextView view = new TextView(getContext());
			view.setTextColor(Color.WHITE);
			view.setText(tipText);
			view.setTextSize(16);
			textViewLayoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			textViewContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			// Picks the quadrant from the anchor center. Example: on a 1080x1920 view, center
			// (900,300) is in the top half (300 < 960) and the right half (900 >= 540).
			if ((this.screenHeight / 2) > center.y) {
				// Y<1/2.
				if ((this.screenWidth / 2) > center.x) {
					// x<1/2
					textViewContainerLayoutParams.height = center.y + radius
							- this.screenHeight;
					// Starts the container at the end of the downward guide line, at center.y +
					// 2*radius.
					textViewContainerLayoutParams.topMargin = center.y
							+ radius * 2;
					textViewContainer.setGravity(Gravity.START | Gravity.TOP);
					// A left margin of center.x makes the text begin at the anchor's horizontal
					// center.
					textViewLayoutParams.setMargins(center.x, 50, 50, 50);
				} else {
					// x>=1/2
					textViewContainerLayoutParams.height = center.y + radius
							- this.screenHeight;
					textViewContainerLayoutParams.topMargin = center.y
							+ radius * 2;
					textViewContainer.setGravity(Gravity.END | Gravity.TOP);
					// True when center.x is at least two thirds of the width. For the 1080px
					// example that is 900 >= 720, so the right margin becomes 180 and the
					// END-aligned text ends at the anchor's x. Between 540 and 719, fixed 50px
					// margins are used with centered text instead.
					if ((!((this.screenWidth * 2) / 3 > center.x))) {
						textViewLayoutParams.setMargins(0, 50, this.screenWidth
								- center.x, 50);
						view.setGravity(Gravity.END);
					} else {
						textViewLayoutParams.setMargins(0, 50, 50, 50);
						view.setGravity(Gravity.CENTER);
					}
				}
			} else {
				// Y > 1/2
				if ((this.screenWidth / 2) > center.x) {
					// x<1/2
					textViewContainerLayoutParams.height = center.y - radius
							* 2;
					// The container spans from the top down to center.y - 2*radius, where the
					// upward line ends, and BOTTOM gravity keeps the text next to that line end.
					textViewContainer.setGravity(Gravity.START | Gravity.BOTTOM);
					textViewLayoutParams.setMargins(center.x, 50, 50, 50);
				} else {
					// x>=1/2
					textViewContainerLayoutParams.height = center.y - radius
							* 2;
					textViewContainer
							.setGravity(Gravity.END | Gravity.BOTTOM);
					if ((!((this.screenWidth * 2) / 3 > center.x))) {
						textViewLayoutParams.setMargins(0, 50, this.screenWidth
								- center.x, 50);
						view.setGravity(Gravity.END);
					} else {
						textViewLayoutParams.setMargins(0, 50, 50, 50);
						view.setGravity(Gravity.CENTER);
					}
				}
			}
			view.setLayoutParams(textViewLayoutParams);
			textViewContainer.addView(view);
			textViewContainer
					.setLayoutParams(textViewContainerLayoutParams);
			// Attaches the rebuilt text container as this overlay's only child.
			TipsView.this.addView(textViewContainer);
		}
	}
}
