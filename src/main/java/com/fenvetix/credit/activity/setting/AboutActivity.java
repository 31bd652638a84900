/*
 * An about screen that shows the app's version line and three tappable rows, and it does not need
 * a logged-in session. initContent sets the layout and the title and wires the rows to the
 * activity's own onClick. That method records a statistics event for the row, then either shows a
 * copy-and-open dialog for one of two account names or launches the FAQ business screen. Call
 * dialogs for two phone numbers are opened from onRequestPermissionsResult and chosen by request
 * code.
 */
package com.fenvetix.credit.activity.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.http.RequestHandler;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.dialog.AlertDialog;

public class AboutActivity extends AppBaseActivity
{

	private LinearLayout issueLayout, weixinLayout , guajiaLayout;

	private TextView versionText;

	@Override
	public void finishActivity(int requestCode)
	{
		super.finishActivity(requestCode);
	}

	@Override
	protected boolean requiresLogin()
	{
		return false;
	}

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		// setContentView must run before initViews, because the findViewById calls there return
		// null until a layout is set.
		setContentView(R.layout.activity_about);
		navigationBar.setTitle(R.string.setting_about);
		initViews();
	}

	@Override
	protected void onSessionResume()
	{
		super.onSessionResume();
	}

	private void initViews()
	{
		versionText = (TextView) findViewById(R.id.about_version_Build);

		issueLayout = (LinearLayout) findViewById(R.id.about_layout_issue);
		weixinLayout = (LinearLayout) findViewById(R.id.about_layout_weixin);
		guajiaLayout = (LinearLayout) findViewById(R.id.about_layout_guajia);

		versionText.setText(getVersionInfo());

		// The activity itself listens to all three rows, so onClick below tells them apart by view
		// id.
		issueLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		guajiaLayout.setOnClickListener(this);
	}

	/**
	 * For example, versionName 2.1, versionCode 30 and bundle version 5 give versionCode "30S5",
	 * build " Build (M30S5)" and the result "V2.1 Build (M30S5)".
	 */
	private String getVersionInfo()
	{
		String versionName = AppUtil.getInstance(this).getVersionName();
		String versionCode = AppUtil.getInstance(this).getVersionCode()+ "S" +RequestHandler.getBundleVersion();
		String build = " Build (M"+versionCode+")";
		return "V"+versionName + build;
	}

	@Override
	public void onClick(View view)
	{
		// Each branch logs its event before it acts, so the event is recorded even if the dialog
		// or launch that follows fails. An id not listed here does nothing.
		switch (view.getId())
		{

			case R.id.about_layout_weixin:
				StatisticManager.getInstance(this).onEvent("About", "About-1", "1", "", "");
				showWeixinDialog("demo_service_account");
				break;

			case R.id.about_layout_guajia:
				StatisticManager.getInstance(this).onEvent("About", "About-2", "1", "", "");
				showWeixinDialog("demo_assistant_account");
				break;

			case R.id.about_layout_issue:
				StatisticManager.getInstance(this).onEvent("About", "About-3", "1", "", "");

				BusinessLauncher.launch(this,"faq");
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1 shows the customer-service number and request code 2 shows the business
		// number. The dialog opens whatever grantResults holds, and any other code shows nothing.
		if (requestCode == 1) {
			showCallDialog(this.getResources().getString(R.string.setting_about_kefu_phone));
		} else if (requestCode == 2) {
			showCallDialog(this.getResources().getString(R.string.setting_business_cooperation_phone));
		}
	}

	/**
	 * Cancel closes the dialog; the call button dials and leaves the dialog open.
	 */
	private void showCallDialog(final String phone) {
		DialogController.getInstance().showDialog(this, "", "工作时间：每天9:00-22:00", "取消", "拨打" + phone, "",
				new AlertDialog.Builder.AlertDialogClickListener() {
			@Override
			public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialog) {
				if (which == AlertDialog.Builder.ButtonTypeEnum.LEFT_BUTTON) {
					dialog.dismiss();
					return;
				}
				// ACTION_CALL dials right away, with no dialer step in between. Without the call
				// permission the dialer opens instead. The dialog is not dismissed after this click.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + phone));
				try {
					startActivity(intent);
				} catch (SecurityException e) {
					intent.setAction(Intent.ACTION_DIAL);
					startActivity(intent);
				}
			}
		});
	}

	private void showWeixinDialog(final String weiXinString)
	{
		DialogController.getInstance().showDialog(this, "提示", "微信服务号已复制到剪切版！是否立即打开微信？", "取消", "打开微信", "",
				new AlertDialog.Builder.AlertDialogClickListener()
		{
			@Override
			public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialog)
			{
				// The dialog closes for every button, and only the right button goes on to copy
				// the account name and try to open the other app.
				dialog.dismiss();
				if (which != AlertDialog.Builder.ButtonTypeEnum.RIGHT_BUTTON)
				{
					return;
				}

				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// The label only describes the clip; the text that gets pasted later is
				// weiXinString.
				ClipData clip = ClipData.newPlainText("newPlainTextLabel", weiXinString);
				clipboard.setPrimaryClip(clip); // 新建一个名为newPlainTextLabel的新的纯文本ClipData对象--->ClipData

				try
				{
					// Starts the launcher activity of the package named in the ComponentName, in a
					// new task. If that app is not installed, the start call throws, and the catch
					// shows a long toast in the center of the screen instead.
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);
					startActivityForResult(intent, 0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast toast = Toast.makeText(AboutActivity.this, "您未安装微信！", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});

	}
}
