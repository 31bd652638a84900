/*
 * A single-line text field that keeps its typed content in a CKbdJniLib object and shows only one
 * mask string per stored character. After init, touching, focusing or openKeyboard starts
 * CKbdActivity with a Bundle of display settings. The same paths register a local broadcast
 * receiver whose action carries the library handle, and its "UpdateInfo" and "CloseInfo" messages
 * redraw the mask. closeKeyboard broadcasts a "close" command on a prefixed action with the same
 * handle. Most public methods do nothing until init succeeds, returning null, false, -1 or 0
 * instead; destroy unregisters the receiver and releases the library.
 */
package cn.zalreria.iprotect.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.UUID;

public class CEditText extends EditText {
	/**
	 * closeKeyboard appends "_" and the library handle to this prefix to form the action of the
	 * command it sends.
	 */
	private String actionPrefix = "CKBD.ACTION_EDIT.HANDLE";
	/**
	 * The receiver listens on this prefix plus "_" and the handle; with handle 7 it matches
	 * "CET.ACTION_EDIT.HANDLE_7".
	 */
	private String handleAction = "CET.ACTION_EDIT.HANDLE";
	private KbdInfoReceiver receiver = null;
	private CKbdJniLib kbdLib = null;

	/**
	 * Set in init, then passed to the CKbdJniLib constructor and sent as "cEditTextName".
	 */
	private String editName = null;
	/**
	 * One copy is drawn per stored character; init replaces it with cfg.maskChar.
	 */
	private String maskStr = "*";
	private int textColor = Color.BLACK;
	private boolean vibrateOnKey = false;
	/**
	 * Gates most public methods; init sets it and destroy clears it.
	 */
	private boolean initialized = false;
	private short softkbdView = 0;
	private short softkbdType = 0;
	private boolean resetOnFocus = true;
	private boolean clearWhenOnPause = true;
	/**
	 * When 0, a "CloseInfo" message also unregisters the receiver.
	 */
	private short finishMode = 0;
	/**
	 * init clears this when cfg.staticPattern is 2; it is sent as "popMode".
	 */
	private boolean popMode = true;
	// zoom out
	private boolean isZoomOut = false;
	private float zoomOutScaleX = (float) 0.666666667;
	private float zoomOutScaleY = (float) 0.666666667;
	private Context context;

	public CEditText(Context context) {
		super(context);
		this.context = context;
	}

