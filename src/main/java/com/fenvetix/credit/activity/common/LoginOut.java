/*
 * Asks the user to confirm logging out through a two-button dialog: the left button only dismisses
 * it, and the right button triggers logout. Variants differ in whether a server logout request
 * runs first and in who supplies the texts.
 */
package com.fenvetix.credit.activity.common;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.credit.R;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.ui.dialog.AlertDialog;

public class LoginOut {
	public void exitApp(final FragmentActivity activity) {
		DialogController.getInstance().showDialog(activity,null,"确定要退出当前账户？",activity.getString(R.string.button_cancel),activity.getString(R.string.button_ok), "",
				 new AlertDialog.Builder.AlertDialogClickListener() {
						@Override
						public void onButtonClick(
								AlertDialog.Builder.ButtonTypeEnum nButtonIndex,
								AlertDialog dialog) {
							// Any other button type does nothing and leaves the dialog open.
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								LoginUtil.logout(activity);
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
	
	
	/**
	 * Sends the logout request first; local logout happens only in onSuccess.
	 */
	public void exitAppWithRequest(final FragmentActivity activity) {
		DialogController.getInstance().showDialog(activity,null,"确定要退出当前账户？",activity.getString(R.string.button_cancel),activity.getString(R.string.button_ok), "",
				 new AlertDialog.Builder.AlertDialogClickListener() {
						@Override
						public void onButtonClick(
								AlertDialog.Builder.ButtonTypeEnum nButtonIndex,
								AlertDialog dialog) {
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								CommonRequestFactory.logout(activity, new HttpCallback() {
									@Override
									public void onSuccess(HttpResponse response) {
										// The base callback's handling runs before the local
										// session is cleared.
										super.onSuccess(response);
										LoginUtil.logout(activity);
									}
								}).execute();
								// Dismissed at once, without waiting for the response; if the
								// request does not succeed, the user stays logged in.
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
	
	/**
	 * The caller supplies the message and button labels, but the right button still logs out
	 * whatever its label says.
	 */
	public void exitApp(final FragmentActivity activity, String message, String leftButton, String rightButton) {
		DialogController.getInstance().showDialog(activity,null, message,leftButton, rightButton, "",
				 new AlertDialog.Builder.AlertDialogClickListener() {
						@Override
						public void onButtonClick(
								AlertDialog.Builder.ButtonTypeEnum nButtonIndex,
								AlertDialog dialog) {
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								LoginUtil.logout(activity);
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
}
