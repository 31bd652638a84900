/*
 * Overlay drawn over the camera preview for code scanning: a mask outside the scan frame, four
 * corner bitmaps, a hint line under the frame, a scan-line bitmap that moves down on each draw,
 * and recent result points. onDraw reads the framing rects from the CameraManager each time, trims
 * the frame top and bottom by verticalPadding to make it square, and lifts it by frameOffset; the
 * mask, corners, hint and scan line all use that adjusted box. scanLineY persists between draws to
 * animate the line, and each draw posts the next one 20 ms later.
 */
package com.fenvetix.foundation.scanner.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.fenvetix.foundation.R;
import com.fenvetix.foundation.scanner.zxing.camera.CameraManager;
import com.fenvetix.ui.common.Dimension;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 * 
 *
 */
public final class ViewfinderView extends View {
	private final String tag = "ViewfinderView";
	private static final int[] laserAlphas = { 0, 64, 128, 192,
			255, 192, 128, 64 };
	/** 中间刷新的时间间隔 */
	private static final long ANIMATION_DELAY = 20L;
	/** 当前结果点的透明度 */
	private static final int CURRENT_POINT_OPACITY = 160;
	/** 4个圆角的长度 */
	private final int cornerLength = 40;
	/** 圆角厚度 */
	private final int cornerThickness = 4;
	/** 扫描线的纵坐标 */
	private int scanLineY = 0;
	/** 取景框 */
	private Rect framingRect;
	/** 预览 */
	private Rect previewFramingRect;
	/** 画笔 */
	private final Paint paint;
	/** 激光绘画颜色 包括边框颜色 */
	private final int laserColor;
	/** 阴影颜色 */
	private final int maskColor;
	/** 可能的扫描点的颜色 */
	private final int resultPointColor;
	/** 文本颜色 */
	private final int textColor;
	/** 扫描线 */
	private Bitmap laserLineBitmap;
	/** 左下角 */
	private Bitmap cornerBottomLeftBitmap;
	/** 右下角 */
	private Bitmap cornerBottomRightBitmap;
	/** 左上角 */
	private Bitmap cornerTopLeftBitmap;
	/** 右上角 */
	private Bitmap cornerTopRightBitmap;
	/** 相机管理类 */
	private CameraManager cameraManager;
	/** 密度 */
	private float density;
	private int frameOffset = 0;
	private int bottomLimit = 0;
	private String statusText;
	/**
	 * Half the amount by which the framing rect is taller than wide; trimming it from top and
	 * bottom leaves a square, e.g. 600x800 gives 100. It is negative, and enlarges the drawn
	 * height, when the rect is wider than tall.
	 */
	private int verticalPadding;
	/** 矩形边框四周的可能结果点 */
	private List possibleResultPoints;
	/** 现在的较小规模的可能结果点 */
	private List lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param attrs 属性集
	 */
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Resources resources = getResources();
		statusText = getResources().getString(R.string.msg_default_status);
		maskColor = resources.getColor(R.color.core_viewfinder_mask);
		laserColor = resources.getColor(R.color.core_viewfinder_laser);
		resultPointColor = resources
				.getColor(R.color.core_possible_result_points);
		textColor = resources.getColor(R.color.font_color);

