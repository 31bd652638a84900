/*
 * Owns the single Camera instance and the geometry shared with the overlay views. openDriver opens
 * or reuses the camera and configures it, startPreview and stopPreview toggle the preview, and
 * requestPreviewFrame arms a one-shot callback that passes one frame to a Handler. getFramingRect
 * computes a centred scan rect from the screen size, and getFramingRectInPreview maps it into
 * preview coordinates; both are cached until closeDriver clears them. buildLuminanceSource rotates
 * a delivered frame and crops it to the preview rect for decoding.
 */
package com.fenvetix.foundation.scanner.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.fenvetix.foundation.util.LogUtil;

import java.io.IOException;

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
    /** 是否正在预览 */
    private boolean previewing;
    /** 预览帧的接收者 */
    private Handler previewHandler;
    private int previewMessage;

    public CameraManager(Context context) {
        this.configManager = new CameraConfigurationManager();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * 打开相机并把预览输出到surface
     * @param portrait 竖屏时预览旋转90度
     */
    public synchronized void openDriver(Activity activity, SurfaceHolder holder, boolean portrait)
            throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // when there is none, which is reported here as IOException.
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        // The preview size must be chosen before setDesiredCameraParameters applies it.
        configManager.initFromCameraParameters(theCamera, activity);
        configManager.setDesiredCameraParameters(theCamera, portrait);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            // Clearing the cached rects forces them to be recomputed against the next camera's
            // configuration.
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // Removes any pending one-shot callback so no frame arrives after preview stops; the
            // handler is dropped even when preview was not running.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
        previewHandler = null;
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            configManager.setTorch(camera, on);
        }
    }

    /**
     * 请求下一帧预览数据，收到后以 message(width, height, data) 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            // A later request made before delivery replaces the handler and message.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera theCamera) {
            Handler handler;
            Point resolution;
            synchronized (CameraManager.this) {
                // Taking and clearing the handler under the lock means each request yields at most
                // one message, which is sent outside the lock with arg1 and arg2 as the preview
                // width and height and obj as the raw frame.
                handler = previewHandler;
                previewHandler = null;
                resolution = configManager.cameraResolution;
            }
            if (handler != null && resolution != null) {
                handler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            }
        }
    };

    /**
     * 由预览帧(YUV)构造扫描框内的亮度源。帧先旋转90度，与 getFramingRectInPreview 交叉的坐标轴一致。
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // Only the first width*height bytes, the luminance plane, are copied.
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates 90° clockwise: source pixel (x, y) goes to row x, column height-1-y of
                // an image that is height pixels wide; e.g. width 4, height 2 sends (0,0) to index
                // 1.
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // Width and height are swapped to match the rotated buffer, and the crop uses the
        // preview-space rect.
        return new PlanarYUVLuminanceSource(rotated, height, width, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    /**
     * 获取扫描矩形框
     * @return 扫描框Rect
     */
    public final synchronized Rect getFramingRect()
    {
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
            // For a 1080x1920 screen: width 5*1080/8 = 675; height 1200 is capped to 675; offsets
            // (1080-675)/2 = 202 and (1920-675)/2 = 622 give Rect(202, 622, 877, 1297).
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
            // Preview sizes are landscape, so x scales by camera height over screen width and y by
            // camera width over screen height; e.g. camera 1280x720 on a 1080x1920 screen maps
            // left 202 to 134 and top 622 to 414. Multiplying before dividing keeps integer
            // precision.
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
        // Five eighths of the resolution, raised to at least 240 and capped at maxDimension; e.g.
        // 300 gives 187, which is raised to 240.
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
