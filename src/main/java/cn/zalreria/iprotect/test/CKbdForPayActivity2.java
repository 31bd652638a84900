/*
 * Shows a payment screen whose keyboard is drawn by a native library through three GLSurfaceViews:
 * the main keyboard surface and two overlay strips. onCreate reads the intent extras into sizes
 * and options, then builds the library and the main surface, then wires the close and switch
 * buttons and the overlays, in that order. Touches on the keyboard go to the library; its result
 * code decides whether to vibrate, toast, finish, or broadcast a state. State broadcasts go out
 * through LocalBroadcastManager, keyed by the library handle. A receiver registered in onStart
 * lets another component close the keyboard by sending a "close" command for the same handle.
 * canFinish makes sure the close path runs once whichever of the back key, the close key or the
 * receiver fires first.
 */
package cn.zalreria.iprotect.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import com.quanoto.sdk.R;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKbdForPayActivity2 extends Activity {

	/**
	 * Result codes handed to setResult: finish from the keyboard, cancel from close, back or a
	 * remote command, and a bank switch.
	 */
	public static final int ACT_FINISH = 0;
	public static final int ACT_CANCEL = 3;
	public static final int ACT_SWITH = 110;
	
	private Context appContext;
	private RelativeLayout rootLayout;
	private GLSurfaceView mainSurface;
	private GLSurfaceView topSurface;
	private GLSurfaceView overlaySurface;
	
	private final short kindFirst = 1;
	private final short kindSecond = 2;
	
	private final int eventDown = 0x10001;
	private final int eventMove = 0x10002;
	private final int eventUp = 0x10003;
	
	private short keyboardType;
	private short viewType;
	private short finishMode;
	/**
	 * Cleared by the first close path that runs, so later back presses, touches or commands cannot
	 * close or broadcast again.
	 */
	private boolean canFinish = true;
	private boolean vibrateEnabled;

	private boolean popMode = true;
//底部软键盘、弹出软键盘
	private boolean isZoomOut = false;
	/**
	 * Default landscape zoom factors, used only when isZoomOut is set and the extras give no other
	 * value.
	 */
	private float zoomScaleX = 0.6666667f;
	private float zoomScaleY = 0.6666667f;
	private Vibrator vibrator;

	private int screenWidth;

	private int screenHeight;

	private int panelHeight;

	private int panelWidth;

	/**
	 * 1 for portrait and 0 for landscape; it is passed to the library on every surface resize.
	 */
	private int layoutMode;

	private CKbdJniLib keyboardLib;

	private CKbdReceiver receiver;
	
	/**
	 * Incoming commands use this prefix and outgoing states use the one below, each followed by
	 * "_" and the library handle, so several keyboards do not hear each other.
	 */
	private String ckbdActionPrefix = "CKBD.ACTION_EDIT.HANDLE";

	private String cetActionPrefix = "CET.ACTION_EDIT.HANDLE";
	
	private RelativeLayout infoLayout;

	private String[] messages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FLAG_SECURE is added only on API levels above 10, and it keeps the payment screen out of
		// screenshots.
		if (Build.VERSION.SDK_INT > 10) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}
		
		this.appContext = this.getApplicationContext();
		
		int resId = getResources().getIdentifier("activity_ckbd_for_pay", "layout", getPackageName());
		setContentView(resId);
			
		// readIntentExtras must run first, since setupKeyboard and bindButtons size their views
		// with panelWidth and panelHeight and setupKeyboard tests layoutMode.
		readIntentExtras();
		setupKeyboard();
		bindButtons();
	}

	private void setupKeyboard() {
		int resId = getResources().getIdentifier("layout_ckbd_for_pay", "id", getPackageName());
		RelativeLayout layout = (RelativeLayout) findViewById(resId);
		layout.setBackgroundColor(Color.TRANSPARENT);
		
		// The library is built from the cEditTextName extra; an intent without extras fails here.
		// The messages are fetched once and indexed later as 0 for the debugger toast and 1 for
		// the result toast.
		keyboardLib = new CKbdJniLib(getIntent().getExtras().getString("cEditTextName"));
		messages = keyboardLib.getMessages();
		
		keyboardLib.setPopMode(this.popMode);
		// In landscape a non-zero keyboard type requested by the caller is forced back to type 0.
		if(layoutMode == 0 && keyboardType != 0){
			keyboardLib.setKeyboardType((short) 0);
		}
		
		mainSurface = new GLSurfaceView(this);
		mainSurface.setBackgroundDrawable(null);
		mainSurface.setRenderer(mainRenderer);
		mainSurface.setOnTouchListener(keyTouchListener);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(mainSurface, panelWidth, panelHeight);
		// The receiver is only created here; onStart registers it, so this method must run before
		// onStart.
		receiver = new CKbdReceiver();
	}
	
	private void bindButtons() {
		int resId = getResources().getIdentifier("pay_info_close", "id", getPackageName()); 
		findViewById(resId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("payClose","payClose");
                // Close and switch each set their result code and finish without going through
                // canFinish or the library.
                setResult(ACT_CANCEL);
            	finish();
            }
        });
		
		resId = getResources().getIdentifier("pay_bank_switch", "id", getPackageName()); 
		findViewById(resId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Log.e("paySwitch","paySwitch");
                setResult(ACT_SWITH);
            	finish();
            }
        });
		
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_ckbd);
		layout.setBackgroundColor(Color.TRANSPARENT);
		
		
		topSurface = new GLSurfaceView(this);
		// topSurface draws above the window and is given an alpha channel and a translucent holder
		// so that only what it draws covers the views below.
		topSurface.setZOrderOnTop(true);
		topSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		topSurface.getHolder().setFormat(-3);
		topSurface.setRenderer(topRenderer);
		// Both overlays share one params object: full width and a quarter of the panel height, for
		// example 768 / 4 = 192.
		FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(-1, panelHeight /4);
		layout.addView(topSurface, params);
		
		overlaySurface = new GLSurfaceView(this);
		overlaySurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		overlaySurface.getHolder().setFormat(-3);
		overlaySurface.setRenderer(overlayRenderer);
		overlaySurface.bringToFront();
		layout.addView(overlaySurface,params);
		overlaySurface.bringToFront();
	}
	
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		vibrateEnabled = extras.getBoolean("kbdVibrator");
		
		
		viewType = extras.getShort("softkbdView");
		keyboardType = extras.getShort("softkbdType");
		finishMode = extras.getShort("finishMode");
		// popMode stays true unless the extra is present and false; a missing key reads as false
		// and so also turns it off.
		if(!extras.getBoolean("popMode")){
			popMode = false;
		}
		
		isZoomOut = extras.getBoolean("isZoomOut");
		// When the extras lack these keys, the 2/3 defaults are kept.
		zoomScaleX = extras.getFloat("zoomOutScaleX", zoomScaleX);
		zoomScaleY = extras.getFloat("zoomOutScaleY", zoomScaleY);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		panelWidth = screenWidth;
		// Integer division comes first: a 1920-tall portrait screen gives 1920 / 10 * 4 = 768. A
		// landscape 1080 by 1920 screen gives 1080 / 8 * 4 = 540, and with zoom and the defaults
		// that becomes 360 by 1280.
		if (screenWidth < screenHeight) {
			layoutMode = 1;
			panelHeight = screenHeight / 10 * 4;
		} else {
			layoutMode = 0;
			panelHeight = screenHeight / 8 * 4;
			if (isZoomOut) {
				panelHeight = (int) (panelHeight * zoomScaleY);
				panelWidth = (int) (panelWidth * zoomScaleX);
			}
		}
	}
	
	@Override  
	public void onConfigurationChanged(
			android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		int paddingTop;
		if (screenWidth < screenHeight) {
			layoutMode = 1;
			paddingTop = (screenHeight / 10) * 4;

			if (viewType == 0) {
				rootLayout.setBackgroundColor(Color.argb(0x0a, 0, 0, 0));
			} else {
				rootLayout.setBackgroundColor(Color.argb(0x78, 0, 0, 0));
			}
		} else {
			layoutMode = 0;
			infoLayout.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(Color.argb(0x78, 0, 0, 0));
			paddingTop = (screenHeight / 8) * 4;

		}
		
		// The main surface is resized to the full screen width and the same height formula as
		// readIntentExtras, without applying the zoom factors.
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(screenWidth,
				paddingTop);

		mainSurface.setLayoutParams(rl);
	}
	
	

	/**
	 * The GL callbacks run on the render thread and call straight into the library; layoutMode is
	 * read at resize time, so the mode set before resizing is the one used.
	 */
	private GLSurfaceView.Renderer mainRenderer = new GLSurfaceView.Renderer() {
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			keyboardLib.initKeyboardSurface();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			keyboardLib.resizeKeyboardSurface(width, height, layoutMode);
		}

		public void onDrawFrame(GL10 gl) {
			keyboardLib.drawKeyboard();
		}
	};
	
	private GLSurfaceView.Renderer topRenderer = new GLSurfaceView.Renderer() {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			keyboardLib.initPrimaryOverlay();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			keyboardLib.resizePrimaryOverlay(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			keyboardLib.drawPrimaryOverlay(true);
		}
	};

		private GLSurfaceView.Renderer overlayRenderer = new GLSurfaceView.Renderer() {

			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				keyboardLib.initSecondaryOverlay();
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				keyboardLib.resizeSecondaryOverlay(width, height);
			}

			public void onDrawFrame(GL10 gl) {
				keyboardLib.drawSecondaryOverlay();
			}
		};
 
	@Override
	public void onStart() {
		super.onStart();
		
		IntentFilter filter = new IntentFilter();
		// The receiver listens only for the command action of this library handle.
		filter.addAction(ckbdActionPrefix + "_" + keyboardLib.handle);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,filter);
	}
	
	protected void onPause() {
		super.onPause();
		// Only the main surface is paused and resumed with the activity; the two overlays are not.
		mainSurface.onPause();
	}

	public void onDestroy(){
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	protected void onResume() {
		super.onResume();
		mainSurface.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				// Every key is consumed because the method returns true; back closes only once,
				// sending the close touch flag and a close state before finishing with ACT_CANCEL.
				if (this.canFinish) {
					broadcastTouch(0x0000, 0, 0);
					broadcastState(1);
					this.canFinish = false;
					keyboardLib.closeKeyboard();
					setResult(ACT_CANCEL);
					finish();
				}
		}
		return true;
		
	}
	
	private View.OnTouchListener closeTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				float boardTop;
				if (viewType == 0) {
					// Example with screenHeight 1920 and panelHeight 768: the boundary is 1920 -
					// 768 - 192 * 0.3 = 1094.4 for view type 0, and 902.4 otherwise. Touches
					// released at or above it close the keyboard.
					boardTop = (screenHeight - panelHeight - (panelHeight / 4) * 0.3f);
				} else {
					boardTop = (screenHeight - panelHeight - (panelHeight / 4) * 1.3f);
				}

				if (!(event.getY() > boardTop)) {
					if(canFinish) {
						keyboardLib.closeKeyboard();
						finish();
						
						broadcastTouch(0x0001, event.getX(), event.getY());
						broadcastState(1);
						CKbdForPayActivity2.this.canFinish = false;
					}
				}
			}
			return true;
		}
	};
	
	private View.OnTouchListener keyTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_MOVE) {
				// The library sees the event before the edge check below, so even a touch within
				// 0.1 pixel of the left or top edge is handled but not acted on here.
				int tt = keyboardLib.handleTouch(event.getAction(), event.getX(), event.getY());
				if (event.getY() < 0.1 || event.getX() < 0.1) {
					return true;
				}

				// A DOWN vibrates when vibration is enabled and the library accepted the key
				// (not -1).
				if (vibrateEnabled && tt != -1) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(80);
					}
				}

				if (tt == -1) {
					return true;
				}

				// Result 1 is the finish key. With finishMode 0 it finishes with ACT_FINISH. With
				// any other mode, execution falls through and broadcastState(1) below sends a
				// second close state, while the activity stays open.
				if (tt == 1) {
					if (canFinish) {
						broadcastTouch(0x0002, 0, 0);
						broadcastState(1);
						if (finishMode == 0) {
							
							keyboardLib.closeKeyboard();
							setResult(ACT_FINISH);
							Log.e("CKBD_ACTIVITY_CLOSE","CKBD_ACTIVITY_CLOSE");
							finish();
							CKbdForPayActivity2.this.canFinish = false;
							return true;
						}
					}
				}

				if (tt == 0x80001) {
					Toast.makeText(appContext, messages[1],
							Toast.LENGTH_SHORT).show();
				}

				// The debugger toast is checked on every accepted key event, not just once.
				showDebugToast();

				broadcastState(tt);
			}

			pumpKeyboard();
			// Returning true keeps the whole gesture on this view, so the library also sees the
			// later move and up events.
			return true;
		}

	};
	

	private void showDebugToast() {
		if (Debug.isDebuggerConnected()) {
			Toast.makeText(appContext,
					messages[0], Toast.LENGTH_SHORT).show();
		}
	}

	// Only queries the view count on each pass; nothing is done per view
	private void pumpKeyboard() {
		for (int it = 0; it < keyboardLib.getLength(); ++it)
			;
	}

	private void broadcastState(int tt) {
		Intent stateIntent = new Intent(); 
		// The action and the CKbdHandle extra both use the library's public handle field.
		stateIntent.setAction(cetActionPrefix + "_" + keyboardLib.handle);
		stateIntent.putExtra("CKbdHandle",  keyboardLib.handle);
		
		// Code 1 maps to CloseInfo and 2 to OpenInfo, and every other code, 0x80001 included, maps
		// to UpdateInfo.
		if (tt == 1){
			stateIntent.putExtra("CKbdInfo","CloseInfo");
		}else if (tt == 2){
			stateIntent.putExtra("CKbdInfo","OpenInfo");
		}else{
			stateIntent.putExtra("CKbdInfo","UpdateInfo");
		}
		
		LocalBroadcastManager.getInstance(this).sendBroadcast(stateIntent);
	}
	
	// Broadcast touch event to EditText
	private void broadcastTouch(int action, float fx, float fy) { 
		
		
		Intent touchIntent = new Intent();
		touchIntent.setAction("cn.zalreria.iprotect.plugin.ckbd"); 
		 
		touchIntent.putExtra("CKbdName",  keyboardLib.name);
		touchIntent.putExtra("CKbdInfo", "CloseInfo");
		// Each close path sends its own flag: 0 for back or a remote close, 1 for a tap outside, 2
		// for the finish key. The flag goes as a decimal string, and CKbdInfo is always CloseInfo.
		touchIntent.putExtra("CKbdFlag", String.format("%d", action));
		
		touchIntent.putExtra("CKbdEventX", fx);
		touchIntent.putExtra("CKbdEventY", fy);
		
		LocalBroadcastManager.getInstance(this).sendBroadcast(touchIntent);
	} 
	
	/**
	 * Looks up a resource id by reflection on the app's R inner class named by xmlPath. The name
	 * is cut at its first '.', so "main.xml" looks up field "main". Any lookup or parsing failure
	 * returns 0.
	 */
	public int getFileId(String xmlPath, String xmlName) {
		int layoutId = 0;
		int docIndex = 0;

		docIndex = xmlName.indexOf('.');
		if (docIndex > -1) {
			xmlName = xmlName.substring(0, docIndex);

		}

		Class cls = null;
		try {
			cls = Class.forName(appContext.getPackageName() + ".R$" + xmlPath);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
			return layoutId;
		}
		Field field = null;
		try {
			System.out.println("path:" + appContext.getPackageName() + ".R$" + xmlPath);
			System.out.println("xmlName:" + xmlName);
			field = cls.getField(xmlName);
		} catch (SecurityException e) {
			e.printStackTrace();
			return layoutId;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return layoutId;
		}

		try {
			// The field is static, so the object passed to get is ignored; the value is turned
			// into an int through its string form.
			layoutId = Integer.parseInt(field.get(field.getName()).toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return layoutId;

	}

	public class CKbdReceiver extends BroadcastReceiver {
		int handle;
		String command;
		String closeCommand = "close"; 
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String ckbdAction = ckbdActionPrefix + "_" + keyboardLib.handle;
			
			if(intent.getAction().equals(ckbdAction)){ 
				handle = intent.getIntExtra("CKbdHandle",-1);
				// The action check uses the handle field, while this check compares the handle
				// extra with getHandle(); an intent without the extra reads -1.
				if(handle==keyboardLib.getHandle())
				{
					command = intent.getStringExtra("CKbdCommand");
					// Only an exact "close" command acts, and it follows the same once-only path
					// as the back key.
					if(command.compareTo(closeCommand)==0){
						if (canFinish) {				
							broadcastTouch(0x0000, 0, 0);
							broadcastState(1);
							
							keyboardLib.closeKeyboard();
							CKbdForPayActivity2.this.setResult(ACT_CANCEL);
							finish();
							CKbdForPayActivity2.this.canFinish = false;

						}
					}					
				}
			}
		}
	}
}