	public CEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Each touch goes through onTouchEvent with the input type set to TYPE_NULL for that call
	 * only, and the previous type is then restored. Returning true consumes the event.
	 */
	private void installTouchHandler() {
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int previousInput = getInputType();
				CEditText.this.setInputType(InputType.TYPE_NULL);
				CEditText.this.onTouchEvent(event);
				CEditText.this.setInputType(previousInput);
				return true;
			}
		});
	}

	/**
	 * @param cfg
	 *            the init params for the init of CEditText
	 * @return true once initialized, false if cfg is null
	 */
	public boolean init(KbdConfig cfg) {
		// A null config gives false. A repeat call after success returns true without applying the
		// new cfg, so settings only change after destroy.
		if (cfg == null) {
			return false;
		}
		if (initialized == true) {
			return true;
		}

		// A name equal to the default KbdConfig name, ignoring case, is replaced by a random UUID,
		// so fields left on the default still get distinct library names.
		KbdConfig defalutCfg = new KbdConfig();
		if (cfg.name.equalsIgnoreCase(defalutCfg.name))
			editName = UUID.randomUUID().toString();
		else {
			editName = cfg.name;
		}

		kbdLib = new CKbdJniLib(editName);

		setSingleLine();
		setTextColor(cfg.textColor);
		// keyboard mode 1 does not allow soft keyboard type 1, use type 2 instead
		if (cfg.keyboardMode == 1 && cfg.softkbdType == 1) {
			cfg.softkbdType = 2;
		}
		// cfg.softkbdType may already be changed from 1 to 2 here, and the later local copy reads
		// that changed value too.
		kbdLib.setKeyboardType(cfg.softkbdType);
		kbdLib.setMaxLength(cfg.maxLength);
		kbdLib.setAccepts(cfg.inputRegex);
		kbdLib.setMinLength(cfg.minLength);
		kbdLib.setMatchRegex(cfg.matchRegex);
		kbdLib.setEncryptType(cfg.encryptType);
		kbdLib.setPublicKey(cfg.publicKey);
		kbdLib.setOutputType((int) cfg.outputType);
		// staticPattern 2 turns popMode off and sends pattern 0 to the library; any other value is
		// passed on unchanged.
		if (cfg.staticPattern == 2) {
			popMode = false;
			kbdLib.setStaticPattern((short) 0);
		} else {
			kbdLib.setStaticPattern(cfg.staticPattern);
		}
		kbdLib.setKeyboardMode(cfg.keyboardMode);
		kbdLib.setFinishMode(cfg.finishMode);

		textColor = cfg.textColor;
		vibrateOnKey = cfg.vibrator;
		softkbdView = cfg.softkbdView;
		softkbdType = cfg.softkbdType;
		resetOnFocus = cfg.resetOnFocus;
		clearWhenOnPause = cfg.clearWhenOnPause;
		finishMode = cfg.finishMode;
		// Formats the mask character as a one-character string, e.g. '*' becomes "*".
		maskStr = String.format("%c", cfg.maskChar);

		// zoom out
		isZoomOut = cfg.isZoomOut;
		zoomOutScaleX = cfg.zoomOutScaleX;
		zoomOutScaleY = cfg.zoomOutScaleY;

		// Runs after maskStr is set, so any length already held by the library is drawn with the
		// configured mask.
		refreshMask();
		installTouchHandler();
		initialized = true;
		return true;
	}

	/**
	 * After this, gated methods stop calling the library, and a later init builds a new
	 * CKbdJniLib.
	 */
	public void destroy() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
		}
		receiver = null;

		kbdLib.release();
		initialized = false;
	}

	private void registerReceiver() {
		// Keeps one receiver at a time; its action ends with the current handle, so broadcasts
		// carrying another field's handle don't match.
		if (receiver == null) {
			String action = handleAction + "_" + kbdLib.handle;
			receiver = new KbdInfoReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
		}
	}

	private void unregisterReceiver() {
		if (receiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public void setHighlightColor(int i) {
		super.setHighlightColor(i);
	}

	protected void onCreateContextMenu(ContextMenu menu) {
		// do nothing to disable the context menu
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, Home, Menu and Search return false. Every other key returns true without reaching
		// EditText, so hardware keys never edit the text.
		return (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_SEARCH);
	}

	private Activity findActivity(Context ctx) {
		Context context = ctx;
		// Unwraps base contexts until it reaches an Activity or a context that is not a
		// ContextWrapper.
		while (!(context instanceof Activity) && context instanceof ContextWrapper)
			context = ((ContextWrapper) context).getBaseContext();
		return (context instanceof Activity) ? (Activity) context : (Activity) context;
	}

	/**
	 * Saved when focus arrives and written back, with SOFT_INPUT_IS_FORWARD_NAVIGATION added, when
	 * focus leaves.
	 */
	private int savedSoftInputMode; // save for hide keyboard

	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		if (focused) {
			Activity activity = findActivity(context);
			if (activity != null) {
				Window window = activity.getWindow();
				savedSoftInputMode = window.getAttributes().softInputMode;
				// On focus, the system input method is hidden and CKbdActivity is started. The
				// library is cleared if resetOnFocus is set, so the mask redrawn next is empty.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);// hide System Keyboard
				setCursorVisible(true);
				requestFocus();
				Intent intent = new Intent(context, CKbdActivity.class);
				intent.putExtras(buildExtras());
				context.startActivity(intent);
				if (resetOnFocus) {
					kbdLib.clear();
				}
				refreshMask();
				// Listening starts after the keyboard activity is launched, and the cursor is
				// pinned to the end.
				registerReceiver();
				setSelection(length());
			}
		} else {
			// On losing focus, the system keyboard is hidden, the cursor is hidden and the saved
			// soft input mode is restored.
			InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			setCursorVisible(false);
			findActivity(context).getWindow().setSoftInputMode(savedSoftInputMode | WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION);
		}
	}

	protected void onVisibilityChanged(View changedView, int visibility) {
		// A focused field that becomes invisible sets its window to SOFT_INPUT_STATE_UNCHANGED
		// before the normal visibility handling runs.
		if (visibility == INVISIBLE && this.hasFocus()) {
			findActivity(context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		}
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Before init, events are consumed and ignored. On ACTION_UP the keyboard opens as it does
		// on focus, and every event then reaches EditText with the cursor kept at the end.
		if (initialized) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				requestFocus();
				Intent intent = new Intent(context, CKbdActivity.class);
				intent.putExtras(buildExtras());
				context.startActivity(intent);
				if (resetOnFocus) {
					kbdLib.clear();
				}
				refreshMask();
				registerReceiver();
				break;
			default:
				break;
			}
			super.onTouchEvent(event);
			setSelection(length());
		}
		return true;
	}

	private Bundle buildExtras() {
		// Carries the display settings copied in init under fixed keys; each CKbdActivity launch
		// gets a fresh Bundle.
		Bundle extras = new Bundle();
		extras.putString("cEditTextName", editName);
		extras.putBoolean("kbdVibrator", vibrateOnKey);
		extras.putString("maskStr", maskStr);
		extras.putInt("textColor", textColor);
		extras.putShort("softkbdView", softkbdView);
		extras.putShort("softkbdType", softkbdType);
		extras.putShort("finishMode", finishMode);
		extras.putBoolean("popMode", popMode);

		extras.putBoolean("isZoomOut", isZoomOut);
		extras.putFloat("zoomOutScaleX", zoomOutScaleX);
		extras.putFloat("zoomOutScaleY", zoomOutScaleY);

		extras.putBoolean("clearWhenOnPause", clearWhenOnPause);
		return extras;
	}

	private void refreshMask() {
		// Draws kbdLib.getLength() copies of maskStr; a length of 3 with "*" gives "***", and a
		// length of 0 gives empty text.
		String newText = "";
		for (int i = 0; i < kbdLib.getLength(); i++)
			newText += maskStr;

		setText(newText);
		setSelection(length());
	}

	/**
	 * Shows the mask for a length reported by a keyboard view bound to this field.
	 */
	public void setMaskLength(int length) {
		// Draws the mask like refreshMask but uses the given count instead of the library length;
		// 0 or a negative count gives empty text.
		String newText = "";
		for (int i = 0; i < length; i++)
			newText += maskStr;
		setText(newText);
		setSelection(length());
	}

	public String encrypt(String plainText) {
		// Before init this returns null; after init it returns the library result. decrypt,
		// isValid and containsKey follow the same pattern.
		if (initialized == false) {
			return null;
		}

		return kbdLib.encrypt(plainText);
	}

	public String decrypt(String encodedText) {
		if (initialized == false) {
			return null;
		}

		return kbdLib.decrypt(encodedText);
	}

	public boolean isValid(String encodedText) {
		if (initialized == false) {
			return false;
		}

		return kbdLib.isValid(encodedText);
	}

	public boolean containsKey(String uuid) {

		if (initialized == false) {
			return false;
		}

		return kbdLib.containsKey(uuid);
	}

	public boolean putPair(String uuid, String encrypted) {
		return kbdLib.putPair(uuid, encrypted);
	}

	public short getStatus() {
		// Returns -1 before init; otherwise returns the library's checkInput result.
		if (initialized == false) {
			return -1;
		}

		return kbdLib.checkInput();
	}

	public void clear() {
		if (initialized == false) {
			return;
		}

		// Empties the library first, then the visible mask.
		kbdLib.clear();
		setText("");
	}

	public short getLength() {
		if (initialized == false) {
			return 0;
		}

		return kbdLib.getLength();
	}

	/**
	 * Works like the touch path but never clears the library, whatever resetOnFocus is set to.
	 */
	public void openKeyboard() {
		if (initialized == false) {
			Log.e("DEBUG_INFO", "not initialize!");
			return;
		}

		Intent intent = new Intent(context, CKbdActivity.class);
		intent.putExtras(buildExtras());
		context.startActivity(intent);
		refreshMask();
		registerReceiver();
	}

	public void closeKeyboard() {
		if (initialized == false) {
			return;
		}

		// Sends the handle both in the action and as "CKbdHandle", then stops listening; the next
		// open registers a new receiver.
		Intent intent = new Intent();
		intent.setAction(actionPrefix + "_" + kbdLib.handle);
		intent.putExtra("CKbdHandle", kbdLib.handle);
		intent.putExtra("CKbdCommand", "close");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		unregisterReceiver();
	}

	public void setBytes(byte[] inputValue) {
		if (initialized == false) {
			return;
		}
		kbdLib.setBytes(inputValue);
	}

	public byte[] getKeyData() {
		if (initialized == false) {
			return null;
		}
		return kbdLib.getKeyData();
	}

	public void setMask(String mask) {
		if (initialized == false) {
			return;
		}
		// Only the library gets this mask; the locally drawn maskStr is unchanged.
		kbdLib.setMaskString(mask);
	}

	public void setKeyboardType(short numberKeyboard) {
		if (initialized == false) {
			return;
		}
		kbdLib.setKeyboardType(numberKeyboard);
	}

	public void setFinishMode(short mode) {
		if (initialized == false) {
			return;
		}
		kbdLib.setDisplayMode(mode);
	}

	public void setHint(String string) {
		// The text goes to the library, not to the field's own hint. setLabel does the same for
		// label text.
		kbdLib.setHintText(string);
	}

	public void setLabel(String string) {
		kbdLib.setLabelText(string);
	}

	private class KbdInfoReceiver extends BroadcastReceiver {
		String info;
		int handle;
		/**
		 * Computed once when the receiver is built, so it matches the action used to register it.
		 */
		String action = handleAction + "_" + kbdLib.handle;

		String updateInfoKey = "UpdateInfo";
		String closeInfoKey = "CloseInfo";
		String openInfoKey = "OpenInfo";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(action)) {
				// A missing handle extra reads as -1, and messages are handled only when the value
				// equals kbdLib.getHandle().
				handle = intent.getIntExtra("CKbdHandle", -1);
				if (handle == kbdLib.getHandle()) {
					info = intent.getStringExtra("CKbdInfo");
					if (info != null) {
						// The comparisons ignore case, so "UPDATEINFO" also triggers a redraw.
						if (info.toLowerCase().compareTo(updateInfoKey.toLowerCase()) == 0) {
							refreshMask();
						}
						if (info.toLowerCase().compareTo(closeInfoKey.toLowerCase()) == 0) {
							refreshMask();
							if (finishMode == 0) {
								unregisterReceiver();
							}
						}
						if (info.toLowerCase().compareTo(openInfoKey.toLowerCase()) == 0) {
						}
					}
				}
			}
		}
	}

}
