/*
 * Factory helpers that build ready-to-show dialogs, plus a data holder and a click callback for an
 * image paging dialog. createAlertDialog writes title, message, icon and button texts into
 * AlertDialog's static state through its Builder, then requests that the left and right buttons be
 * visible and enabled. Because those calls run before the view is inflated, they only record flags
 * that updateViews applies when the dialog is first shown.
 */
package com.fenvetix.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

public class DialogUtil {
	
	public static ProgressDialog createProgressDialog(FragmentManager fragmentManager,String string){
		ProgressDialog dialog=new ProgressDialog(fragmentManager);
		dialog.setMessage(string);
		return dialog;
	}
	
	/**
	 * rightButtonText is stored in slot 2 and middleButtonText in slot 1, despite the parameter
	 * order; a null or empty text hides that button.
	 */
	public static AlertDialog createAlertDialog(FragmentManager fragmentManager,
			int iconState, String titleText, String messageText,
			String leftButtonText, String rightButtonText,
			String middleButtonText,
			AlertDialog.Builder.AlertDialogClickListener alertDialogClickListener){
		AlertDialog alertDialog=new AlertDialog(fragmentManager);
		AlertDialog.Builder builder=new AlertDialog.Builder(titleText, messageText);
		AlertDialog.Builder.setIcon(iconState);
		AlertDialog.Builder.setLeftButtonText(leftButtonText);
		AlertDialog.Builder.setMiddleButtonText(middleButtonText);
		AlertDialog.Builder.setRightButtonText(rightButtonText);
		builder.clickListener=alertDialogClickListener;
		// No view exists yet, so this only stores the builder and its listener.
		alertDialog.setBuilder(builder);
		// These record VISIBLE in the static visibility array, which stays set for any later
		// AlertDialog that does not change it.
		alertDialog.setButtonVisible(AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON);
		alertDialog.setButtonVisible(AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON);
		alertDialog.setButtonEnabled(AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON, true);
		alertDialog.setButtonEnabled(AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON, true);
		return alertDialog;
	}
	
	/**
	 * Each value goes through a static setter on TipDialog rather than the instance, as with
	 * AlertDialog's Builder.
	 */
	public static TipDialog createTipDialog(FragmentManager fragmentManager,int iconState,String titleText,String messageText){
		TipDialog tipDialog=new TipDialog(fragmentManager);
		TipDialog.setIconResId(iconState);
		TipDialog.setTitleText(titleText);
		TipDialog.setMessageText(messageText);
		return tipDialog;
	}
	
	/**
	 * 图片翻页弹窗的一页: 图片地址, 时间, 以及点击时由调用方解读的数据
	 */
	public static class DialogPage {
		private final String imageUrl;
		private final String time;
		private final JSONObject data;

		public DialogPage(String imageUrl, String time, JSONObject data) {
			this.imageUrl = imageUrl;
			this.time = time;
			this.data = data;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getTime() {
			return time;
		}

		public JSONObject getData() {
			return data;
		}
	}

	/**
	 * 点击翻页弹窗的一页; views 多于一页时首尾各有一张循环用的副本
	 */
	public interface DialogPageListener {
		void onPageClick(int position, ArrayList<DialogPage> pages, ArrayList<View> views);
	}
}
