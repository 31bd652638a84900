/*
 * Process-wide singleton that creates and tracks one progress dialog and one alert dialog, each
 * replaced when a new one is shown, plus pager dialogs it does not track. Each show method first
 * checks canShowDialog, so nothing appears while dialogs are disabled or the activity is null or
 * finishing. All public showAlert and showDialog overloads lead into one private showDialog, which
 * dismisses the previous alert, supplies a dismiss-only listener when none is given and sets the
 * showing flag. The password and cashier dialogs go through that same path with a custom content
 * view and turn button clicks into callbacks.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetix.platform.payment.PaymentTypeSelectListener;
import com.fenvetix.platform.payment.PaymentTypeSelector;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;
import com.fenvetix.ui.dialog.PagerDialog;
import com.fenvetix.ui.dialog.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框管理: 进度框与提示框同一时间只显示一个
 */
public class DialogController {
	private static DialogController instance;
	/** 是否正在显示对话框 */
	public boolean showing;
	/**
	 * While false, canShowDialog blocks every show method until it is set back to true.
	 */
	private boolean dialogEnabled = true;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;

	public static synchronized DialogController getInstance() {
		if (instance == null) {
			instance = new DialogController();
		}
		return instance;
	}

	public void setDialogEnabled(boolean enabled) {
		dialogEnabled = enabled;
	}

	public void setCancelable(boolean cancelable) {
		// Only affects the progress dialog shown right now; the next showProgress creates a new
		// dialog that this call never touched.
		if (progressDialog != null) {
			progressDialog.setCancelable(cancelable);
		}
	}

	public boolean canShowDialog(Activity activity) {
		return dialogEnabled && activity != null && !activity.isFinishing();
	}