		// The bitmaps are decoded once here and reused on every draw; the laser line is rescaled
		// from this source each time.
		laserLineBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.core_saoma_line);
		cornerTopLeftBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_scanner_frame_3);
		cornerTopRightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_scanner_frame_1);
		cornerBottomRightBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_scanner_frame_2);
		cornerBottomLeftBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.img_scanner_frame_4);

		possibleResultPoints = new ArrayList<ResultPoint>(5);
		lastPossibleResultPoints = null;

		// Casts the context to Activity, so this view must be created with an Activity context or
		// construction throws ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		density = dm.density;

	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	/**
	 * 设置扫描框下方的提示文字
	 */
	public void setHint(String hint) {
		// Must not be null, since onDraw measures and draws it via length(); the new text appears
		// on the next draw.
		statusText = hint;
		invalidate();
	}

	/**
	 * 扫描框高度，相机未就绪时为0
	 */
	public int getFrameHeight() {
		// Returns the height of the unpadded framing rect, not of the square drawn area, and 0
		// until the camera is open and the screen size is known.
		Rect rect = cameraManager == null ? null : cameraManager.getFramingRect();
		return rect == null ? 0 : rect.height();
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (cameraManager == null) {
			return; //相机扫描管理为空
		}
		framingRect = cameraManager.getFramingRect();
		previewFramingRect = cameraManager.getFramingRectInPreview();
		// Both rects stay null until CameraManager has an open camera and a screen resolution, so
		// nothing is drawn before then.
		if (framingRect == null || previewFramingRect == null) {
			return;
		}

		//开始进行绘制内容
		verticalPadding = (framingRect.height() - framingRect.width()) / 2;
		// 45dp, plus half of 48dp (24dp) on matching hardware, lifts every drawn element above the
		// framing rect.
		frameOffset = Dimension.dpToPx(45.0F, getContext());

		//硬件名含mx时，需多增加一些偏移量
		if (Build.HARDWARE.contains("mx")) {
			frameOffset += Dimension.dpToPx(48.0F, getContext()) / 2;
		}

		bottomLimit = framingRect.bottom - frameOffset;
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制扫描框边框之外的阴影
		paint.setColor(maskColor);
		// The four mask strips surround the square running from top - frameOffset +
		// verticalPadding to bottom - frameOffset - verticalPadding.
		canvas.drawRect(0, 0, width, framingRect.top - frameOffset
				+ verticalPadding, paint);
		canvas.drawRect(0,
				framingRect.top - frameOffset + verticalPadding,
				framingRect.left, framingRect.bottom - frameOffset
						- verticalPadding, paint);
		canvas.drawRect(framingRect.right, framingRect.top - frameOffset
				+ verticalPadding, width, framingRect.bottom - frameOffset
				- verticalPadding, paint);
		canvas.drawRect(0, framingRect.bottom - frameOffset
				- verticalPadding, width, height, paint);

		// 绘制扫描框边框坐标
		canvas.drawBitmap(cornerTopLeftBitmap, framingRect.left,
				framingRect.top - frameOffset + verticalPadding, paint);
		// Bottom corners are raised by their bitmap height, and both right corners are moved left
		// by the top-right bitmap's width, so the images sit inside the square.
		canvas.drawBitmap(cornerBottomLeftBitmap, framingRect.left,
				framingRect.bottom - frameOffset - verticalPadding
						- cornerBottomLeftBitmap.getHeight(), paint);
		canvas.drawBitmap(cornerTopRightBitmap, framingRect.right
				- cornerTopRightBitmap.getWidth(), framingRect.top
				- frameOffset + verticalPadding, paint);
		canvas.drawBitmap(cornerBottomRightBitmap, framingRect.right
				- cornerTopRightBitmap.getWidth(), framingRect.bottom
				- frameOffset - verticalPadding
				- cornerBottomRightBitmap.getHeight(), paint);

		paint.setColor(textColor);
		paint.setTextSize(Dimension.dpToPx(13.0F, getContext()));
		float wide = paint.measureText(statusText, 0, statusText.length());
		// Left offset that centres the measured text within the frame width; the baseline sits
		// 30dp below the drawn bottom edge.
		int offset = (int) ((framingRect.width() - wide) / 2);
		canvas.drawText(statusText, 0, statusText.length(), offset
				+ framingRect.left, framingRect.bottom
				+ Dimension.dpToPx(30.0F, getContext()) - frameOffset
				- verticalPadding, paint);

		// 绘制扫描线
		if (scanLineY < framingRect.top - frameOffset + verticalPadding
				|| scanLineY > framingRect.bottom - frameOffset
						- verticalPadding
						- Dimension.dpToPx(9.0F, getContext())) {
			scanLineY = framingRect.top - frameOffset + verticalPadding
					+ Dimension.dpToPx(2.0F, getContext());
		}
		// Rescaled on every draw to the frame width minus 7dp, keeping the source height, then
		// drawn 3dp in from the left edge.
		Bitmap laserLine = Bitmap
		.createScaledBitmap(
				laserLineBitmap,
				framingRect.width()
						- Dimension.dpToPx(7.0F, getContext()),
								laserLineBitmap.getHeight(), true);
		canvas.drawBitmap(laserLine, framingRect.left
				+ Dimension.dpToPx(3.0F, getContext()), this.scanLineY, paint);
		// Advances 5dp per draw; with a redraw every 20 ms that is 250dp per second.
		scanLineY += Dimension.dpToPx(5.0F, getContext());

		// Scaling uses the full framing rect size, and frameTop below omits verticalPadding, so
		// points are placed against the unpadded rect rather than the drawn square.
		float scaleX = (float) framingRect.width()
				/ (float) previewFramingRect.width();
		float scaleY = (float) framingRect.height()
				/ (float) previewFramingRect.height();

		List possiblePoints = possibleResultPoints;
		List lastPossiblePoints = lastPossibleResultPoints;

		int frameLeft = framingRect.left;
		int frameTop = framingRect.top - frameOffset;

		// A non-empty batch is drawn as 6px circles at alpha 160, becomes lastPossibleResultPoints
		// and is replaced by an empty list. On the next draw it appears again as 3px circles at
		// half opacity; an empty batch drops it.
		if (possiblePoints.isEmpty()) {
			lastPossibleResultPoints = null;
		} else {
			possibleResultPoints = new ArrayList<ResultPoint>(5);
			lastPossibleResultPoints = possiblePoints;
			paint.setAlpha(CURRENT_POINT_OPACITY);
			paint.setColor(resultPointColor);
			synchronized (possiblePoints) {
				for (ResultPoint point : (List<ResultPoint>) possiblePoints) {
					canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
							frameTop + (int) (point.getY() * scaleY), 6,
							paint);
				}

			}
		}

		if (lastPossiblePoints != null) {
			paint.setAlpha(CURRENT_POINT_OPACITY / 2);
			paint.setColor(resultPointColor);
			synchronized (lastPossiblePoints) {
				float radius = 3.0F;
				for (ResultPoint point : (List<ResultPoint>) lastPossiblePoints) {
					canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
							frameTop + (int) (point.getY() * scaleY),
							radius, paint);
				}


			}
		}

		// 只在矩形框扫描框内刷新
		postInvalidateDelayed(ANIMATION_DELAY, framingRect.left, framingRect.top
				- frameOffset + verticalPadding, framingRect.right,
				framingRect.bottom + 1 - frameOffset - verticalPadding);
	}

}
