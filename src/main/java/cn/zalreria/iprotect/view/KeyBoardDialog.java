package cn.zalreria.iprotect.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * The keyboard in a dialog of its own window, shown by the keyboard service (which has no activity
 * window to attach to).
 */
public class KeyBoardDialog extends Dialog {
	public KeyBoardDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		CKeyBoardView keyBoardView = new CKeyBoardView(context);
		keyBoardView.dialog = this;
		setContentView(keyBoardView);
	}
}
