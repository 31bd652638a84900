/*
 * Shows a panel of two share targets over a translucent full-screen layer and hands the chosen one
 * to SNS. onCreate builds the views in code, fills shareEntities for ShareAdapter to draw as a
 * two-column grid, and starts a background copy of a logo image. A grid tap copies that platform's
 * entry from the "snsPlatform" JSON extra into sns, attaches a CallBack and calls share. The
 * callback reports back by posting messages to handler, which runs them on the thread that created
 * the activity. Tapping outside the panel, or a cancel from the share SDK, finishes the activity.
 */
package com.fenvetix.platform.sns;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.foundation.sns.SNS;
import com.fenvetix.ui.common.Dimension;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import cn.sharesdk.framework.Platform;

import org.json.JSONObject;

/**
 * Serves as the click listener for the root layer and as the item listener for the grid.
 */
public class SNSActivity extends ActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created at the end of onCreate; loadShareParams does nothing while it is null.
	 */
	private SNS sns;

	/**
	 * Full-screen translucent layer; a click that lands on it directly closes the activity.
	 */
	private FrameLayout rootLayout;

	private LinearLayout sharePanel;

	/**
	 * Starts the panel one full panel height below its place and slides it up to rest over 300 ms.
	 */
	private Animation showAnimation;

	/**
	 * The reverse of showAnimation: it moves the panel from rest to one panel height down.
	 */
	private Animation hideAnimation;

	/**
	 * Set in onCreate; the adapter and handler use it to build views and show toasts.
	 */
	Context context;

	/**
	 * The intent that started this activity; its extras are read again on every tap.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the action bar so that only the translucent layer and the panel are visible.
		getSupportActionBar().hide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		context = SNSActivity.this;

		rootLayout = new FrameLayout(this);
		rootLayout.setOnClickListener(this);
		rootLayout.setBackgroundResource(R.color.transparent_background);

		// Swallows touches so taps on the panel do not reach the root and close the activity
		sharePanel = new LinearLayout(this) {

			@Override
			public boolean onTouchEvent(MotionEvent event) {
				return true;
			}

		};
		sharePanel.setOrientation(LinearLayout.VERTICAL);
		sharePanel.setBackgroundResource(R.color.white);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Bottom gravity with wrap-content height keeps the panel at the foot of the screen, only
		// as tall as the grid.
		lp.gravity = Gravity.BOTTOM;
		sharePanel.setLayoutParams(lp);
		rootLayout.addView(sharePanel);

		GridView gridView = new GridView(this);
		gridView.setBackgroundResource(R.color.white);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView.setLayoutParams(lp2);
		sharePanel.addView(gridView);

		ShareAdapter adapter = new ShareAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// Two columns put both entries on one row; positions 0 and 1 are the branches handled in
		// onItemClick.
		gridView.setNumColumns(2);
		gridView.setSelector(R.color.transparent);
		this.setContentView(rootLayout);

		showAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		showAnimation.setDuration(300);

		hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1f);
		hideAnimation.setDuration(300);

		sharePanel.clearAnimation();
		sharePanel.startAnimation(showAnimation);

		// The order of adding sets grid positions: Sina Weibo at 0 and WeChat Moments at 1,
		// matching onItemClick.
		ShareEntity sn = new ShareEntity(this);
		ShareEntity wh = new ShareEntity(this);
		sn.title = "新浪微博";
		sn.iconRes = R.drawable.logo_sinaweibo;
		wh.title = "微信朋友圈";
		wh.iconRes = R.drawable.logo_wechatmoments;

		// These entries are added after the adapter is attached; getCount reads the list size each
		// time the grid asks, so the first layout sees both.
		shareEntities.add(sn);
		shareEntities.add(wh);
		// Runs the copy on an AsyncTask worker; onCreate does not wait for it.
		new copyShareLoge(this).execute("");
        sns = new SNS(this);
        intent = getIntent();
	}

	/**
	 * Parses the "snsPlatform" extra as JSON keyed by platform name; for example
	 * {"SinaWeibo":{"snsText":"hi"}} with platform "SinaWeibo" sets only the text. A missing or
	 * unparseable extra becomes an empty object, so nothing is set and no callback is attached.
	 */
	private void loadShareParams(String platform) {
		if (intent != null && sns != null) {
			String jsonString = intent.getStringExtra("snsPlatform");
			JSONObject json = null;
			try {
				json = new JSONObject(jsonString);
			} catch (Exception e) {
				json = new JSONObject();
			}
			if (json.has(platform)) {
				JSONObject params = json.optJSONObject(platform);
				boolean printscreen = false;
				if (params.has("printScreen")) {
					printscreen = params.optBoolean("printScreen");
				}
				// With printScreen true, the image comes from the "view" byte-array extra; a
				// missing extra throws inside the try and leaves no image. Otherwise snsImagePath
				// wins over snsImageUrl when both are present.
				if (printscreen) {
					try {
						byte[] bis = intent.getByteArrayExtra("view");
						Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0,
								bis.length);
						if (bitmap != null) {
							sns.setViewToShare(bitmap);
						}
					} catch (Exception e) {

					}
				} else {
					if (params.has("snsImagePath")) {
						String imagePath = params.optString("snsImagePath");
						sns.setImagePath(imagePath);
					} else if (params.has("snsImageUrl")) {
						String imagePath = params.optString("snsImageUrl");
						sns.setImageUrl(imagePath);
					}
				}
				if (params.has("snsText")) {
					sns.setText(params.optString("snsText"));
				}
				// Title and link are applied only for WeChat Moments; Sina Weibo gets just the
				// text and image.
				if (platform.equalsIgnoreCase("WechatMoments")) {
					if (params.has("snsTitle")) {
						sns.setTitle(params.optString("snsTitle"));
					}
					if (params.has("snsURL")) {
						sns.setUrl(params.optString("snsURL"));
					}

				}
				// A callback is attached only when the platform has an entry, so without one the
				// share runs with no result handling here.
				sns.callback = new CallBack(this);
			}
		}
	}

	/**
	 * Message codes for handler: 1 shows msg.obj as a toast, 2 finishes the activity.
	 */
	private final int MSG_TOAST = 1;

	private final int MSG_FINISH = 2;

	/**
	 * Built during field initialisation on the thread creating the activity, so callbacks from the
	 * share SDK can post here and have toasts and finish run on that thread.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOAST: {
				String showText = msg.obj.toString();
                ToastUtil.show(context, showText);
			}
			case MSG_FINISH:
				finish();
				break;
			}
			return false;
		}

	});

	/**
	 * Static, so it reaches the activity only through this explicit reference.
	 */
	static class CallBack extends SNS.ShareCallback {

		final SNSActivity activity;

		CallBack(SNSActivity context) {
			this.activity = context;
		}

		@Override
		public final void onCancel(Platform plat, int action) {
            ToastUtil.show(activity, "onCancel");
			super.onCancel(plat, action);
			activity.handler.sendEmptyMessage(activity.MSG_FINISH);
		}

		@Override
		public final void onComplete(Platform plat, int action,
				HashMap<String, Object> res) {
			super.onComplete(plat, action, res);

            ToastUtil.show(activity, "onComplete");
			// Only a Sina Weibo completion posts the success toast message; other platforms get
			// just the plain toast above.
			if (plat.getName().equalsIgnoreCase("SinaWeibo")) {
				Message msg = activity.handler.obtainMessage(activity.MSG_TOAST, "分享成功!");
				activity.handler.sendMessage(msg);
			}
		}

		@Override
		public final void onError(Platform plat, int action, Throwable t) {
			super.onError(plat, action, t);
            ToastUtil.show(activity, "onError");
			// Only Sina Weibo errors get the network-failure message.
			if (plat.getName().equalsIgnoreCase("SinaWeibo")) {
				Message msg = activity.handler.obtainMessage(activity.MSG_TOAST, "分享失败!请查看您的网络~");
				activity.handler.sendMessage(msg);
			}
		}

	}

	@Override
	public void finish() {
		sharePanel.clearAnimation();
		sharePanel.startAnimation(hideAnimation);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Only clicks on the root itself count; the panel consumes its own touches, so taps on it
		// never get here.
		if (v.equals(rootLayout)) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Sina Weibo also switches on directShare and ssoEnabled before the platform is set;
		// WeChat Moments leaves both as they are.
		if (position == 0) {
			loadShareParams("SinaWeibo");
			sns.directShare = true;
			sns.ssoEnabled = true;
			sns.setPlatform("SinaWeibo");
			sns.share();
		} else if (position == 1) {
			loadShareParams("WechatMoments");
			sns.setPlatform("WechatMoments");
			sns.share();
		}
	}

	/**
	 * Holds ShareEntity objects in grid order; the adapter reads it live.
	 */
	List shareEntities = new Vector();

	static final class ShareAdapter extends BaseAdapter {

		final SNSActivity activity;

		ShareAdapter(SNSActivity context) {
			this.activity = context;
		}

		@Override
		public final int getCount() {
			return activity.shareEntities.size();
		}

		@Override
		public final Object getItem(int position) {
			return activity.shareEntities.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			// A view is built only when none is recycled; a recycled view is returned as it is,
			// with the icon and title it was built with.
			if (convertView == null) {
				ShareEntity entity = (ShareEntity) activity.shareEntities
						.get(position);
				final int iconRes = entity.iconRes;
				final String title = entity.title;
				LinearLayout layout = new LinearLayout(activity.context);
				convertView = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				ImageView imageView = new ImageView(activity.context);
				// 5 dp, turned into pixels, is used for the icon padding and for the margins of
				// both children.
				int margina = Dimension.dpToPx(5, activity.context);
				imageView.setPadding(margina, margina, margina, margina);
				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp1.setMargins(margina, margina, margina, margina);
				lp1.gravity = Gravity.CENTER_HORIZONTAL;
				imageView.setLayoutParams(lp1);
				imageView.setBackgroundResource(iconRes);
				layout.addView(imageView);
				TextView textView = new TextView(activity.context);
				textView.setTextColor(activity.getResources().getColor(R.color.black));
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textView.setSingleLine();
				textView.setIncludeFontPadding(false);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp2.setMargins(margina, 0, margina, margina);
				lp2.gravity = Gravity.CENTER_HORIZONTAL;
				lp2.weight = 1.0F;
				textView.setLayoutParams(lp2);
				textView.setText(title);
				layout.addView(textView);
			}
			return convertView;
		}

	}

	/**
	 * One grid cell's icon resource and label.
	 */
	static final class ShareEntity {

		final SNSActivity activity;

		ShareEntity(SNSActivity context) {
			this.activity = context;
		}

		int iconRes;

		String title;

	}

	// Copies the bundled share logo to external storage as a JPEG
	static class copyShareLoge extends AsyncTask {

		final SNSActivity activity;

		copyShareLoge(SNSActivity context) {
			this.activity = context;
		}

		/**
		 * Ignores its parameters: it decodes the PNG at a fixed path and re-saves it as JPEG at a
		 * fixed path, returning null.
		 */
		@Override
		protected Object doInBackground(Object... params) {
			Bitmap originBitmap = BitmapFactory
					.decodeFile("/data/data/com.fenvetix.credit/files/assets/www/images/kaolaredit_share_logo.png");
			ImageUtil.saveBitmap(originBitmap, "/sdcard/kaolaredit_share_logo.png",
					Bitmap.CompressFormat.JPEG);
			return null;
		}

	}

}
