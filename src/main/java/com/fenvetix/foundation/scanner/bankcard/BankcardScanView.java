/*
 * Draws a bank-card scanning overlay on top of the camera preview: a dimmed mask around the scan
 * frame, corner brackets, detected result points and a status text. Each onDraw reads the framing
 * rect and its preview counterpart from the CameraManager set through setCameraManager. It then
 * enlarges the frame to at least 500 by 800 pixels, shifts it upward by topOffset and paints.
 * drawResultPoints shares framingRect, previewFramingRect, topOffset and paint with onDraw, so it
 * only works after onDraw has set them. Each draw schedules the next redraw 40 ms later.
 */
package com.fenvetix.foundation.scanner.bankcard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.fenvetix.foundation.R;
import com.fenvetix.foundation.scanner.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡扫描视图
 *
 */
public class BankcardScanView extends View {
    /**
     * Only index 4 (255) is read in this view, giving the corner bars full opacity.
     */
    private static final int[] laserAlphas = {0, 64, 128, 192, 255, 192,
            128, 64};
    /**
     * 每次扫描刷新的时间间隔(ms)
     */
    private static final long ANIMATION_DELAY = 40L;
    /**
     * 当前结果点的透明度
     */
    private static final int CURRENT_POINT_OPACITY = 160;
    /**
     * 4个角的长度(px)
     */
    private final int cornerLength = 40;
    /**
     * 角厚度
     */
    private final int cornerThickness = 6;
    /**
     * 扫描取景框Rect
     */
    private Rect framingRect;
    /**
     * 相机的实时预览视频帧Rect
     */
    private Rect previewFramingRect;
    /**
     * 不同部位的颜色画笔
     */
    private final TextPaint paint;
    /**
     * 激光绘画颜色
     */
    private final int laserColor;
    /**
     * 阴影颜色
     */
    private final int maskColor;
    /**
     * 可能的扫描点的颜色
     */
    private final int resultPointColor;
    private final int textColor;
    /**
     * 相机管理类
     */
    private CameraManager cameraManager;
    private final String tag = "ViewfinderView";
    private int scanLineY = 0;
    private float density;
    private int topOffset = 0;
    /**
     * 状态描述
     */
    private StaticLayout statusLayout;
    /**
     * Character count of the status text; onDraw multiplies it by the 14dp line height to centre
     * the text column vertically.
     */
    private int statusLength;
    private float textHeight;
    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attrs 属性集
     */
    public BankcardScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.core_viewfinder_mask);
        laserColor = resources.getColor(R.color.core_viewfinder_laser);
        resultPointColor = resources
                .getColor(R.color.core_possible_result_points);
        textColor = resources
                .getColor(R.color.font_color);

        String status = getResources().getString(R.string.bankcard_default_status);

        // Converts the 14dp text size and layout width into pixels; e.g. density 3 gives 42px.
        density = context.getResources().getDisplayMetrics().density;
        statusLength = status.length();

        Paint.FontMetrics fm = paint.getFontMetrics();
        textHeight = (float) Math.ceil(fm.descent - fm.ascent);
        paint.setTextSize(14 * density);
        // The layout width equals one text size (14dp), so lines wrap after about one wide glyph
        // and the status renders as a vertical column, which is why onDraw centres it using
        // statusLength * 14dp.
        statusLayout = new StaticLayout(status, paint, (int) (14 * density), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);


        possibleResultPoints = new ArrayList<ResultPoint>(5);
    }
    /**
     * Until this is set, onDraw returns at once and paints nothing, not even the mask.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /** 矩形边框四周的可能结果点 */
    private List possibleResultPoints;
    /** 现在的较小规模的可能结果点 */
    private List lastResultPoints;
    /**
     * 在每次扫描之间最小化(重新)评估帧率 如果重写绘制(画布),确保在绘制后更新该帧
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cameraManager == null) {
            // not ready yet, early draw before done configuring
            return;
        }

        // Both rects are read fresh on every draw; after closeDriver the camera is null, so
        // getFramingRect returns null and the next draw paints nothing.
        framingRect = cameraManager.getFramingRect();
        previewFramingRect = cameraManager.getFramingRectInPreview();
        if (framingRect == null || previewFramingRect == null) {
            return;
        }
        Rect frameRect = framingRect;
        Rect newFrameRect = new Rect();
        // Widens the frame symmetrically to at least 500px: a 400px-wide rect grows by 50px per
        // side, while an odd gap such as 99 loses a pixel to integer division and gives 499.
        if (frameRect.width() < 500) {
            int left = (500 - frameRect.width()) / 2;
            newFrameRect.left= frameRect.left - left;
            newFrameRect.right = frameRect.right + left;
        } else {
            newFrameRect.left = frameRect.left;
            newFrameRect.right = frameRect.right;
        }
        // Same rule vertically with an 800px minimum height.
        if (frameRect.height() < 800) {
            int top = (800 - frameRect.height()) / 2;
            newFrameRect.top = frameRect.top - top;
            newFrameRect.bottom = frameRect.bottom + top;
        } else {
            newFrameRect.top = frameRect.top;
            newFrameRect.bottom = frameRect.bottom;
        }
        // Replaces the field with the enlarged copy, leaving the rect cached in CameraManager
        // unchanged; drawResultPoints scales against this enlarged size.
        framingRect = newFrameRect;

        // Every y coordinate of the frame below is drawn shifted up by topOffset, half the space
        // this view has left around the frame; e.g. view height 1600 and frame height 800 give
        // 400.
        topOffset = (getHeight() - framingRect.height()) / 2;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        /** 绘制扫描框边框之外的阴影 */
        paint.setColor(maskColor);
        // The mask is four strips: full width above the frame, left and right beside it, and full
        // width below; the +1 leaves the frame's right and bottom edge pixels uncovered.
        canvas.drawRect(0, 0, width, framingRect.top - topOffset, paint);
        canvas.drawRect(0, framingRect.top - topOffset, framingRect.left, framingRect.bottom + 1 - topOffset, paint);
        canvas.drawRect(framingRect.right + 1, framingRect.top - topOffset, width, framingRect.bottom + 1 - topOffset, paint);
        canvas.drawRect(0, framingRect.bottom + 1 - topOffset, width, height, paint);

        /** 绘制框边四个角 */
        paint.setColor(laserColor);
        // Alpha is set after setColor because setColor replaces the whole ARGB value, including
        // alpha.
        paint.setAlpha(laserAlphas[4]);
        // Eight bars, two per corner: a horizontal one cornerLength wide and cornerThickness tall,
        // and a vertical one with the sizes reversed.
        canvas.drawRect(framingRect.left + 1, framingRect.top + 1 - topOffset, framingRect.left
                + cornerLength, framingRect.top + cornerThickness - topOffset, paint);
        canvas.drawRect(framingRect.left + 1, framingRect.top + 1 - topOffset, framingRect.left
                + cornerThickness, framingRect.top + cornerLength - topOffset, paint);
        canvas.drawRect(framingRect.right - cornerLength, framingRect.top + 1 - topOffset, framingRect.right, framingRect.top
                + cornerThickness - topOffset, paint);
        canvas.drawRect(framingRect.right - cornerThickness, framingRect.top - topOffset, framingRect.right, framingRect.top
                + cornerLength - topOffset, paint);
        canvas.drawRect(framingRect.left + 1, framingRect.bottom - cornerThickness - topOffset, framingRect.left
                + cornerLength, framingRect.bottom - topOffset, paint);
        canvas.drawRect(framingRect.left + 1, framingRect.bottom - topOffset, framingRect.left
                + cornerThickness, framingRect.bottom - cornerLength - topOffset, paint);
        canvas.drawRect(framingRect.right - cornerThickness, framingRect.bottom - cornerLength - topOffset, framingRect.right,
                framingRect.bottom - topOffset, paint);
        canvas.drawRect(framingRect.right - cornerLength, framingRect.bottom - cornerThickness - topOffset, framingRect.right,
                framingRect.bottom - topOffset, paint);

        drawResultPoints(canvas);

        paint.setColor(Color.RED);
        // statusLayout keeps a reference to this same paint, so the red colour at alpha 100 set
        // here is what the status text is drawn with.
        paint.setAlpha(100);


        // Moves the origin to the frame's horizontal centre and to a y that centres statusLength
        // lines of 14dp each within the frame; e.g. frame height 800, density 2 and 10 characters
        // give (800 - 280) / 2 = 260 below the drawn top.
        canvas.translate(
                (float) (framingRect.left + (framingRect.width() / 2)),
                (framingRect.top - topOffset + ((framingRect.height() - (14 * density * statusLength)) / 2)));
        statusLayout.draw(canvas);

        // 只在矩形框扫描框内刷新
        postInvalidateDelayed(ANIMATION_DELAY, framingRect.left + 10, framingRect.top + 10, framingRect.right - 10 - topOffset,
                framingRect.bottom - 10 - topOffset);
    }

    // 画可能的结果点
    private void drawResultPoints(Canvas canvas) {

        // Maps preview coordinates to view pixels by the ratio of the enlarged frame to the
        // preview rect; e.g. frame width 500 and preview width 250 give scaleX 2, so a point at x
        // 10 lands 20px right of frameLeft.
        float scaleX = framingRect.width() / (float) previewFramingRect.width();
        float scaleY = framingRect.height() / (float) previewFramingRect.height();

        List possiblePoints = this.possibleResultPoints;
        List smallLastPossiblePoints = this.lastResultPoints;

        int frameLeft = framingRect.left;
        int frameTop = framingRect.top - topOffset;

        // A non-empty batch is drawn as 10px circles at alpha 160, handed to lastResultPoints and
        // replaced by an empty list. On the next call it is drawn once more as 5px circles at half
        // opacity; an empty batch clears that faded set.
        if (possiblePoints.isEmpty()) {
            this.lastResultPoints = null;
        } else {
            this.possibleResultPoints = new ArrayList<ResultPoint>(5);
            lastResultPoints = possiblePoints;
            paint.setAlpha(CURRENT_POINT_OPACITY);
            paint.setColor(resultPointColor);
            // Iterates under the list's own monitor, so code that adds points under the same lock
            // cannot change it mid-loop.
            synchronized (possiblePoints) {
                for (ResultPoint point : (List<ResultPoint>) possiblePoints) {
                    canvas.drawCircle(
                            frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), 10, paint);
                }
            }
        }

        if (smallLastPossiblePoints != null) {
            paint.setAlpha(CURRENT_POINT_OPACITY / 2);
            paint.setColor(resultPointColor);
            synchronized (smallLastPossiblePoints) {
                float radius = 5.0f;
                for (ResultPoint point : (List<ResultPoint>) smallLastPossiblePoints) {
                    canvas.drawCircle(
                            frameLeft + (int) (point.getX() * scaleX), frameTop + (int) (point.getY() * scaleY), radius, paint);
                }

            }
        }
    }
}
