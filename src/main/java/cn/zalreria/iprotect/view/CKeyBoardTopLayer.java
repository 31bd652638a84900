/*
 * Shows a transparent OpenGL surface above the window that draws a secondary overlay through a
 * native library object. The view sets up the surface and creates that object for its session
 * name. The renderer then drives the overlay on the GL thread: init, resize on each size change,
 * and draw every frame. The surfaceReady flag makes init run before the first draw, whichever
 * callback comes first.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.plugin.KbdConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardTopLayer extends GLSurfaceView {

    public int keyboardId = -1;
    public String sessionName = "ZalreRiaDefault";
    
    private CKbdJniLib jniLib = null;
    private boolean surfaceReady = false;

    public CKeyBoardTopLayer(Context context) {
        super(context);
        initialize(context);
    }

    public CKeyBoardTopLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public boolean initialize(Context context) {
        this.setZOrderOnTop(true);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil; the alpha bits
        // together with the translucent holder format allow see-through pixels.
        this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        // Uses the field's initial session name, since both constructors call initialize before
        // sessionName can be changed.
        jniLib = new CKbdJniLib(sessionName);
        keyboardId = jniLib.handle;
        setRenderer(new TopLayerRenderer());
        return true;
    }
    
    public void loadConfig(KbdConfig config) {
        // The renderer reads jniLib at each callback, so frames after this call use the new
        // object.
        jniLib = new CKbdJniLib(config.name);
    }

    class TopLayerRenderer implements GLSurfaceView.Renderer {

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            jniLib.initSecondaryOverlay();
            surfaceReady = true;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            jniLib.resizeSecondaryOverlay(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // initialize lazily if the surface callback has not run yet
            if (!surfaceReady) {
                jniLib.initSecondaryOverlay();
                surfaceReady = true;
            }
            jniLib.drawSecondaryOverlay();
        }
    }
}