	public void showProgress(FragmentActivity activity, String message) {
		if (!canShowDialog(activity)) {
			return;
		}
		// Any earlier progress dialog is closed first, so at most one is tracked.
		dismissProgress();
		progressDialog = DialogUtil.createProgressDialog(activity.getSupportFragmentManager(), message);
		progressDialog.showDialog();
	}

	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismissAllowingStateLoss();
			progressDialog = null;
		}
	}

	public void showAlert(FragmentActivity activity, String message) {
		// Message-only alert with a single "确定" middle button whose default listener just closes
		// it.
		showDialog(activity, 0, "", null, message, "", "", "确定", null);
	}

	public void showAlert(FragmentActivity activity, String title, String message,
			AlertDialog.Builder.AlertDialogClickListener listener) {
		showDialog(activity, 0, title, null, message, "", "", "确定", listener);
	}

	public void showAlert(FragmentActivity activity, String title, String message, String button,
			AlertDialog.Builder.AlertDialogClickListener listener) {
		showDialog(activity, 0, title, null, message, "", "", button, listener);
	}

	public void showDialog(FragmentActivity activity, String title, String message, String middleButton,
			AlertDialog.Builder.AlertDialogClickListener listener) {
		showDialog(activity, 0, title, null, message, "", "", middleButton, listener);
	}

	public void showDialog(FragmentActivity activity, String title, String message, String leftButton,
			String rightButton, String middleButton, AlertDialog.Builder.AlertDialogClickListener listener) {
		showDialog(activity, 0, title, null, message, leftButton, rightButton, middleButton, listener);
	}

	public void showDialog(FragmentActivity activity, int icon, String title, View content, String leftButton,
			String rightButton, String middleButton, AlertDialog.Builder.AlertDialogClickListener listener) {
		showDialog(activity, icon, title, content, "", leftButton, rightButton, middleButton, listener);
	}

	public void showDialog(FragmentActivity activity, int icon, String title, View content, String leftButton,
			String rightButton, String middleButton, AlertDialog.Builder.AlertDialogClickListener listener,
			boolean cancelable) {
		showDialog(activity, icon, title, content, "", leftButton, rightButton, middleButton, listener);
		// Re-checks the same condition the private showDialog tested, so setCancelable is only
		// called when that call created a new alertDialog.
		if (canShowDialog(activity)) {
			alertDialog.setCancelable(cancelable);
		}
	}

	private void showDialog(FragmentActivity activity, int icon, String title, View content, String message,
			String leftButton, String rightButton, String middleButton,
			AlertDialog.Builder.AlertDialogClickListener listener) {
		if (!canShowDialog(activity)) {
			return;
		}
		// Closes the previously tracked alert before creating the new one.
		dismissDialog();
		alertDialog = DialogUtil.createAlertDialog(activity.getSupportFragmentManager(), icon, title, message,
				leftButton, rightButton, middleButton,
				listener == null ? new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
						dialog.dismiss();
					}
				} : listener);
		// Content and layout must be assigned before showDialog; the content view, possibly null,
		// fills the width and wraps its height.
		alertDialog.contentView = content;
		alertDialog.contentLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		alertDialog.showDialog();
		// Only dismissDialog resets this; closing the alert through its buttons calls
		// dialog.dismiss, which leaves the flag true.
		showing = true;
	}

	/**
	 * 图片翻页弹窗, 点击一页交给 listener
	 */
	public void showPagerDialog(FragmentActivity activity, boolean cancelable, boolean canceledOnTouchOutside,
			ArrayList<DialogUtil.DialogPage> pages, DialogUtil.DialogPageListener listener) {
		if (!canShowDialog(activity)) {
			return;
		}
		// Not stored in a field, so dismissDialog and later show calls never close this dialog.
		PagerDialog dialog = new PagerDialog(activity, pages, listener);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.show();
	}

	public void dismissDialog() {
		if (alertDialog != null) {
			alertDialog.dismissAllowingStateLoss();
			alertDialog = null;
		}
		showing = false;
	}

	/**
	 * 输入登录密码后回调, 密码经登录密码加密后传给调用方
	 */
	public void showPasswordInputDialog(FragmentActivity activity, String title, String message,
			String leftButton, String rightButton, final DialogConfirmClick click) {
		// The typed text stays in this EditText; only its encrypted form leaves the dialog.
		final EditText input = new EditText(activity);
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// message becomes the input hint, not dialog text; null falls back to the default hint,
		// and null button labels fall back to 取消 and 确定.
		input.setHint(message == null ? "请输入登录密码" : message);
		showDialog(activity, 0, title, input, leftButton == null ? "取消" : leftButton,
				rightButton == null ? "确定" : rightButton, "",
				new AlertDialog.Builder.AlertDialogClickListener() {
					@Override
					public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
						dialog.dismiss();
						// Only the right button confirms, and any other button cancels; onConfirm
						// may receive an empty string if encryption fails.
						if (buttonType == AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON) {
							click.onConfirm(CommonEncrypt.encryptLoginPassword(input.getText().toString()));
						} else {
							click.onCancel();
						}
					}
				});
	}

	/**
	 * 收银台: 列出支付参数 payTypes 中的支付方式, 用户选中一项后回调该项, 取消则回调失败
	 */
	public void showCashier(FragmentActivity activity, JSONObject payParams, final ResultCallback callback) {
		// A missing payTypes array gives an empty list; each present entry has to be a JSON
		// object, since optString is called on the result of optJSONObject.
		final JSONArray types = payParams.optJSONArray("payTypes");
		List<PaymentTypeSelector.PaymentType> items = new ArrayList<PaymentTypeSelector.PaymentType>();
		for (int i = 0; types != null && i < types.length(); i++) {
			PaymentTypeSelector.PaymentType type = new PaymentTypeSelector.PaymentType();
			type.name = types.optJSONObject(i).optString("name");
			items.add(type);
		}
		PaymentTypeSelector selector = new PaymentTypeSelector(activity, payParams.optString("title"), items,
				new PaymentTypeSelectListener() {
					@Override
					public void onPaymentTypeSelected(Object position) {
						// position is the row index as an Integer and is mapped back to the object
						// at that index in payTypes, so the rows must keep the array order.
						callback.onSuccess(types.optJSONObject((Integer) position));
					}
				});
		ListView list = new ListView(activity);
		list.setAdapter(selector.new PaymentTypeAdapter(activity, items));
		list.setOnItemClickListener(selector);
		PaymentTypeSelector.limitVisibleItems(list);
		// The only button is the middle "取消", which dismisses and reports onFailure; picking a row
		// goes through the selector's listener to onSuccess instead.
		showDialog(activity, 0, selector.title, list, "", "", "取消", new AlertDialog.Builder.AlertDialogClickListener() {
			@Override
			public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
				dialog.dismiss();
				callback.onFailure();
			}
		});
	}

	public interface ResultCallback {
		void onSuccess(Object result);

		void onFailure();
	}

	public interface DialogConfirmClick {
		void onConfirm(Object data);

		void onCancel();
	}
}
