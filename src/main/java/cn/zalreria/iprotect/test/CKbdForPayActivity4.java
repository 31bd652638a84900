/*
 * Shows a full-screen keyboard for payment input, drawn by a native-backed library through three
 * GL surfaces, and reports its state to other components by local broadcasts. onCreate reads the
 * intent extras, builds the keyboard layer and the CKbdJniLib instance, then the overlay and mask
 * layers, and stacks them in the root layout. Touches on the keyboard surface go to handleTouch,
 * and its result drives vibration, toasts, state broadcasts and closing. A release above the
 * keyboard, the back key and a matching "close" command can also close it, and the shared active
 * flag makes sure the closing broadcasts and finish run only once.
 */
package cn.zalreria.iprotect.test;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zalreria.iprotect.plugin.CKbdJniLib;

import java.lang.reflect.Field;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CKbdForPayActivity4 extends Activity {
	
	private int screenWidth;
	private int screenHeight;
	private int keyboardHeight;
	private int viewWidth;
	/**
	 * Set to 1 when the screen is narrower than it is tall and to 0 otherwise; it is passed to
	 * resizeKeyboardSurface and decides the keyboard height.
	 */
	private int orientation;
	
	private Vibrator vibrator;

	private CKbdReceiver receiver;
	/**
	 * Both actions get "_" plus keyboardLib.handle appended: ckbdAction for commands this activity
	 * receives, cetAction for the state broadcasts it sends.
	 */
	private String ckbdAction = "CKBD.ACTION_EDIT.HANDLE";
	private String cetAction = "CET.ACTION_EDIT.HANDLE";

	/**
	 * Read from extras in readExtras and passed to keyboardLib in createCanvas.
	 */
	private boolean randomKeys;
	private short minLength;
	private short maxLength;
	private short keyboardType;
	private short keyboardView;
	private short keyboardStyle;
	private short finishMode;
	private String accepts;
	private boolean vibrateEnabled;

	/**
	 * sendStateBroadcast maps 1 to CloseInfo and 2 to OpenInfo. Any other value, such as most
	 * handleTouch results, becomes UpdateInfo.
	 */
	private final short stateHide = 1;
	private final short stateShow = 2;

	/**
	 * The ids let RelativeLayout rules refer to siblings; canvasId anchors the overlay and mask
	 * above the keyboard.
	 */
	private final int rootId = 0x10001;
	private final int overlayId = 0x10002;
	private final int canvasId = 0x10003;
	private final int maskId = 0x10004;
	private String[] messages;

	private RelativeLayout rootLayout;
	private RelativeLayout overlayLayout;
	private RelativeLayout canvasLayout;
	private RelativeLayout maskLayout;

	private GLSurfaceView frontSurface;
	private GLSurfaceView backSurface;
	private GLSurfaceView keyboardSurface;
	private CKbdJniLib keyboardLib;
	/**
	 * True until the first close path runs. The back key, outside tap, finish key and close
	 * command all check it, and each path sets it false.
	 */
	private boolean active = true;
	/**
	 * Cleared when the "popMode" extra is false or absent, because getBoolean defaults to false.
	 */
	private boolean popMode = true;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This window flag is added only above API level 10.
        if (Build.VERSION.SDK_INT > 10) {			  
			this.getWindow().addFlags(0x00002000);
		}
        context = getApplicationContext();
		// The root must exist before setContentView, and before createOverlay, which sets the root
		// background.
		createRootLayout();
		setContentView(rootLayout);
		// Must run before createCanvas and createOverlay, which size their views from
		// keyboardHeight and viewWidth and pass the settings read here to keyboardLib.
		readExtras();
		createCanvas();
		createOverlay();
		createMaskLayout();
		
		// params1 pins the keyboard to the bottom. params2 puts the overlay strip just above it.
		// params3 fills the rest of the space above the keyboard with the mask.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ABOVE, canvasId);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params3.addRule(RelativeLayout.ABOVE, canvasId);
		rootLayout.addView(canvasLayout, params1);//键盘层
		rootLayout.addView(overlayLayout, params2);
		rootLayout.addView(maskLayout, params3);
		rootLayout.setOnTouchListener(rootTouchListener);	
		keyboardSurface.setOnTouchListener(keyTouchListener);
		refreshKeys();
		// Opening is announced twice: by name on the plugin action, then by handle on the
		// cetAction state channel.
		sendOpenBroadcast();
		sendStateBroadcast(stateShow);
		
	}



	private void createRootLayout() {
		rootLayout = new RelativeLayout(this);
		rootLayout.setId(rootId);
		rootLayout.setGravity(Gravity.BOTTOM);
		rootLayout.setBackgroundColor(0x00000000);
	}

	private void readExtras() {
		// The launching intent must carry an extras bundle, because getExtras() returns null
		// otherwise and the next call would throw.
		Bundle extras = getIntent().getExtras();
		vibrateEnabled = extras.getBoolean("kbdVibrator");
		keyboardView = extras.getShort("softkbdView");
		keyboardStyle = extras.getShort("softkbdStype");
		keyboardType = extras.getShort("softkbdType");
		finishMode = extras.getShort("finishMode");
		if(!extras.getBoolean("popMode")){
		    popMode = false;
		}
		// Overwrites the softkbdView extra, so the rootTouchListener threshold always takes its
		// 0.3f branch.
		keyboardView = 0;
		// These defaults apply only when the keys are missing: lengths 6 and 12 and the pattern
		// "[:print:]+".
		minLength = extras.getShort("minLength", (short) 6);
		maxLength = extras.getShort("maxLength", (short) 12);
		accepts = extras.getString("accepts", "[:print:]+");

		randomKeys = extras.getBoolean("kbdRandom", true);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		viewWidth = screenWidth;
		// The division truncates before the multiply. On a 1080x1920 portrait screen the height is
		// (1920/10)*4 = 768; on a 1920x1080 landscape screen it is (1080/8)*4 = 540.
		if (screenWidth < screenHeight) {			
			orientation = 1;			
			keyboardHeight = (int) (screenHeight / 10) * 4;
		} else {	
			orientation = 0;
			keyboardHeight = (int) (screenHeight / 8) * 4;
		}
	}
	
	private void createMaskLayout(){
		maskLayout = new RelativeLayout(this);
		// The mask box is a centred square three quarters of the screen width wide, for example
		// 810 px on a 1080-px screen.
		int maskLayoutWidth = screenWidth * 15 / 20;
		int maskLayoutHeight = maskLayoutWidth;
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams (maskLayoutWidth, maskLayoutHeight);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout maskLayout_1 = new RelativeLayout(this);
		maskLayout_1.setBackgroundColor(Color.parseColor("#000000"));
		maskLayout.addView(maskLayout_1, params1);
		float rect[] = new float[8];  
        rect[0] = rect[1] = rect[2] = rect[3] = rect[4] = rect[5] = rect[6] = rect[7] = 18;  

		RectF inset = new RectF (300, 300, 300, 300);
 
		float outer[] = new float[8];
        outer[0] = outer[1] = outer[2] = outer[3] = outer[4] = outer[5] = outer[6] = outer[7] = 20;
		
		// The shape has outer corner radii of 18, a 300-px inset on each side and inner radii of
		// 18. With the FILL paint it draws a white frame around a hole, and this drawable replaces
		// the black colour set on the box.
		RoundRectShape rs = new RoundRectShape (rect, inset, rect);
		ShapeDrawable bg = new ShapeDrawable (rs);
		bg.getPaint().setColor(Color.parseColor("#FFFFFF"));
		bg.getPaint().setStyle(Paint.Style.FILL);
		maskLayout_1.setBackgroundDrawable(bg);
		RelativeLayout maskLayout_2 = new RelativeLayout(this);
		configureLayout(maskLayout_2);
		// An 80-px-high strip across the top of the mask box that carries maskId.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams (RelativeLayout.LayoutParams.MATCH_PARENT, 80);
		
		maskLayout_2.setId(maskId);
		maskLayout_1.addView(maskLayout_2, params2);
	}
	
	private void configureLayout(RelativeLayout layout){
	}
	
	private void createOverlay() {
		overlayLayout = new RelativeLayout(this);
		overlayLayout.setBackgroundColor(0x00000000);
		overlayLayout.setId(overlayId);
		
		FrameLayout frame = new FrameLayout(this);
		// The overlay strip is a quarter of the keyboard height, for example 768/4 = 192 px.
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, (int)(keyboardHeight / 4));
		overlayLayout.addView(frame, frameParams);
		backSurface = new GLSurfaceView(this);
		// Z-order-on-top, an RGBA8888 config with a 16-bit depth buffer and a translucent holder
		// let the GL output blend over the window. The front surface, added second and brought to
		// front, sits above this one.
		backSurface.setZOrderOnTop(true);
		backSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		backSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		backSurface.setRenderer(overlayRenderer);
		frame.addView(backSurface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// Dims everything behind the keyboard with black at alpha 120.
		rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
		frontSurface = new GLSurfaceView(this);
		frontSurface.setZOrderOnTop(true);
		frontSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		frontSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		frontSurface.setRenderer(frontRenderer);
		frontSurface.bringToFront();
		frame.addView(frontSurface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		frontSurface.bringToFront();
	}

	private void createCanvas() {
		canvasLayout = new RelativeLayout(this);
		canvasLayout.setId(canvasId);
		canvasLayout.setBackgroundColor(0x00000000);
		// The cEditTextName extra names the library instance; the messages array it returns feeds
		// the toasts.
		String cEditTextName = getIntent().getExtras().getString("cEditTextName");
		keyboardLib = new CKbdJniLib(cEditTextName);
		messages = keyboardLib.getMessages();
		keyboardLib.setPopMode(popMode);
		// A landscape keyboard with a nonzero type is first forced to type 0. setKeyboardType is
		// called again below with the extra's value, so that value is the last one set.
		if ((orientation == 0) && (keyboardType != 0)) {
			keyboardLib.setKeyboardType((short) 0);
		}
		keyboardSurface = new GLSurfaceView(this);
		keyboardSurface.setBackgroundDrawable(null);
		keyboardSurface.setRenderer(canvasRenderer);
		
	
		canvasLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// The keyboard surface is sized viewWidth by keyboardHeight.
		canvasLayout.addView(keyboardSurface, viewWidth, keyboardHeight);
		
		// Created here but registered only in onStart, because the filter needs
		// keyboardLib.handle.
		receiver = new CKbdReceiver();
		keyboardLib.setAccepts(accepts);
		keyboardLib.setMinLength(minLength);
		keyboardLib.setMaxLength(maxLength);
		keyboardLib.setKeyRandom(randomKeys);
		keyboardLib.setKeyboardType(keyboardType);
		keyboardLib.setFinishMode(finishMode);
		keyboardLib.setKeyboardType(keyboardType);
		keyboardLib.setKeyboardStyle(keyboardStyle);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		RelativeLayout.LayoutParams surfaceParams;
		int height;
		if (screenWidth < screenHeight) {
			orientation = 1;
			height = (screenHeight / 10) * 4;
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			surfaceParams = new RelativeLayout.LayoutParams(screenWidth, height);
			
		} else {
			orientation = 0;
			overlayLayout.setVisibility(View.VISIBLE);
			rootLayout.setBackgroundColor(Color.argb(120, 0, 0, 0));
			height = (screenHeight / 8) * 4;
			
			surfaceParams = new RelativeLayout.LayoutParams(screenWidth, height);
		}
		keyboardSurface.setLayoutParams(surfaceParams);
	}

	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		// The action must match the one CKbdReceiver rebuilds in onReceive.
		filter.addAction(ckbdAction + "_" + keyboardLib.handle);
		LocalBroadcastManager.getInstance(CKbdForPayActivity4.this).registerReceiver(
				receiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the keyboard surface's GL thread is paused and resumed; the two overlay surfaces
		// are not.
		keyboardSurface.onPause();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(CKbdForPayActivity4.this)
				.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		keyboardSurface.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, so the back key is consumed even after the keyboard is inactive,
		// and other keys never reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && active) { // 表示按返回键
			sendEventBroadcast(0, 0, 0);
			sendStateBroadcast(stateHide);
			active = false;
			keyboardLib.closeKeyboard();
			finish();
			
		}
		return true; // 已处理
	}
	
	private View.OnTouchListener rootTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				// keyboardHeight/4 is an integer division. For a 1920-px screen with a 768-px
				// keyboard the threshold is 1920-768-192*0.3 = 1094.4, and a release at y = 1094.4
				// or less closes the keyboard.
				float sizePx1 = (keyboardView == 0)?
						(screenHeight - keyboardHeight - (keyboardHeight / 4) * 0.3f):
						(screenHeight - keyboardHeight - (keyboardHeight / 4) * 1.3f);
				
				// a release above the keyboard area closes it
				if (!(event.getY() > sizePx1)) {
					if (active) {
						keyboardLib.closeKeyboard();
						CKbdForPayActivity4.this.finish();
						// finish() only requests destruction, so the broadcasts after it still go
						// out.
						sendEventBroadcast(1, event.getX(), event.getY()); // CKbdFlag : 1
						
						sendStateBroadcast(stateHide);
						active = false;
					}
				}
			}
			return true;
		}
	};

	private View.OnTouchListener keyTouchListener = new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			// Only down, up and move reach the library; other actions, such as cancel, go straight
			// to refreshKeys.
			if((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_MOVE)){
				int result = keyboardLib.handleTouch(event.getAction(), event.getX(), event.getY());
				// handleTouch has already run, so touches at x or y below 0.1 still reach the
				// library but get no vibration, broadcast or toast.
				if(event.getY() < 0.1 || event.getX() < 0.1){
					return true;
				}
				// Vibration fires only on ACTION_DOWN, for 80 ms. It fires when vibration is
				// enabled and the library returned something other than -1.
				if (vibrateEnabled && (result != -1)) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						vibrator = (Vibrator) getSystemService(
								Context.VIBRATOR_SERVICE);
						vibrator.vibrate(80);
					}
				}
				if (result == -1){
					return true;
				}
				// Result 1 sends flag 2 and a hide state. With finishMode 0 the keyboard closes;
				// with any other finishMode it stays open and falls through to
				// sendStateBroadcast(1), which also reports CloseInfo.
				if(result == 1){//finish
					if(active){
						
						sendEventBroadcast(2, 0, 0); // CKbdFlag : 2
						sendStateBroadcast(stateHide);
						if(finishMode == 0){
							keyboardLib.closeKeyboard();
							CKbdForPayActivity4.this.finish();
							active = false;
							return true;
						}
					}
	            	
				}
				if(result == 524289){
					// messages comes from keyboardLib.getMessages(). Index 1 is shown for result 524289 and
					// index 0 in showDebugMessage, so that array needs at least two entries.
					Toast toast = Toast.makeText(context, messages[1], Toast.LENGTH_SHORT);
	                toast.show();
				}
				showDebugMessage();
				// The raw result becomes the closeFlag, so 2 reports OpenInfo and 524289 reports
				// UpdateInfo.
				sendStateBroadcast(result);
			}
			refreshKeys();
			// Returning true keeps the whole gesture on this view, so the library also sees the
			// later move and up events.
			return true;
		}
	};

	/**
	 * The renderers run on each surface's GL thread, so keyboardLib gets draw calls there and
	 * touch and close calls on the UI thread.
	 */
	private GLSurfaceView.Renderer canvasRenderer = new GLSurfaceView.Renderer() {

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			keyboardLib.initKeyboardSurface();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			keyboardLib.resizeKeyboardSurface(width, height, orientation);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			keyboardLib.drawKeyboard();
		}
	};
	/**
	 * Drives the translucent back overlay through the library's primary overlay calls.
	 */
	private GLSurfaceView.Renderer overlayRenderer = new GLSurfaceView.Renderer() {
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
			keyboardLib.drawPrimaryOverlay(false);
		}
	};
	/**
	 * Drives the front overlay through the library's secondary overlay calls.
	 */
	private GLSurfaceView.Renderer frontRenderer = new GLSurfaceView.Renderer() {
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			keyboardLib.initSecondaryOverlay();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			keyboardLib.resizeSecondaryOverlay(width, height);
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			keyboardLib.drawSecondaryOverlay();
		}
	};

	private void showDebugMessage() {
		// Runs after every handled touch and shows messages[0] while a debugger is attached.
		boolean debug = Debug.isDebuggerConnected();
		if (debug) {
			Toast toast = Toast.makeText(context, messages[0], Toast.LENGTH_SHORT);
	        toast.show();
		}
	}

	private void refreshKeys() {
		for (int index = 0; index < keyboardLib.getLength(); index++) {
		}
	}

	/**
	 * See stateHide and stateShow for how closeFlag maps to CKbdInfo. The handle goes both in the
	 * action suffix and in the CKbdHandle extra.
	 */
	private void sendStateBroadcast(int closeFlag) {
		Intent intent = new Intent();
		intent.setAction(cetAction + "_" + keyboardLib.handle);
		intent.putExtra("CKbdHandle", keyboardLib.handle);
		if(closeFlag == 1){
			intent.putExtra("CKbdInfo", "CloseInfo");
		}
		else if(closeFlag == 2){
			intent.putExtra("CKbdInfo", "OpenInfo");
		}
		else{
			intent.putExtra("CKbdInfo", "UpdateInfo");
		}
		LocalBroadcastManager.getInstance(CKbdForPayActivity4.this).sendBroadcast(intent);
	}

	/**
	 * CKbdInfo is always CloseInfo. The flag is sent as a decimal string: 0 for the back key or
	 * close command, 1 for an outside tap, 2 for the finish key. The coordinates are nonzero only
	 * for the outside tap.
	 */
	private void sendEventBroadcast(int flag, float eventX, float eventY) {
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.putExtra("CKbdName", keyboardLib.name);
		intent.putExtra("CKbdInfo", "CloseInfo");
		intent.putExtra("CKbdFlag", String.format("%d", flag));
		intent.putExtra("CKbdEventX", eventX);
		intent.putExtra("CKbdEventY", eventY);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Uses the same plugin action as sendEventBroadcast, but with OpenInfo and no flag.
	 */
	private void sendOpenBroadcast() {
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");
		intent.putExtra("CKbdName", keyboardLib.name);
		intent.putExtra("CKbdInfo", "OpenInfo");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	public class CKbdReceiver extends BroadcastReceiver {

		int handle;
		String command;
		String closeCommand = "close";

		@Override
		public void onReceive(Context context, Intent intent) {
			String mtAction = ckbdAction + "_" + keyboardLib.handle;
			// The action is checked again even though the filter already matches it.
			if (intent.getAction().equals(mtAction)) {
				handle = intent.getIntExtra("CKbdHandle", -1);
				// A missing CKbdHandle defaults to -1, and the command is only acted on when the
				// handle matches keyboardLib.getHandle().
				if (handle == keyboardLib.getHandle()) {
					// A matching intent must carry CKbdCommand, because compareTo on a null
					// command throws.
					command = intent.getStringExtra("CKbdCommand");
					if (command.compareTo(closeCommand) == 0) {
						if(active){
							sendEventBroadcast(0, 0, 0); // CKbdFlag : 0
							sendStateBroadcast(stateHide);
							keyboardLib.closeKeyboard();
							CKbdForPayActivity4.this.finish();
							active = false;
						}
					}
				}
			}
			
		}

		
	};

	/**
	 * Looks up a resource id by reflection. The name is cut at its first '.', so path "layout"
	 * with "pay_key.xml" reads field pay_key of the package's R$layout class. It returns 0 when
	 * the class or field is missing or the value can't be read.
	 */
	public int getFileId(String path, String xmlName) {
		int position = xmlName.indexOf('.');
        
	    if(position > -1)
	    	xmlName = xmlName.substring(0, position);
	    Class<?> R = null;
        int id = 0;
        try {
			R = Class.forName(context.getPackageName() + ".R$" +path);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return id;
		}
		try {
			System.out.println("path:"+ context.getPackageName() + ".R$"+path);
			System.out.println("xmlName:"+ xmlName);
			Field field = R.getField(xmlName);
			try {
				// The field is read as static, so the argument to get is ignored, and its value is
				// parsed back from its string form.
				id = Integer.parseInt(field.get(field.getName()).toString());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} 
		return id;
    };
}
