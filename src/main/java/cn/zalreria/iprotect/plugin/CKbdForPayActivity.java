/*
 * Shows a payment confirmation screen with a natively drawn password keyboard, filling the payee
 * and amount views from the "payInfo" JSON extra and the keyboard settings from the "keyParam"
 * JSON extra. onCreate must create the CKbdJniLib in initKeyboard before loadPayInfo applies
 * settings to it. That also has to happen before initOverlays, whose renderers use the library and
 * whose sizes come from viewHeight. Touches on the keyboard surface go to the native layer, and
 * its return value drives vibration, input checks, toasts and local broadcasts. The screen ends
 * through the close or switch buttons, the back key, a passed input check or a "close" command
 * broadcast, and each path sets one of the ACT_ result codes.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class CKbdForPayActivity extends Activity {
	/**
	 * Result codes passed to setResult: ACT_FINISH after a passed input check, ACT_SWITH from the
	 * switch button, and ACT_CANCEL from the close button, the back key and the close command.
	 */
	public static final int ACT_FINISH = 0;
	public static final int ACT_SWITH = 0x6e;
	public static final int ACT_CANCEL = 3;

	private CKbdJniLib jniLib;
	private CKbdReceiver receiver;
	private Vibrator vibrator;
	private Context appContext;

	/**
	 * Set from the KEYBOARD_VIBRATOR key, then overwritten by the "kbdVibrator" extra in
	 * loadPayInfo, and read on each touch.
	 */
	private boolean vibratorEnabled;

	/**
	 * Pixel sizes measured in initKeyboard; the keyboard view takes the full width, and viewHeight
	 * also sizes the overlay and pay-info surfaces.
	 */
	private int screenWidth;
	private int screenHeight;
	private int viewWidth;
	private int viewHeight;

	private String[] messages;

	// 获取口令键盘动作
	private String keyboardActionPrefix = "CKBD.ACTION_EDIT.HANDLE";

	/**
	 * The action of every state broadcast is this prefix plus '_' plus the native handle, built
	 * the same way as the keyboard action the receiver listens on.
	 */
	private String payActionPrefix = "CET.ACTION_EDIT.HANDLE";

	private GLSurfaceView keyboardView;
	private GLSurfaceView primaryOverlay;
	private GLSurfaceView secondaryOverlay;
	private GLSurfaceView payInfoView;
	private final short modeNormal = 0x01;
	private final short modePay = 0x02;

	/**
	 * Cleared by the back-key, passed-check and close-command paths, so their close broadcasts and
	 * closeKeyboard call run at most once between them.
	 */
	private boolean resultPending = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 禁止截屏和录屏
		if (Build.VERSION.SDK_INT > 10) {
			getWindow().addFlags(0x00002000);
		}
		appContext = getApplicationContext();
		int resourceId = getResources().getIdentifier("activity_ckbd_for_pay", "layout", getPackageName());
		setContentView(resourceId);
		initKeyboard();
		loadPayInfo();
		initOverlays();
	}

	/**
	 * Applies one keyParam entry to the native keyboard, matching keys without regard to case;
	 * unknown keys, KEYBOARD_INPUT_VIEW and KEYBOARD_MASK_CHAR change nothing. Numeric values are
	 * parsed as int and cut to short, so "70000" becomes 4464, and non-numeric text throws
	 * NumberFormatException to the caller.
	 */
	private void applyParam(String key, Object value) {
		if (key.equalsIgnoreCase("KEYBOARD_TYPE")) {
			jniLib.setKeyboardType(((Integer) Integer
					.parseInt(value.toString())).shortValue());
		} else if (key.equalsIgnoreCase("KEYBOARD_STYLE")) {
			jniLib.setKeyboardStyle(((Integer) Integer
					.parseInt(value.toString())).shortValue());
		} else if (key.equalsIgnoreCase("KEYBOARD_INPUT_VIEW")) {
		} else if (key.equalsIgnoreCase("KEYBOARD_MASK_CHAR")) {

		} else if (key.equalsIgnoreCase("KEYBOARD_MODE")) {
			jniLib.setKeyboardMode(((Integer) Integer
					.parseInt(value.toString())).shortValue());
		} else if (key.equalsIgnoreCase("KEYBOARD_ACCEPTS")) {
			jniLib.setAccepts(value.toString());
		} else if (key.equalsIgnoreCase("KEYBOARD_MINLENGTH")) {
			jniLib.setMinLength(((Integer) Integer
					.parseInt(value.toString())).shortValue());
		} else if (key.equalsIgnoreCase("KEYBOARD_MAXLENGTH")) {
			jniLib.setMaxLength(((Integer) Integer
					.parseInt(value.toString())).shortValue());
		} else if (key.equalsIgnoreCase("KEYBOARD_KEY_RANDOM")) {
			// Boolean.parseBoolean gives true only for "true" in any case, so a value such as "1"
			// gives false.
			jniLib.setKeyRandom(Boolean.parseBoolean(value.toString()));
		} else if (key.equalsIgnoreCase("KEYBOARD_KEY_RANDOM_TYPE")) {
			// Unlike the other numbers, this one is parsed straight as a short, so a value outside
			// -32768..32767 throws instead of wrapping.
			jniLib.setKeyRandomType(Short.parseShort(value.toString()));
		} else if (key.equalsIgnoreCase("KEYBOARD_VIBRATOR")) {
			vibratorEnabled = Boolean.parseBoolean(value.toString());
		}
	}

	/**
	 * Fills the payee views from payInfo, applies each keyParam entry, then reads the vibration
	 * flag. Each JSON block has its own catch that drops any exception. A missing extra, a missing
	 * field or a bad value therefore stops only the rest of that block, and views not yet reached
	 * keep their layout state.
	 */
	private void loadPayInfo() {

		try {

			JSONObject payInfo = new JSONObject(getIntent().getStringExtra("payInfo"));
			final View tranLayout = findViewById(getResources().getIdentifier("layout_payee_trans", "id", getPackageName()));
			final View payLayout = findViewById(getResources().getIdentifier("layout_payee_pay", "id", getPackageName()));
			final View loadLayout = findViewById(getResources().getIdentifier("layout_payee_load", "id", getPackageName()));
			final View costLayout = findViewById(getResources().getIdentifier("layout_payee_cost", "id", getPackageName()));
			final View payInfoLayout = findViewById(getResources().getIdentifier("layout_payee_info", "id", getPackageName()));

			// 设置基本交易信息
			String transPrice = payInfo.getString("TransPrice");
			final TextView transPriceText = ((TextView) findViewById(getResources().getIdentifier("trans_price", "id", getPackageName())));
			transPriceText.setText(transPrice);

			String payeeAcNo = payInfo.getString("PayeeAcNo");
			// Takes the last four characters, so "12345678" gives "5678"; a value shorter than
			// four characters throws and skips the rest of the view setup.
			String payeeAcNoTail = payeeAcNo.substring(payeeAcNo.length() - 4);

			// 加载
			String payeeType = payInfo.getString("PayeeType");
			// PayeeType "2" shows only the load layout with the account tail; "0" shows the
			// transfer layout with name and cost; any other value shows the pay layout and hides
			// the cost row.
			if (payeeType.equals("2")) {
				payLayout.setVisibility(View.GONE);
				tranLayout.setVisibility(View.GONE);
				costLayout.setVisibility(View.GONE);
				payInfoLayout.setVisibility(View.GONE);

				loadLayout.setVisibility(View.VISIBLE);
				final TextView payeeLodeAcNoTailText = (TextView) findViewById(getResources().getIdentifier("payee_load_acno_tail", "id", getPackageName()));
				payeeLodeAcNoTailText.setText(payeeAcNoTail);
			} else {
				loadLayout.setVisibility(View.GONE);

				final TextView payeeAcNoTailText = (TextView) findViewById(getResources().getIdentifier("payee_acno_tail", "id", getPackageName()));
				payeeAcNoTailText.setText(payeeAcNoTail);

				final TextView bankNameText = (TextView) findViewById(getResources().getIdentifier("payee_bank_name", "id", getPackageName()));
				String bankName = payInfo.getString("BankName");
				bankNameText.setText(bankName);

				String payeeName = payInfo.getString("PayeeName");

				if (payeeType.equals("0")) { // 转账
					tranLayout.setVisibility(View.VISIBLE);
					payLayout.setVisibility(View.GONE);

					String payeeCost = payInfo.getString("PayeeCost");
					final TextView payeeNameTranText = (TextView) findViewById(getResources().getIdentifier("payee_name_trans", "id", getPackageName()));
					payeeNameTranText.setText(payeeName);
					final TextView costText = (TextView) findViewById(getResources().getIdentifier("payee_cost", "id", getPackageName()));
					costText.setText(payeeCost);
				} else { // 消费
					payLayout.setVisibility(View.VISIBLE);
					tranLayout.setVisibility(View.GONE);
					costLayout.setVisibility(View.GONE);
					final TextView payeeNamePayText = (TextView) findViewById(getResources().getIdentifier("payee_name_pay", "id", getPackageName()));
					payeeNamePayText.setText(payeeName);
				}
			}

		} catch (Exception e) {

		}

		try {
			JSONObject keyParam = new JSONObject(getIntent().getStringExtra("keyParam"));
			// Every value is read as a string, so JSON numbers and booleans reach applyParam as
			// text and are parsed there.
			Iterator it = keyParam.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = keyParam.getString(key);
				// An exception from applyParam leaves the loop, so keys after a bad one are not
				// applied.
				applyParam(key, value);
			}

		} catch (Exception e) {

		}

		Bundle bundle = getIntent().getExtras();
		// Read last, so this decides vibratorEnabled even when keyParam set KEYBOARD_VIBRATOR; a
		// missing extra gives false.
		vibratorEnabled = bundle.getBoolean("kbdVibrator");
	}

	private void initKeyboard() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		this.screenWidth = displayMetrics.widthPixels;
		this.screenHeight = displayMetrics.heightPixels;
		this.viewWidth = this.screenWidth;
		// The result is truncated to an int; for example, a 1920-pixel screen with heightScale 4
		// gives 1920 * 4 / 10 = 768.
		this.viewHeight = Float.valueOf((screenHeight * KbdConfig.heightScale / 10.0F)).intValue();

		int resourceId = getResources().getIdentifier("layout_ckbd_for_pay", "id", getPackageName());
		RelativeLayout layout = (RelativeLayout) findViewById(resourceId);

		layout.setBackgroundColor(0);
		jniLib = new CKbdJniLib("KeyboardID4");
		jniLib.setDisplayMode(((short) 1));
		// showDebugMessage reads messages[0], and the touch listener reads messages[1].
		messages = jniLib.getMessages();
		keyboardView = new GLSurfaceView(this);
		keyboardView.setBackgroundDrawable(null);
		keyboardView.setRenderer(keyboardRenderer);
		keyboardView.setOnTouchListener(touchListener);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(keyboardView, this.viewWidth, this.viewHeight);
		// Created here but registered only in onStart, because its action needs jniLib.handle.
		receiver = new CKbdReceiver();
	}

	/**
	 * Wires the close and switch buttons, stacks two GL overlays over the keyboard layout, and
	 * adds the pay-info surface. The overlays are viewHeight / 4 high and the pay-info surface
	 * viewHeight / 6, so a viewHeight of 768 gives 192 and 128.
	 */
	private void initOverlays() {
		int resourceId = getResources().getIdentifier("pay_info_close", "id", getPackageName());
		View btn = findViewById(resourceId);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭
				setResult(ACT_CANCEL);
				finish();
			}
		});

		resourceId = getResources().getIdentifier("pay_bank_switch", "id", getPackageName());
		btn = findViewById(resourceId);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like the close button, this path sends no broadcasts, does not call
				// closeKeyboard and leaves resultPending unchanged.
				setResult(ACT_SWITH);
				finish();
			}
		});

		int layoutId = getResources().getIdentifier("layout_ckbd", "id", getPackageName());
		RelativeLayout keyboardLayout = (RelativeLayout) findViewById(layoutId);
		keyboardLayout.setBackgroundColor(0);

		primaryOverlay = new GLSurfaceView(this);
		primaryOverlay.setZOrderOnTop(true);
		// Requests 8 bits for each of red, green, blue and alpha and a 16-bit depth buffer, so the
		// overlay surface has an alpha channel.
		primaryOverlay.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		primaryOverlay.getHolder().setFormat(-3);
		primaryOverlay.setRenderer(this.primaryOverlayRenderer);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1,
				viewHeight / 4);

		secondaryOverlay = new GLSurfaceView(this);
		secondaryOverlay.setZOrderOnTop(true);
		secondaryOverlay.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		secondaryOverlay.getHolder().setFormat(-3);
		secondaryOverlay.setRenderer(this.secondaryOverlayRenderer);

		// The order of addView and bringToFront decides which overlay ends up frontmost, since the
		// last one brought to front stays on top. Above API 22, the first branch leaves
		// secondaryOverlay frontmost, and its inner else leaves primaryOverlay frontmost. The
		// second branch leaves primaryOverlay frontmost and the final branch leaves
		// secondaryOverlay frontmost.
		int version = Build.VERSION.SDK_INT;
		String manufacturer = Build.MANUFACTURER;
		if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
			if (version > 22) {
				keyboardLayout.addView(primaryOverlay, params);
				primaryOverlay.bringToFront();

				keyboardLayout.addView(secondaryOverlay, params);
				secondaryOverlay.bringToFront();
			} else {
				keyboardLayout.addView(secondaryOverlay, params);
				secondaryOverlay.bringToFront();

				keyboardLayout.addView(primaryOverlay, params);
				primaryOverlay.bringToFront();
			}

		} else if (!"samsung".equalsIgnoreCase(Build.MANUFACTURER) && version >= 19) {

			keyboardLayout.addView(secondaryOverlay, params);
			secondaryOverlay.bringToFront();

			keyboardLayout.addView(primaryOverlay, params);
			primaryOverlay.bringToFront();
		} else {
			keyboardLayout.addView(primaryOverlay, params);
			primaryOverlay.bringToFront();

			keyboardLayout.addView(secondaryOverlay, params);
			secondaryOverlay.bringToFront();
		}

		layoutId = getResources().getIdentifier("layout_pay_info_input", "id", getPackageName());
		RelativeLayout layout = (RelativeLayout) findViewById(layoutId);
		payInfoView = new GLSurfaceView(this);
		payInfoView.setRenderer(payInfoRenderer);
		params.height = viewHeight / 6;
		layout.addView(payInfoView, params);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Registers for keyboardActionPrefix + '_' + handle, the same action that CKbdReceiver checks
	 * again on delivery.
	 */
	@Override
	public void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.keyboardActionPrefix + '_' + this.jniLib.handle);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		keyboardView.onPause();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		keyboardView.onResume();
	}

	/**
	 * Returns true, so every key is consumed. Key code 4 cancels once: it sends a flag broadcast
	 * with flag 0 and a CloseInfo state broadcast, closes the native keyboard and finishes with
	 * ACT_CANCEL, and later presses do nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == 4) && resultPending) {
			this.sendFlagBroadcast(0, 0.0F, 0.0F);
			this.sendStateBroadcast(1);
			resultPending = false;
			this.jniLib.closeKeyboard();
			setResult(ACT_CANCEL);
			finish();
		}
		return true;
	}

	/**
	 * Each renderer runs on its own surface's GL thread and only forwards create, resize and draw
	 * calls to that surface's native entry points.
	 */
	private GLSurfaceView.Renderer keyboardRenderer = new GLSurfaceView.Renderer() {

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initKeyboardSurface();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			// The orientation is always 1, whatever the surface width and height.
			int orientation = 1;
			jniLib.resizeKeyboardSurface(width, height, orientation);
		}

		public void onDrawFrame(GL10 gl) {
			jniLib.drawKeyboard();
		}
	};

	private GLSurfaceView.Renderer primaryOverlayRenderer = new GLSurfaceView.Renderer() {

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initPrimaryOverlay();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.resizePrimaryOverlay(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			jniLib.drawPrimaryOverlay(false);
		}
	};

	private GLSurfaceView.Renderer secondaryOverlayRenderer = new GLSurfaceView.Renderer() {

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initSecondaryOverlay();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.resizeSecondaryOverlay(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			jniLib.drawSecondaryOverlay();
		}
	};

	private GLSurfaceView.Renderer payInfoRenderer = new GLSurfaceView.Renderer() {

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			jniLib.initPayInfoSurface();
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			jniLib.resizePayInfoSurface(width, height);
		}

		public void onDrawFrame(GL10 gl) {
			jniLib.drawPayInfo();
		}
	};

	/**
	 * Shows messages[0] only while a debugger is attached; it is called after each touch that gets
	 * past the checks below.
	 */
	private void showDebugMessage() {
		if (Debug.isDebuggerConnected()) {
			Toast.makeText(this.appContext, this.messages[0], Toast.LENGTH_SHORT).show();
		}
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			// Only ACTION_DOWN, ACTION_UP and ACTION_MOVE are forwarded to the native layer.
			if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
				int returnValue = jniLib.handleTouch(event.getAction(), event.getX(), event.getY());
				// The native call above has already run, so touches within 0.1 pixel of the left
				// or top edge reach the native layer but get no vibration, check or broadcast.
				if (event.getY() >= 0.1D && event.getX() >= 0.1D) {
					// A press vibrates when vibration is enabled and the native code reports a
					// key hit (any value other than -1).
					if ((vibratorEnabled) && (returnValue != -1)) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
							vibrator.vibrate(80L);
						}
					}
					// A return value of -1 ends the touch here with no broadcast.
					if (returnValue != -1) {
						// A return value of 1 runs the input check. Results 0 and -4 pass; any
						// other result shows a message and returns false, leaving the keyboard
						// open.
						if (returnValue == 1) {
							short result = jniLib.checkInput();
							if ((result != 0) && (result != -4)) {
								String msg = "密码校验异常，请重新输入！";
								if (result == -1) {
									msg = "密码为空，请输入支付密码！";
								} else if (result == -2) {
									msg = "密码长度小于最小长度，请输入支付密码！";
								} else if (result == -3) {
									msg = "密码内容含有不允许的字符，请重新输入！";
								} else if (result == -5) {
									msg = "密码内容在字典过滤中，请重新输入！";
								} else if (result == -6) {
									msg = "密码类型不匹配，请重新输入！";
								}
								Toast.makeText(CKbdForPayActivity.this, msg, Toast.LENGTH_SHORT).show();
								return false;
							}
							// A passed check sends a flag broadcast with flag 2, a CloseInfo state
							// broadcast and the native close, then ACT_FINISH. If resultPending is
							// already false, control falls through to the state broadcast below.
							if(resultPending){
								sendFlagBroadcast(2, 0.0F, 0.0F);
								sendStateBroadcast(1);
								jniLib.closeKeyboard();
								setResult(ACT_FINISH);
								finish();
								resultPending = false;
								return true;
							}
						}

						// messages[1] is shown for this native return value, after which the usual
						// debug message and state broadcast still follow.
						if (returnValue == 0x80001)
							Toast.makeText(appContext, messages[1], Toast.LENGTH_SHORT).show();
					} else {
						return true;
					}
					showDebugMessage();
					// The native return value picks the info string: 1 sends CloseInfo, 2 sends
					// OpenInfo and anything else sends UpdateInfo.
					sendStateBroadcast(returnValue);
				} else {
					return true;
				}
			}
			return true;
		}
	};

	/**
	 * Sends a local broadcast on payActionPrefix + '_' + handle that carries the handle and an
	 * info string chosen by stat.
	 */
	private void sendStateBroadcast(int stat) {
		Intent actIntent = new Intent();
		actIntent.setAction(this.payActionPrefix + '_' + this.jniLib.handle);

		actIntent.putExtra("CKbdHandle", this.jniLib.handle);
		if (stat == 1) {
			actIntent.putExtra("CKbdInfo", "CloseInfo");
		} else if (stat == 2) {
			actIntent.putExtra("CKbdInfo", "OpenInfo");
		} else {
			actIntent.putExtra("CKbdInfo", "UpdateInfo");
		}
		LocalBroadcastManager.getInstance(this).sendBroadcast(actIntent);
	}

	/**
	 * Sends a local broadcast with a fixed action that always says "CloseInfo". It carries the
	 * keyboard name, the flag as decimal text (0 on cancel, 2 on a passed check) and the event
	 * coordinates, which every caller passes as 0.
	 */
	private void sendFlagBroadcast(int flag, float eventX, float eventY) {
		Intent intent = new Intent();
		intent.setAction("cn.zalreria.iprotect.plugin.ckbd");

		intent.putExtra("CKbdName", this.jniLib.name);
		intent.putExtra("CKbdInfo", "CloseInfo");
		intent.putExtra("CKbdFlag", String.format("%d", Integer.valueOf(flag)));
		intent.putExtra("CKbdEventX", eventX);
		intent.putExtra("CKbdEventY", eventY);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Reads and writes the activity's resultPending, so a close command that arrives after the
	 * back-key or passed-check path does nothing.
	 */
	public class CKbdReceiver extends BroadcastReceiver {
		int handle;
		String expectedCommand = "close";
		String command;

		public CKbdReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			String actionStr = CKbdForPayActivity.this.keyboardActionPrefix + '_' + CKbdForPayActivity.this.jniLib.handle;
			if (intent.getAction().equals(actionStr)) {
				this.handle = intent.getIntExtra("CKbdHandle", -1);
				// A missing CKbdHandle extra defaults to -1, so such a broadcast is ignored unless
				// the native handle is also -1.
				if (this.handle != CKbdForPayActivity.this.jniLib.getHandle())
					return;
				this.command = intent.getStringExtra("CKbdCommand");
				// The "close" command finishes with ACT_CANCEL, like the other cancel paths.
				if ((this.command.compareTo(this.expectedCommand) == 0) && resultPending) {
					CKbdForPayActivity.this.sendFlagBroadcast(0, 0.0F, 0.0F);
					CKbdForPayActivity.this.sendStateBroadcast(1);
					CKbdForPayActivity.this.jniLib.closeKeyboard();
					CKbdForPayActivity.this.setResult(ACT_CANCEL);
					CKbdForPayActivity.this.finish();
					resultPending = false;
				}
			}
		}
	}
}
