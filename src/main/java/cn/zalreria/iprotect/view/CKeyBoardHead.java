/*
 * Draws the strip above the keyboard keys on an OpenGL surface, and the native library does all
 * the drawing. The three renderer callbacks run on the GL thread and pass creation, resize and
 * each frame to the primary-overlay calls of one native session. That session is opened under the
 * default name of a fresh KbdConfig, not under any field's own name.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.plugin.KbdConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Strip above the keys (the key pop-ups are drawn on it), drawn by the native library under the
 * {@link CKeyBoardTopLayer}.
 */
public class CKeyBoardHead extends GLSurfaceView {
	private final CKbdJniLib jniLib = new CKbdJniLib(new KbdConfig().name);

	public CKeyBoardHead(Context context) {
		super(context);
		// Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no
		// stencil. The alpha channel, together with the translucent holder format, lets
		// transparent pixels show what lies behind the strip.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setRenderer(new Renderer() {
			@Override
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				jniLib.initPrimaryOverlay();
			}

			@Override
			public void onSurfaceChanged(GL10 gl, int width, int height) {
				jniLib.resizePrimaryOverlay(width, height);
			}

			@Override
			public void onDrawFrame(GL10 gl) {
				jniLib.drawPrimaryOverlay(true);
			}
		});
	}
}
