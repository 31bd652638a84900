/*
 * Draws a keyboard on a GL surface through a native library object and turns touches into key
 * input. Touch down, up and move go to the library, which returns a key code. A press may vibrate,
 * and a release either handles a closing key (codes 1 and 2) or commits input. Input is committed
 * to a bound edit text as a mask length, or else to a callback with the text, length and last key
 * char. loadConfig, called from bindInput, sets the mode, inputText and vibrator that touch
 * handling reads.
 */
package cn.zalreria.iprotect.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdJniLib;
import cn.zalreria.iprotect.plugin.KbdConfig;
import cn.zalreria.iprotect.service.InputValidator;
import cn.zalreria.iprotect.service.KeyInputCallback;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKeyBoardView extends GLSurfaceView {
    public int keyboardId = -1;
    public String sessionName = "ZalreRiaDefault";
    private Context context;
    private CKbdJniLib jniLib;
    private String inputText;
    private CEditText editText;
    private InputValidator validator;
    private KeyInputCallback callback;
    /** The dialog the keyboard is shown in, set by that dialog; a closing key dismisses it. */
    KeyBoardDialog dialog;
    private Vibrator vibrator = null;
    /**
     * Mode reported by the library; when it is 120, keys 1 and 2 are ignored.
     */
    private short mode = 0;
    private final String tag = "CKeyBoardView";

    public CKeyBoardView(Context context) {
        super(context);
        initialize(context);
    }

    public CKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public void initialize(Context context) {
        this.context = context;
        jniLib = new CKbdJniLib(sessionName);
        keyboardId = jniLib.handle;
        setRenderer(new KeyBoardRenderer());
    }

    public void loadConfig(KbdConfig config) {
        jniLib = new CKbdJniLib(config.name);
        inputText = jniLib.name;
        mode = jniLib.getKeyboardMode();
        // The vibrator is looked up only when the library reports vibration on; null here means
        // touches never vibrate.
        vibrator = jniLib.isVibrationEnabled() ? (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE) : null;
    }
    
    /*
     * Binds the edit text and validator to this keyboard.
     */
    public void bindInput(CEditText editText, KbdConfig config, InputValidator validator) {
        this.loadConfig(config);
        this.editText = editText;
        this.validator = validator;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // A code of -1 means no key, so a release that returns -1 neither closes nor commits.
            int keyCode = jniLib.handleTouch(event.getAction(), event.getX(), event.getY());

            if (event.getAction() == MotionEvent.ACTION_DOWN && vibrator != null) {
                // Vibrates for 40 ms on every touch down while vibration is on, whatever key was
                // hit.
                vibrator.vibrate(40);
            }
            
            if (event.getAction() == MotionEvent.ACTION_UP && keyCode != -1) {
                // key codes 1 and 2 close the keyboard, except in mode 120
                if (keyCode == 1 || keyCode == 2) {
                    // In mode 120 a closing key has no effect at all, not even a commit.
                    if (mode != 120) {
                        if (null != editText) {
                            if (null != validator) {
                                // When the validator fails the edit text stays open, but the
                                // clearing and commit below still run.
                                if (validator.isValid()) {
                                    editText.closeKeyboard();
                                }
                            } else {
                                editText.closeKeyboard();
                            }
                        } else if (null != validator && validator.isValid()) {
                            // With no edit text, the dialog is dismissed only when a validator is
                            // present and passes.
                            dialog.dismiss();
                        }
                        // Validator and callback are cleared before the commit, so with no edit
                        // text this commit reaches no callback.
                        validator = null;
                        callback = null;
                        commitInput();
                    }
                } else {
                    commitInput();
                }
            }
        } else {
            // Any other action, such as cancel or a pointer event that carries an index, goes to
            // the default handling.
            result = super.onTouchEvent(event);
        }

        return result;
    }

    /*
     * Sends the input to the edit text, or else
     * to the callback.
     */
    private void commitInput() {
        if (editText != null) {
            // Only the length from the library reaches the edit text, never the characters
            // themselves.
            editText.setMaskLength(getInputLength());
        } else if (callback != null) {
            callback.onKeyInput(inputText, getInputLength(), getKeyChar());
        }
    }
    
    private int getInputLength() {
        return jniLib.getLength();
    }
    
    public char getKeyChar() {
        return jniLib.getLastKeyChar();
    }



    class KeyBoardRenderer implements GLSurfaceView.Renderer {
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            jniLib.initKeyboardSurface();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            jniLib.resizeKeyboardSurface(width, height, 1);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            // Initializes on the first frame when the library object is not yet ready, so drawing
            // never starts on an uninitialized surface.
            if(!jniLib.keyboardReady) {
                jniLib.initKeyboardSurface();
            }
            jniLib.drawKeyboard();
        }
    }
}
