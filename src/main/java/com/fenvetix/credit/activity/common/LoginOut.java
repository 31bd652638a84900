package com.fenvetix.credit.activity.common;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.credit.R;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LoginManager;
import com.fenvetix.ui.dialog.ButtonDialog;

public class LoginOut {
	public void exitApp(final FragmentActivity activity) {
		DialogController.getInstance().showDialog(activity,null,"确定要退出当前账户？",activity.getString(R.string.button_cancel),activity.getString(R.string.button_ok),
				 new ButtonDialog.Builder.OnButtonClickListener() {
						@Override
						public void onButtonClick(
								ButtonDialog.Builder.ButtonType nButtonIndex,
								ButtonDialog dialog) {
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								LoginManager.logout((Context) activity);
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
	
	
	public void exitAppWithRequest(final FragmentActivity activity) {
		DialogController.getInstance().showDialog(activity,null,"确定要退出当前账户？",activity.getString(R.string.button_cancel),activity.getString(R.string.button_ok),
				 new ButtonDialog.Builder.OnButtonClickListener() {
						@Override
						public void onButtonClick(
								ButtonDialog.Builder.ButtonType nButtonIndex,
								ButtonDialog dialog) {
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								LoginManager.logoutWithRequest(activity);
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
	
	public void exitApp(final FragmentActivity activity, String message, String leftButton, String rightButton) {
		DialogController.getInstance().showDialog(activity,null, message,leftButton, rightButton,
				 new ButtonDialog.Builder.OnButtonClickListener() {
						@Override
						public void onButtonClick(
								ButtonDialog.Builder.ButtonType nButtonIndex,
								ButtonDialog dialog) {
							switch (nButtonIndex) {
							case LEFT_BUTTON:
								dialog.dismiss();
								break;
							case RIGHT_BUTTON:
								LoginManager.logout((Context) activity);
								dialog.dismiss();
								break;
							default:
								break;
							}
						}
					});
	}
}
