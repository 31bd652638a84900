/*
 * Shows a frameless, non-cancelable progress dialog with an optional message. The message can be
 * set before or after inflation: setMessage writes to the TextView if it exists, otherwise
 * onCreateView applies the stored text. Key presses are forwarded to keyListener and dismissals to
 * dismissListener, both public fields that callers assign directly.
 */
package com.fenvetix.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.ui.R;

public class ProgressDialog extends BaseDialog {

	private String message;
	  // 加载文字控件
	private TextView messageView;
    private View contentView;

    
	public ProgressDialog() {}
	
	public ProgressDialog(FragmentManager fractyMent) {
		super(fractyMent);
		// Replaces the no-title style set by the superclass constructor with a frameless one.
		setStyle(DialogFragment.STYLE_NO_FRAME, 0);
		// Not cancelable, so back and outside touches do not close it; the caller must dismiss it.
		setCancelable(false);

	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            	if(keyListener != null) {
            		keyListener.onDialogKey(keyCode);
            	}
                // Returning false leaves normal key handling in place; the listener is only
                // notified.
                return false;
            }
        });
        return dialog;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is reused on later calls, and the stored message is applied only on
		// the first inflation.
		if (contentView == null) {
			contentView = inflater.inflate(
					R.layout.ui_progress_dialog_layout, container, false);
	
			messageView = (TextView) contentView
					.findViewById(R.id.progress_dialog_layout_message);
			// An empty or "null" message leaves the layout's default text in place.
			if (!isEmptyText(message)) {
				messageView.setText(message);
			}
			
		}else{
			ViewGroup parent = (ViewGroup)contentView.getParent();
			if (parent != null) {
				parent.removeView(contentView);
			}
		}
		return contentView;
	}
	
	@Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the superclass has finished its own dismiss handling.
        if (dismissListener != null) {
        	dismissListener.onDismiss(dialog);
        }
    }

	public final void setMessage(String message) {
		this.message = message;
		if (messageView != null){
			// An empty or "null" message is stored but does not clear text that is already shown.
			if(!isEmptyText(this.message)){
				
				messageView.setText(this.message);
			}
		}
	}
	
	 
	public OnDialogKeyListener keyListener;
	public DialogInterface.OnDismissListener dismissListener;
	
	public interface OnDialogKeyListener{
		public void onDialogKey(int keyCode);
	}
}
