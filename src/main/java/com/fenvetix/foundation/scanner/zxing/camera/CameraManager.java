package com.fenvetix.foundation.scanner.zxing.camera;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;

import com.fenvetix.foundation.util.LogUtil;

/**
 * 摄像头硬件设备管理类
 * 
 * 
 */
public final class CameraManager
{
    private static final String tag = CameraManager.class.getSimpleName();
    /** 硬件相机 */
    private Camera camera;
    /** 相机配置 */
    private CameraConfigurationManager configManager;
    /** 扫描框Rect */
    private Rect framingRect;
    /** 实时预览Rect */
    private Rect framingRectInPreview;

    /**
     * 获取扫描矩形框
     * @return 扫描框Rect
     */
    public final synchronized Rect getFramingRect()
    {
        // Cached after the first success. A null result is not cached, so an early call retries
        // later.
        if (framingRect == null)
        {
            if (camera == null)
            {
                return null;
            }
            Point screenResolution = this.configManager.screenResolution;
            if (screenResolution == null)
            {
                return null;
            }

            //初始化扫描框
            final int maxFramingSize = 1200;
            final int maxFramingHeight = 675;
            // Each side is 5/8 of the screen, clamped. A 1080 by 1920 screen gives 675 by 675 at
            // (202, 622).
            int width = findDesiredDimensionInRange(screenResolution.x,
                    maxFramingSize);
            int height = findDesiredDimensionInRange(screenResolution.y,
                    maxFramingHeight);
            int leftOffset = (screenResolution.x - width) / 2;
            int topOffset = (screenResolution.y - height) / 2;
            framingRect = new Rect(leftOffset, topOffset, leftOffset + width,
                    topOffset + height);
            new StringBuilder("Calculated framing rect: ").append(framingRect);
            LogUtil.logMessage(tag);
        }
        return framingRect;
    }

    /**
     * 实时预览尺寸
     * @return  实时预览Rect
     */
    public final synchronized Rect getFramingRectInPreview()
    {
        if (framingRectInPreview == null)
        {
            Rect framingRect = getFramingRect();
            if (framingRect == null)
            {
                return null;
            }
            Rect rect = new Rect(framingRect);
            Point cp = this.configManager.cameraResolution;
            Point sp = this.configManager.screenResolution;
            if (cp == null || sp == null)
            {
                return null;
            }
            // Axes cross: x scales by camera height over screen width, y by camera width over
            // screen height. With camera 1280 by 720, left 202 becomes 134 and top 622 becomes
            // 414.
            rect.left = rect.left * cp.y / sp.x;
            rect.right = rect.right * cp.y / sp.x;
            rect.top = rect.top * cp.x / sp.y;
            rect.bottom = rect.bottom * cp.x / sp.y;
            this.framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * 获取扫描框尺寸
     * @param resolution 分辨率
     * @param maxDimension 最大值
     * @return 最终值
     */
    private static int findDesiredDimensionInRange (int resolution,
            int maxDimension)
    {
        // The 240 floor is checked first, so it wins over a smaller maximum: a 320 px side gives
        // 200, raised to 240.
        int mid = 5 * resolution / 8;
        int min = 240;
        if (mid < min)
        {
            return min;
        }
        if (mid > maxDimension)
        {
            return maxDimension;
        }
        return mid;
    }
}
