package com.sa.isecurity.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * Input field of the security keyboard: a touch opens {@link SAKbdActivity} for the field's native
 * session; the typed text stays in the session, and the field only shows one mask character per
 * character typed.
 */
public class SAEditText extends EditText {
	/** the field's native session, opened by {@link #a(SAEditTextAttrSet)} */
	public SAKbdJniLib c;
	/** true while the field is set up */
	public boolean d;

	private SAEditTextAttrSet attrs;
	/**
	 * One mask character per typed character; the keyboard screen gets it too, so both show the
	 * same mask.
	 */
	private final String maskStr = "*";
	private BroadcastReceiver receiver;

	{
		// emptying the field (its clear icon) empties the session too; a watcher, so subclasses that
		// watch the text themselves keep this
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				// The length checks keep showMask's own empty text from clearing anything, since
				// that text is only empty when the session already is.
				if (d && text.length() == 0 && c.getContentLength() > 0)
					c.clearPlaintext();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	public SAEditText(Context context) {
		super(context);
	}

	public SAEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SAEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Sets the field up and opens its native session.
	 */
	public final void a(SAEditTextAttrSet set) {
		attrs = set;
		c = new SAKbdJniLib(set.a);
		// a field set up anew starts empty, even if its name was used before
		c.clearPlaintext();
		c.setKbdType(set.c);
		c.setNativeMaxLength(c.session, set.i);
		c.setNativeKbdRandom(c.session, set.k);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// the keyboard reports every key and its closing: the mask follows the length
				if (intent.getIntExtra("SAKbdHandle", -1) == c.session)
					showMask();
			}
		};
		// The action is tied to this session, and onReceive checks the handle again, so one
		// field's keys never change another field's mask.
		getContext().registerReceiver(receiver, new IntentFilter("SAET.ACTION_EDIT.HANDLE_" + c.session));
		// d goes on only once the session and receiver exist; until then the other methods do
		// nothing.
		d = true;
		// Shows at once what the session holds, which is nothing after clearPlaintext.
		showMask();
	}

	/**
	 * Releases the field: the native session and what was typed in it are dropped.
	 */
	public final void a() {
		// A second release, or one before setup, does nothing; unregistering a receiver twice
		// would throw.
		if (!d)
			return;
		d = false;
		// The keyboard's reports stop first; then the session they refer to is emptied and
		// destroyed.
		getContext().unregisterReceiver(receiver);
		c.clearPlaintext();
		c.destroyNativeSession(c.session);
	}

	/**
	 * Closes the keyboard screen of this field if it is open.
	 */
	public void hideKeyboard() {
		if (!d)
			return;
		// The keyboard side listens on SAKBD, unlike the SAET action this field listens on.
		Intent intent = new Intent("SAKBD.ACTION_EDIT.HANDLE_" + c.session);
		// The broadcast stays inside this app's package.
		intent.setPackage(getContext().getPackageName());
		intent.putExtra("SAKbdHandle", c.session);
		intent.putExtra("SAKbdCommand", "close");
		getContext().sendBroadcast(intent);
	}

	/**
	 * Opens the keyboard screen of this field.
	 */
	public void showKeyboard() {
		if (!d)
			return;
		// Focus comes first, so this field is the focused one while the keyboard screen is up.
		requestFocus();
		Intent intent = new Intent(getContext(), SAKbdActivity.class);
		intent.putExtra("saEditTextName", attrs.a);
		intent.putExtra("maskStr", maskStr);
		// Key vibration is always off when opened from here.
		intent.putExtra("kbdVibrator", false);
		intent.putExtra("softkbdView", attrs.e);
		intent.putExtra("softkbdType", attrs.c);
		getContext().startActivity(intent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// the system input method never opens: a lifted finger opens the security keyboard
		if (event.getAction() == MotionEvent.ACTION_UP)
			showKeyboard();
		// Every touch is consumed, so the field never gets the usual cursor and selection
		// handling.
		return true;
	}


	private void showMask() {
		StringBuilder mask = new StringBuilder();
		// The mask's length equals the session's content length: 4 typed characters show ****.
		for (int i = 0; i < c.getContentLength(); i++)
			mask.append(maskStr);
		// the same mask again (the keyboard closing) is no change of the text
		if (!mask.toString().equals(getText().toString()))
			setText(mask);
		// The cursor always sits after the last mask character.
		setSelection(length());
	}
}
