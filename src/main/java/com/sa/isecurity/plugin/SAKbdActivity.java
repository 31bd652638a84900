/*
 * Shows a native-drawn soft keyboard inside a translucent activity and reports its state to the
 * rest of the app through broadcasts limited to this package. onCreate reads the intent extras,
 * sizes the keyboard from the display, opens a native session through SAKbdJniLib and builds the
 * layouts and the two GL surfaces. The renderers pass GL callbacks to that session, and touches on
 * the keyboard surface go to the native side, which returns a key code. The keyboard can be closed
 * by the back key, the cancel key, a tap on the background or a "close" command from the receiver;
 * every path checks closable first, so only the first one acts.
 */
package com.sa.isecurity.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SAKbdActivity extends Activity {

	Context appContext;

	/**
	 * Prefix for incoming commands; the full action is this prefix plus "_" and the native session
	 * number, built the same way in onStart and in the receiver.
	 */
	String kbdActionPrefix = "SAKBD.ACTION_EDIT.HANDLE";
	/**
	 * Prefix for outgoing state broadcasts, suffixed with the session number in broadcastState.
	 */
	private String editActionPrefix = "SAET.ACTION_EDIT.HANDLE";

	SAKbdJniLib jniLib;

	private SAKbdReceiver receiver;

	private RelativeLayout rootLayout;
	private RelativeLayout bottomLayout;
	private RelativeLayout surfaceLayout;
	private GLSurfaceView surfaceView;
	private GLSurfaceView popSurfaceView;

	// a closeTypeCode for broadcast event
	private final short closeTypeCode = 0x0001;
	// an openTypeCode for broadcast event
	private final short openTypeCode = 0x0002;

	/**
	 * surfaceViewId is also the anchor for the ABOVE rule that stacks bottomLayout on top of
	 * surfaceLayout.
	 */
	private final int rootViewId = 1 + 0x00010000;
	private final int bottomViewId = 2 + 0x00010000;
	private final int surfaceViewId = 3 + 0x00010000;

	private String maskString;
	Vibrator vibrator;
	boolean vibrateEnabled;

	// the keyboard may only be closed once
	boolean closable = true;

	short viewType;
	private short kbdType;
	int screenHeight;
	private int screenWidth;

	/**
	 * Set to 4/10 of the screen height in portrait and 4/8 in landscape, dividing first: a
	 * 1080x1920 portrait screen gives (1920/10)*4 = 768.
	 */
	int keyboardHeight;

	// 1: portrait (width < height), 0: landscape
	int orientation;

	/**
	 *  键盘背景触摸事件监听
	 *
	 */
	private View.OnTouchListener rootTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// The integer division happens before the float conversion. With screenHeight 1920
				// and keyboardHeight 768, tol is 153, so only a release at y <= 999 closes the
				// keyboard; the band just above the keyboard is ignored.
				float tol = keyboardHeight / 5;
				if (!(event.getY() > screenHeight - keyboardHeight -tol)) {
					if (closable) {
						// Only this path sends close flag 1 together with the touch coordinates,
						// followed by a CloseInfo state broadcast.
						SAKbdActivity.this.finish();
						broadcastCloseEvent(0x0001, event.getX(), event.getY());
						broadcastState(closeTypeCode);
						closable = false;
					}
				}
			}
			return true;
		}
	};

	/**
	 *  键盘界面触摸事件监听
	 */
	private View.OnTouchListener surfaceTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN
					|| event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_MOVE) {

				// The native session gets every down, move and up before any filtering, and it
				// returns a code: -1 for no key, otherwise a key or status code.
				int keyBoardType = jniLib.setNativeTouchPos(jniLib.session,
						event.getAction(), event.getX(), event.getY());
				// Touches within 0.1 px of the top or left edge are still forwarded to native, but
				// they cause no vibration or broadcast.
				if (event.getY() < 0.1 || event.getX() < 0.1) {
					return true;
				}

				// -1: the touch did not hit a key
				if (vibrateEnabled && keyBoardType != -1) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The vibrator is fetched again on each key-down, and it vibrates for 80
						// ms.
						vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
						vibrator.vibrate(80);
					}
				}

				if (keyBoardType == -1 ) {
					return true;
				}

				// 1: cancel key
				if (keyBoardType == 1) {
					// The state broadcast for this key comes from the broadcastState call below:
					// code 1 equals closeTypeCode, so it goes out as CloseInfo.
					if (closable) {
						broadcastCloseEvent(0, 0, 0);
						SAKbdActivity.this.finish();
						closable = false;
					}
				}

				// 524289: warning reported by the native library
				if (keyBoardType == 524289) {
					Toast.makeText(SAKbdActivity.this.appContext,"提醒：安全输入键盘正被监控！", Toast.LENGTH_SHORT).show();
				}

				// Every code other than -1 reaches this call; 1 becomes CloseInfo, 2 becomes
				// OpenInfo, and any other code, including the warning code, becomes UpdateInfo.
				broadcastState(keyBoardType);
			}

			SAKbdActivity.this.drainContent();
			// Returning true keeps the whole gesture on this view, so the native side also sees
			// the later move and up events.
			return true;
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.appContext = this.getApplicationContext();

		rootLayout = new RelativeLayout(this);
		rootLayout.setId(rootViewId);
		rootLayout.setGravity(Gravity.BOTTOM);
		rootLayout.setBackgroundColor(0x00000000);

		this.setContentView(rootLayout);

		// The launching intent must carry extras; a null bundle would throw on the next line.
		Bundle bundle = this.getIntent().getExtras();
		maskString = bundle.getString("maskStr");
		vibrateEnabled = bundle.getBoolean("kbdVibrator");
		viewType = bundle.getShort("softkbdView");
		kbdType = bundle.getShort("softkbdType");
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		if (screenWidth < screenHeight) {
			orientation = 1;
			// Landscape uses the 4/8 ratio instead, for example (1080/8)*4 = 540.
			keyboardHeight = (screenHeight / 10) * 4;
		} else {
			orientation = 0;
			keyboardHeight = (screenHeight / 8) * 4;
		}


		surfaceLayout = new RelativeLayout(this);
		surfaceLayout.setId(surfaceViewId);
		surfaceLayout.setBackgroundColor(0x00000000);

		jniLib = new SAKbdJniLib(this.getIntent().getExtras().getString(
				"saEditTextName"));
		// In landscape a non-zero keyboard type is reset to 0 only on the native side; the kbdType
		// field keeps the value from the intent, and the later layout check uses that value.
		if( this.orientation == 0 && this.kbdType != 0)
				jniLib.setKbdType((short) 0);

		surfaceView = new GLSurfaceView(this);
		surfaceView.setBackgroundDrawable(null);

		surfaceView.setRenderer(surfaceRenderer);
		// The keyboard surface is exactly screenWidth by keyboardHeight pixels.
		surfaceLayout.addView(surfaceView, screenWidth, keyboardHeight);

		receiver = new SAKbdReceiver(this);

		bottomLayout = new RelativeLayout(this);
		bottomLayout.setId(bottomViewId);
		if (viewType == 0)
			bottomLayout.setBackgroundColor(0x00000000);

		RelativeLayout interactiveLayout = new RelativeLayout(this);
		// The band above the keyboard is a quarter of the keyboard height, for example 768/4 = 192
		// px.
		RelativeLayout.LayoutParams interactiveLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, keyboardHeight/4);

		bottomLayout.addView(interactiveLayout, interactiveLayoutParams);

		// A 10 px grey strip along the bottom of the band is added only when both viewType and
		// kbdType are 0.
		if (viewType == 0 && kbdType == 0) {
			LinearLayout ll = new LinearLayout(this);
			ll.setBackgroundColor(Color.rgb(0xd4, 0xd7, 0xda));
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, 10);
			rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			interactiveLayout.addView(ll, rl);
		}

		if (viewType == 0)
			rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
		else
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));

		popSurfaceView = new GLSurfaceView(this);

		// For viewType 0 the pop surface sits on top with an alpha channel and a translucent
		// format; GLSurfaceView needs these set before setRenderer.
		if (viewType == 0) {
			popSurfaceView.setZOrderOnTop(true);
			popSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			popSurfaceView.getHolder().setFormat(android.graphics.PixelFormat.TRANSLUCENT);
		}

		popSurfaceView.setRenderer(popRenderer);

		final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		interactiveLayout.addView(popSurfaceView, rl);

		final RelativeLayout.LayoutParams dummyLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		dummyLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		final RelativeLayout.LayoutParams realLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		realLayoutParams.addRule(RelativeLayout.ABOVE,surfaceViewId);

		rootLayout.addView(surfaceLayout, dummyLayoutParams);
		// surfaceLayout must be added first because the ABOVE rule in realLayoutParams refers to
		// its id.
		rootLayout.addView(bottomLayout, realLayoutParams);

		rootLayout.setOnTouchListener(rootTouchListener);

		surfaceView.setOnTouchListener(surfaceTouchListener);

		// The native content length is queried once at startup and again after each handled touch.
		SAKbdActivity.this.drainContent();
	}

	/**
	 * 窗口发生旋转等操作时动态修改布局
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

    	int newHeight = 0;
        // Uses the same height ratios as onCreate. Landscape always shows bottomLayout and uses
        // the darker background, whatever viewType is.
        if(screenWidth < screenHeight)
        {
        	orientation = 1;
        	
			newHeight = (screenHeight / 10) * 4;

			if (viewType == 0)
				rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			else
				rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));

		} else {
			orientation = 0;
			bottomLayout.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			newHeight = (screenHeight / 8) * 4;
		}

		// Only the keyboard surface gets the new size; the new params carry no alignment rules,
		// and the other layouts keep the params they were given in onCreate.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
				screenWidth, newHeight);
		surfaceView.setLayoutParams(layoutParam);
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// 用handle的值区分不同的editText对应的键盘
		filter.addAction(kbdActionPrefix + "_" + jniLib.session);
		// The receiver matches only the action for this keyboard's session number.
		registerReceiver(receiver, filter);
		 if(Debug.isDebuggerConnected()) {
			 // The duration value 1 is Toast.LENGTH_LONG.
			 Toast toast = Toast.makeText(this.getApplicationContext(), "提醒：检测到测试器！", 1);
			 toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 0);
			 toast.show();
		 }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses and resumes the keyboard surface's GL thread together with the activity.
		surfaceView.onPause();
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onStart, and it runs before super.onDestroy.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		surfaceView.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed. Back closes the keyboard once and sends flag 0 with zero
		// coordinates.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(closable) {
				broadcastCloseEvent(0, 0 , 0);
				broadcastState(closeTypeCode);
				closable = false;
				this.finish();
			}
			return true;

		}
		return true;
	}

	// queries the native content length; the loop body is empty
	final void drainContent() {
		for (int i = 0; i < jniLib.getContentLength(); i++) {
		}
	}

	/**
	 * 单一广播状态
	 *
	 * @param arg
	 */
	// broad the state of this soft keyboard
	final void broadcastState(int arg) {
		Intent intent = new Intent();

		// 用session生成不同intent的action名字
		intent.setAction(editActionPrefix + "_" + this.jniLib.session);
		// setPackage limits delivery to receivers in this app; the session number goes in as both
		// the action suffix and the SAKbdHandle extra.
		intent.setPackage(getPackageName());
		intent.putExtra("SAKbdHandle", this.jniLib.session);

		if (arg == closeTypeCode) {
			intent.putExtra("SAKbdInfo", "CloseInfo");
		} else if (arg == openTypeCode) {
			intent.putExtra("SAKbdInfo", "OpenInfo");
		} else {
			intent.putExtra("SAKbdInfo", "UpdateInfo");// just Update
		}

		sendBroadcast(intent);
	}

	final void broadcastCloseEvent(int flag,float x,float y) {
		Intent intent = new Intent();

		// Close events use a fixed action and name the keyboard by session name, not session
		// number; the flag goes as a decimal string, so 1 becomes "1".
		intent.setAction("com.sa.isecurity.plugin.sakbd");
		intent.setPackage(getPackageName());

		intent.putExtra("SAKbdName", jniLib.sessionName);
		intent.putExtra("SAKbdInfo", "CloseInfo");
		intent.putExtra("SAKbdFlag", String.format("%d", flag));
		intent.putExtra("SAKbdEventX", x);
		intent.putExtra("SAKbdEventY", y);

		sendBroadcast(intent);
	}

	private Renderer surfaceRenderer = new Renderer() {

		@Override
		public void onDrawFrame(GL10 gl) {
			// These callbacks run on the GL thread and pass each frame and surface change to the
			// native session; orientation is read from that thread.
			jniLib.setNativeDrawFrame(jniLib.session);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.setNativeSurfaceChanged(jniLib.session, width, height,orientation);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.setNativeSurfaceCreated(jniLib.session);
		}
	};

	private Renderer popRenderer = new Renderer() {

		@Override
		public void onDrawFrame(GL10 gl) {
			// Tells the native side whether the pop surface is in pop-view mode, meaning viewType
			// is non-zero.
			if (viewType != 0)// popview
				jniLib.setPopDrawFrame(true);
			else
				jniLib.setPopDrawFrame(false);
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.setNativePopSurfaceChanged(jniLib.session, width, height);
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.setNativePopSurfaceCreated(jniLib.session);
		}
	};

	public static class SAKbdReceiver extends BroadcastReceiver {

		int handle;
		String command;
		String closeCommand = "close";
		final SAKbdActivity activity;

		public SAKbdReceiver(SAKbdActivity context) {
			super();
			activity = context;
		}

		@Override
		public void onReceive(Context arg0, Intent intent) {
			
			String action = activity.kbdActionPrefix+"_"+activity.jniLib.session;
			if (intent.getAction().equals(action)) {

				// A second check requires the handle extra to equal the session; a missing handle
				// reads as -1.
				handle = intent.getIntExtra("SAKbdHandle", -1);
				if (handle != activity.jniLib.session) {
					return;
				}
				
				// The intent must carry SAKbdCommand, because compareTo is called on it directly.
				command = intent.getStringExtra("SAKbdCommand");
				if (0 == command.compareTo(closeCommand)) {
					// An external close sends only the close event; unlike a background tap or the
					// back key, it sends no CloseInfo state broadcast.
					if (activity.closable) {
						activity.broadcastCloseEvent(0,0.0f,0.0f);
						activity.finish();
						activity.closable = false;
					}

				}
			}
		}
	}

}
