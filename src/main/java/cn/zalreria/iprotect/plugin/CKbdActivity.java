/*
 * Shows a translucent full-screen activity whose soft keyboard is drawn by jniLib on three
 * GLSurfaceViews: the keyboard surface pinned to the bottom and, when the toolbar is attached, a
 * strip above it with a background surface and an on-top overlay surface. onCreate reads the
 * intent extras, sizes the keyboard from the screen metrics and KbdConfig.heightScale, builds the
 * views and announces opening through local broadcasts. Each keyboard touch goes to
 * jniLib.handleTouch, whose code selects vibration, toasts, closing or state and update
 * broadcasts. The back key, a touch above the keyboard, key codes 1 and 2, and a "close" command
 * through CKbdReceiver can all close the keyboard, and the canFinish flag lets only the first of
 * them send the close broadcasts.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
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

import java.lang.reflect.Field;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKbdActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if(android.os.Build.VERSION.SDK_INT > 13)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		appContext = getApplicationContext();
		// This can only clear showToolbar, and readIntentExtras can also clear it, so either one
		// hides the toolbar.
		disableToolbarForDevice();
		createRootLayout();
		this.setContentView(this.rootLayout);
		
		// Must run before createKeyboard and createToolbar, which size their views from
		// keyboardWidth, keyboardHeight, orientation, viewMode and keyboardType set here.
		readIntentExtras();
		// Creates jniLib, which the renderers, the receiver action and every broadcast read, so it
		// must come before anything that touches jniLib.
		createKeyboard();
		createToolbar();
		
		// The keyboard is pinned to the bottom, and the toolbar is placed above it through the
		// keyboardId that createKeyboard set on keyboardLayout.
		RelativeLayout.LayoutParams keyboradLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		keyboradLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout.LayoutParams toolbarLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		toolbarLayoutParams.addRule(RelativeLayout.ABOVE, keyboardId);
		rootLayout.addView(keyboardLayout, keyboradLayoutParams);
		// The toolbar is always built but attached only when showToolbar is true, so toolbarLayout
		// is never null later.
		if(this.showToolbar)
			rootLayout.addView(toolbarLayout, toolbarLayoutParams);

		// The root only gets touches that its children leave unconsumed; keyboardSurface's
		// listener always returns true, so keys never reach it.
		this.rootLayout.setOnTouchListener(this.rootTouchListener);
		
		
		this.keyboardSurface.setOnTouchListener(this.keyboardTouchListener);		
		drainKeyboardEvents();
		
		// Two open notices go out: one on the shared plugin action keyed by jniLib.name and one
		// OpenInfo state on the handle-specific CET action.
		sendOpenBroadcast();
		sendStateBroadcast(2 );
	}
	
	
	// On older platforms, invalidates the keyboard surface a few times with growing delays.
	private void startRefreshLoop() {
		if (Build.VERSION.SDK_INT <= 18) {
			new Thread (new Runnable() {
				@Override
				public void run() {
					long startTiming = System.currentTimeMillis();
					// The check compares total elapsed time with sleepMs - 5, so messages go out
					// at roughly 10, 30, 70, 150 and 310 ms: five invalidations before sleepMs
					// reaches 320.
					for(long sleepMs = 10; sleepMs < 300; ) {
						if(System.currentTimeMillis() - startTiming < sleepMs - 5) {
							try {
								Thread.sleep(sleepMs);
								continue;
							} catch (InterruptedException e) {
							}
						} 
						// An interrupted sleep falls through to this point, so it advances the
						// schedule and sends a refresh early.
						sleepMs += sleepMs;
						// refreshHandler was built on the main thread, so invalidate runs there
						// and not on this worker thread.
						refreshHandler.sendEmptyMessage(10001);
					}
				}
			}).start();
		}
	}
	
	/**
	 * Listens for commands aimed at this keyboard instance; onStart registers it and onDestroy
	 * unregisters it.
	 */
	public class CKbdReceiver extends BroadcastReceiver
	{
		int handleId;
		String command;
		String closeCommand = "close";

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Must match the action that onStart registered, which is built from ckbdActionPrefix
			// and the same handle.
			String strAction = CKbdActivity.this.ckbdActionPrefix + "_" + CKbdActivity.this.jniLib.handle;
			if(intent.getAction().equals(strAction))
			{
				// The command is honoured only when the intent's handle equals jniLib.getHandle(). Intents
				// with no handle get -1.
				handleId = intent.getIntExtra("CKbdHandle", -1);
				if(handleId == CKbdActivity.this.jniLib.getHandle())
				{
					command = intent.getStringExtra("CKbdCommand");
					if(command.compareTo(closeCommand) == 0)
					{
						if(CKbdActivity.this.canFinish)
						{
							// Notifies listeners with status 0, the same status the back key uses,
							// before the native keyboard is closed and the activity finishes.
							sendCloseBroadcast(0, 0, 0);
							sendStateBroadcast(1);
                            CKbdActivity.this.jniLib.closeKeyboard();
							CKbdActivity.this.finish();
							CKbdActivity.this.canFinish = false;
						}
					}
				}
			}
		}
	}
	
	private void disableToolbarForDevice() {
		String deviceModel = android.os.Build.MODEL;
		int sdkSpec = android.os.Build.VERSION.SDK_INT;
		// Hides the toolbar on this one device model when it runs API level 8 or lower.
		if (deviceModel.equals("meizu_m9") && (sdkSpec <= 8)) {
			this.showToolbar = false;
		}
	}
	
	private void createRootLayout() {
		this.rootLayout = new RelativeLayout(CKbdActivity.this);
		this.rootLayout.setId(rootId);
		this.rootLayout.setGravity(Gravity.BOTTOM);
		this.rootLayout.setBackgroundColor(Color.TRANSPARENT);
	}
	
	private void readIntentExtras() {
		// getShort returns 0 and getBoolean returns false for missing keys, so a missing popMode
		// hides the toolbar and a missing clearWhenOnPause overrides the field's default of true.
		Bundle bundle = getIntent().getExtras();
		this.vibratorEnabled = bundle.getBoolean("kbdVibrator");
		this.viewMode = bundle.getShort("softkbdView");
		this.keyboardType = bundle.getShort("softkbdType");
		this.finishMode = bundle.getShort("finishMode");
		if(!bundle.getBoolean("popMode")){
			showToolbar = false;
		}
		this.zoomOut = bundle.getBoolean("isZoomOut");
		// When the scale extras are absent, the field defaults of 2/3 are kept.
		this.zoomScaleX = bundle.getFloat("zoomOutScaleX", zoomScaleX);
		this.zoomScaleY = bundle.getFloat("zoomOutScaleY", zoomScaleY);
		this.clearOnPause = bundle.getBoolean("clearWhenOnPause");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		this.keyboardWidth = screenWidth;
		// A square screen counts as landscape because only width < height selects portrait.
		if (this.screenWidth < this.screenHeight) {
			this.orientation = 1;
			// Portrait uses a /10 divisor and landscape /8, so the same heightScale gives a taller
			// share in landscape. For example, 1920 px with a ratio of 4 gives 768 px.
			this.keyboardHeight = Float.valueOf(((this.screenHeight * KbdConfig.heightScale) / 10.0F)).intValue();
		} else {
			this.orientation = 0;
			// For example, a landscape height of 1080 with a ratio of 4 gives 540 px; with zoomOut
			// at 2/3 that becomes 360, and a width of 1920 becomes 1280.
			this.keyboardHeight = Float.valueOf(((this.screenHeight * KbdConfig.heightScale) / 8.0F)).intValue();
			if (zoomOut) {
				keyboardHeight = (int) (keyboardHeight*zoomScaleY) ;
				keyboardWidth = (int) (keyboardWidth*zoomScaleX);
			}
		}
	}
	
	private void createToolbar() {
		this.toolbarLayout = new RelativeLayout(CKbdActivity.this);
		toolbarLayout.setId(toolbarId);
		if ((this.viewMode == 0))
			this.toolbarLayout.setBackgroundColor(Color.TRANSPARENT);

		FrameLayout keyboardPopupContainer = new FrameLayout(CKbdActivity.this);
		// The toolbar strip is a quarter of the keyboard height, e.g. 768 / 4 = 192 px.
		FrameLayout.LayoutParams propContainerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, this.keyboardHeight/4);
		this.toolbarLayout.addView(keyboardPopupContainer, propContainerParams);

		if ((this.viewMode == 0) && (this.keyboardType == 0)) {
			LinearLayout popupLayout = new LinearLayout(this);
			int n;
			popupLayout.setBackgroundColor(Color.rgb(212, 215, 218));
			// Integer division sets the gray bar height, e.g. 768 / 50 = 15 px in portrait and 540
			// / 32 = 16 px in landscape.
			n = this.keyboardHeight/50;
			if (this.orientation != 1) 
				n = this.keyboardHeight/32;
			RelativeLayout.LayoutParams popupLayoutParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.FILL_PARENT, n);
			popupLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			RelativeLayout rootPopupLayout = new RelativeLayout(this);
			rootPopupLayout.addView(popupLayout, popupLayoutParams);
			keyboardPopupContainer.addView(rootPopupLayout);
		}
		
		if (this.viewMode == 0)
		{
			this.rootLayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
		} 
		else
		{
			// When viewMode is not 0, the area above the keyboard is dimmed with a black tint at
			// alpha 120.
			this.rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
		}
		
		this.backgroundView = new GLSurfaceView(CKbdActivity.this);
		if (this.viewMode == 0) {
			// An RGBA8888 config with a translucent holder lets the background surface show the
			// window behind it when viewMode is 0.
			this.backgroundView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
			this.backgroundView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		}
		this.backgroundView.setRenderer(backgroundRenderer);
		FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		keyboardPopupContainer.addView(backgroundView, containerLayoutParams); 
		
		this.overlayView = new GLSurfaceView(CKbdActivity.this);
		// setZOrderOnTop puts this surface above the window itself, so the overlay draws over the
		// background surface and the other views.
		this.overlayView.setZOrderOnTop(true);
		this.overlayView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		this.overlayView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		this.overlayView.setRenderer(overlayRenderer);
		this.overlayView.bringToFront();
		keyboardPopupContainer.addView(overlayView, containerLayoutParams); 
		overlayView.bringToFront();
	}
	
	private void createKeyboard() {
		this.keyboardLayout = new RelativeLayout(CKbdActivity.this);
		keyboardLayout.setId(keyboardId);
		keyboardLayout.setBackgroundColor(Color.TRANSPARENT);
		Bundle bundle = getIntent().getExtras();
		String cEditTextName = bundle.getString("cEditTextName");
		this.jniLib = new CKbdJniLib(cEditTextName);
		// Index 0 feeds the debugger toast and index 1 the toast for code 524289.
		this.toastMessages = this.jniLib.getMessages();	

		this.jniLib.setPopMode(this.showToolbar);
		// The jniLib.setKeyboardType((short) 0) call is made only for landscape with a nonzero keyboardType.
		if ((this.orientation == 0) && (this.keyboardType != 0))
			this.jniLib.setKeyboardType((short) 0);
		
		this.keyboardSurface = new GLSurfaceView(CKbdActivity.this);
		this.keyboardSurface.setBackgroundDrawable(null);
		this.keyboardSurface.setRenderer(keyboardRenderer);

		this.keyboardLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The surface gets the computed size and is centered, so a zoomed landscape width leaves
		// equal margins on both sides.
		this.keyboardLayout.addView(keyboardSurface, this.keyboardWidth, this.keyboardHeight);
		// Created here but registered only in onStart, once jniLib.handle exists.
		this.receiver = new CKbdReceiver();
	}
	
	/**
	 * This repeats the sizing in readIntentExtras, but applies it only to keyboardSurface; the
	 * keyboardHeight and keyboardWidth fields keep their creation values, which rootTouchListener
	 * still uses.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int keyboradHeight; 

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;

		if (this.screenWidth < this.screenHeight) {
			this.orientation = 1;
			keyboradHeight = Float.valueOf(((this.screenHeight * KbdConfig.heightScale) / 10.0F)).intValue();
			if (this.viewMode == 0) {
				this.rootLayout.setBackgroundColor(Color.argb(10, 0, 0, 0));
			} else {
				this.rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			}
		} else {
			this.orientation = 0;
			// Landscape forces the toolbar visible, which matters only if it was attached in
			// onCreate.
			this.toolbarLayout.setVisibility(View.VISIBLE);
			this.rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			keyboradHeight = Float.valueOf(((this.screenHeight * KbdConfig.heightScale) / 8.0F)).intValue();
		}	

		int keyboradWidth = this.screenWidth;
		if ((this.orientation == 0) && zoomOut) {
			keyboradHeight = (int) (keyboradHeight*zoomScaleY);
			keyboradWidth = (int) (keyboradWidth*zoomScaleX);
		}
		// The new RelativeLayout params replace the ones from addView; the resize then reaches
		// jniLib through onSurfaceChanged with the orientation already updated.
		RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(keyboradWidth, keyboradHeight);
		keyboardSurface.setLayoutParams(layoutParam);
	}
	
	@Override
	public void onStart()
	{		
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.ckbdActionPrefix + "_" + this.jniLib.handle);

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		// LocalBroadcastManager delivers only within this process.
		lbm.registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// GLSurfaceView needs onPause and onResume forwarded so that its GL thread stops and
		// restarts with the activity.
		this.keyboardSurface.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// The input is cleared and an UpdateInfo state (value 0) is sent only when the app has
		// left the foreground and clearOnPause is set.
		if(isApplicationBackground(getApplicationContext()) && this.clearOnPause)
		{
			this.jniLib.clear();
			sendStateBroadcast(0);
		}
	}
	
	@Override
	public void onDestroy()
	{
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();        
		this.keyboardSurface.onResume();
	}
	
	/**
	 * Any importance other than IMPORTANCE_FOREGROUND, such as visible, counts as background; if
	 * no process matches the package name, it returns false.
	 */
	public static boolean isApplicationBackground(final Context context)
	{
		boolean isBackground = false;
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		for(RunningAppProcessInfo processInfo : processInfos)
		{
			if(processInfo.processName.equals(context.getPackageName()))
			{
				isBackground = !(processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
				return isBackground;
			}
		}
		return isBackground;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key returns true, so no key reaches the default handling; only back closes the
		// keyboard, and only once.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.canFinish)
			{
				sendCloseBroadcast(0, 0, 0);
				sendStateBroadcast(1);
				this.canFinish = false;
				this.jniLib.closeKeyboard();
				this.finish();
			}
			return true;
		}
		return true;
	}

	/**
	 * Cleared by the first close path and never set again, so later back presses, touches or close
	 * commands do nothing.
	 */
	private boolean canFinish = true;
	private View.OnTouchListener rootTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1)
		{        
			if (arg1.getAction() == MotionEvent.ACTION_UP) {
				float finishY;
				// Only an UP above this line closes the keyboard. For example, with a screen
				// height of 1920 and a keyboard height of 768, 192 * 0.3 gives 1094.4 for viewMode
				// 0, and 192 * 1.3 gives 902.4 otherwise.
				if (viewMode == 0)
					finishY = screenHeight - keyboardHeight - keyboardHeight/4*0.3f;
				else
					finishY = screenHeight - keyboardHeight - keyboardHeight/4*1.3f;

				if ((arg1.getY() > finishY) || !canFinish){
					return true;
				} else {
					jniLib.closeKeyboard();

					finish();
					// Status 1 is the only close notice that carries the touch coordinates.
					sendCloseBroadcast(1, arg1.getX(), arg1.getY());
					sendStateBroadcast(1);
					canFinish = false;

				}
			}
			return true;
		}
	};
	
	private View.OnTouchListener keyboardTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only DOWN, UP and MOVE reach jniLib. Other actions only drain events and fall
			// through to return true, which keeps the whole gesture on this view.
			if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP|| event.getAction() == MotionEvent.ACTION_MOVE){
				// handleTouch runs before the edge check, so jniLib sees every DOWN, UP and MOVE
				// even near x or y 0.
				int code = jniLib.handleTouch(event.getAction(),event.getX(),event.getY());
				if(event.getY() < 0.1 || event.getX() < 0.1)
					return true;
				// A DOWN vibrates only when vibration is enabled and the returned code is anything
				// other than -1.
				if((vibratorEnabled && (code != -1)) && (event.getAction() == MotionEvent.ACTION_DOWN)){
					// The Vibrator service is looked up on each qualifying DOWN and vibrates for
					// 60 ms.
					vibrator = (Vibrator) CKbdActivity.this.getSystemService(Context.VIBRATOR_SERVICE);
					vibrator.vibrate(60);
				}
				// For code -1 a state broadcast is sent only when jniLib.getLength() is 0. That broadcast
				// goes out as UpdateInfo.
				if(code == -1 ){
					if(CKbdActivity.this.jniLib.getLength() == 0)
					{
						sendStateBroadcast(code);
					}
					return true;
				}
				else if((code == 1) && canFinish){
					sendCloseBroadcast(2, 0, 0);
					sendStateBroadcast(1);
					if(finishMode == 0)
					{
						jniLib.closeKeyboard();
						CKbdActivity.this.finish();
						canFinish = false;
						return true;
					}
				}else if((code == 2) && canFinish){
					sendCloseBroadcast(3, 0, 0);
					sendStateBroadcast(1);
					if(finishMode == 0)
					{
						jniLib.closeKeyboard();
						CKbdActivity.this.finish();
						canFinish = false;
						return true;
					}
				}
				
				// This one code shows the second message from jniLib.getMessages().
				if (code == 524289) {
					Toast.makeText(appContext, toastMessages[1], Toast.LENGTH_SHORT).show();
				}
				// With a debugger attached, every forwarded touch shows the first message.
				showDebugToast();
				sendStateBroadcast(code);
				sendUpdateBroadcast();
			}
			drainKeyboardEvents();
			return true;
		}
	};
	
	/**
	 * Each renderer runs on its surface's own GL thread, so these jniLib calls come from threads
	 * other than the main thread.
	 */
	private GLSurfaceView.Renderer keyboardRenderer = new GLSurfaceView.Renderer()
	{
		@Override
		public void onDrawFrame(GL10 arg0)
		{
			CKbdActivity.this.jniLib.drawKeyboard();
		}

		@Override
		public void onSurfaceChanged(GL10 arg0, int width, int height)
		{
			CKbdActivity.this.jniLib.resizeKeyboardSurface(width, height, CKbdActivity.this.orientation);
			// Each surface size change starts a new refresh thread on older platforms.
			startRefreshLoop();
		}

		@Override
		public void onSurfaceCreated(GL10 arg0, EGLConfig arg1)
		{
			CKbdActivity.this.jniLib.initKeyboardSurface();
		}
	};

	private GLSurfaceView.Renderer backgroundRenderer = new GLSurfaceView.Renderer()
	{
		@Override
		public void onDrawFrame(GL10 arg0)
		{
			// drawPrimaryOverlay gets true whenever viewMode is not 0.
			if(CKbdActivity.this.viewMode == 0)
				CKbdActivity.this.jniLib.drawPrimaryOverlay(false);
			else
				CKbdActivity.this.jniLib.drawPrimaryOverlay(true);
		}

		@Override
		public void onSurfaceChanged(GL10 arg0, int width, int height)
		{
			CKbdActivity.this.jniLib.resizePrimaryOverlay(width, height);
		}

		@Override
		public void onSurfaceCreated(GL10 arg0, EGLConfig arg1)
		{
			CKbdActivity.this.jniLib.initPrimaryOverlay();
		}
	};

	private GLSurfaceView.Renderer overlayRenderer = new GLSurfaceView.Renderer()
	{
		@Override
		public void onDrawFrame(GL10 arg0)
		{
			CKbdActivity.this.jniLib.drawSecondaryOverlay();
		}

		@Override
		public void onSurfaceChanged(GL10 arg0, int width, int height)
		{
			CKbdActivity.this.jniLib.resizeSecondaryOverlay(width, height);	
		}

		@Override
		public void onSurfaceCreated(GL10 arg0, EGLConfig arg1)
		{
			CKbdActivity.this.jniLib.initSecondaryOverlay();
		}
	};

	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 10001 is the only message id posted, by startRefreshLoop.
			case 10001:
				keyboardSurface.invalidate();
				break;
			}
		}
	};

	
	@SuppressWarnings("deprecation")
	private void showDebugToast(){	
		if(Debug.isDebuggerConnected()){
			Toast.makeText(appContext, toastMessages[0], Toast.LENGTH_SHORT).show();
		}
	}
	
	// Only queries the key count; the result is not used.
	private void drainKeyboardEvents() {
		for(int i = 0; i < jniLib.getLength(); ++i) {
		}		
	}
		
	/**
	 * 1 maps to CloseInfo and 2 to OpenInfo. Every other value, including -1, 0 and key codes,
	 * maps to UpdateInfo. The action and handle come from jniLib.handle.
	 */
	private void sendStateBroadcast(int value)
	{
		Intent intent = new Intent();
		// The CET prefix differs from the CKBD prefix that the receiver listens on, so the
		// activity never receives its own state broadcasts.
		intent.setAction(this.cetActionPrefix + "_" + this.jniLib.handle);
		intent.putExtra("CKbdHandle", this.jniLib.handle);
		if(value == 1){
			intent.putExtra("CKbdInfo", "CloseInfo");	
		}else if(value == 2){
			intent.putExtra("CKbdInfo", "OpenInfo");
		}
		else{
			intent.putExtra("CKbdInfo", "UpdateInfo");	
		}
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}
	
	private void sendUpdateBroadcast()
	{
		Intent intent = new Intent();
		// Goes to the shared plugin action and is addressed by jniLib.name, not by handle; the
		// flag is always "0".
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.putExtra("CKbdName",this.jniLib.name);
		intent.putExtra("CKbdInfo", "UpdateInfo");
		intent.putExtra("CKbdFlag", String.format("%d", 0));
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}
	
	/**
	 * Status values: 0 for the back key or a close command, 1 for a touch above the keyboard, 2
	 * for key code 1 and 3 for key code 2. The status is sent as a decimal string, e.g. 3 becomes
	 * "3".
	 */
	private void sendCloseBroadcast(int status, float x, float y) {
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.putExtra("CKbdName",this.jniLib.name);
		intent.putExtra("CKbdInfo", "CloseInfo");	
		intent.putExtra("CKbdFlag", String.format("%d", status));
		intent.putExtra("CKbdEventX", x);
		intent.putExtra("CKbdEventY", y);
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}

	private void sendOpenBroadcast()
	{
		// Unlike the close and update notices, this one carries no CKbdFlag extra.
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.putExtra("CKbdName",this.jniLib.name);
		intent.putExtra("CKbdInfo", "OpenInfo");	
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
		
		Log.e("CKbdActivity", "CKbdActivity:"+this.jniLib.name);
		Log.e("CKbdActivity", "CKbdActivity: OpenInfo");
	}
	
	private Context appContext;
	private String[] toastMessages;
	private RelativeLayout rootLayout;
	private RelativeLayout toolbarLayout;
	private RelativeLayout keyboardLayout;
	private GLSurfaceView overlayView;
	private GLSurfaceView backgroundView;
	private GLSurfaceView keyboardSurface;
	private final short valueOne = 1, valueTwo = 2;
	/**
	 * << binds tighter than |, so the ids are 65537 for the root, 65538 for the toolbar and 65539
	 * for the keyboard.
	 */
	private final int rootId = valueOne << 16 | valueOne;
	private final int toolbarId = valueOne << 16 | valueTwo;
	private final int keyboardId = valueOne << 16 | (valueOne + valueTwo);
	/**
	 * 1 means portrait and 0 landscape, as set by readIntentExtras and onConfigurationChanged.
	 */
	private int orientation;
	private int screenWidth;
	private int screenHeight;
	private boolean vibratorEnabled;
	private Vibrator vibrator;
	private int keyboardHeight;
	private int keyboardWidth;
	/**
	 * 0 selects the transparent look; any other value dims the root and changes the overlay
	 * drawing.
	 */
	private short viewMode;
	private short keyboardType;
	private short finishMode;
	private boolean showToolbar = true;
	private boolean zoomOut = false;
	private float zoomScaleX = 0.6666667f;
	private float zoomScaleY = 0.6666667f;
	private boolean clearOnPause = true;
	private CKbdJniLib jniLib;
	private CKbdReceiver receiver;
	private String ckbdActionPrefix = "CKBD.ACTION_EDIT.HANDLE";
	private String cetActionPrefix = "CET.ACTION_EDIT.HANDLE";
	
	public int getFileId(String path ,String name){
		// The extension is stripped before the lookup, e.g. "icon.png" becomes "icon".
		int index = name.indexOf('.');
		if(index > -1)
			name = name.substring(0,index);
		
		Class<?> drawable = null;
		try {
			// Reads the app's generated R$<path> class through reflection, so this works only
			// after onCreate sets appContext.
			drawable = Class.forName(appContext.getPackageName()+".R$"+path);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			// A missing class or field yields 0.
			return 0;
		}
		Field field = null;
		try {
			System.out.println("path:"+appContext.getPackageName()+".R$"+path);
			System.out.println("xmlName:"+name);
			field = drawable.getField(name);
		} catch (SecurityException e) {
			e.printStackTrace();
			return 0;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return 0;
		}
		
		int id = 0;
		try {
			// For a static field, Field.get ignores its argument, so this reads the resource
			// constant and parses its text as an int.
			id = Integer.parseInt(field.get(field.getName()).toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	
		// Stays 0 if reading or parsing the field failed.
		return id;
	}
}
