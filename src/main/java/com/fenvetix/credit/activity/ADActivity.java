/*
 * Shows a full-screen splash ad and counts down before opening the "main" business. The ad comes
 * from JSON stored in preferences under "MAIN_AD_JSON", and its photoUrl image becomes the
 * background. The countdown runs on the handler: message 1 ticks once a second and launches main
 * at zero. Message 2, sent when the countdown text is tapped, drops pending ticks and launches
 * main at once. Tapping the ad opens its target instead, and coming back to this activity later
 * goes straight to main through onRestart.
 */
package com.fenvetix.credit.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.common.LklPreferences;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.json.JSONObject;

/**
 * 1、获取广告栏 2、加载广告栏UI，进行点击事件的监听 3、将数据传递给下一个界面
 * 
 */
public class ADActivity extends Activity {
	private LinearLayout adLayout;
	private TextView countdownView;
	/**
	 * Start value of the countdown: the ticks show 3, 2, 1 and 0 a second apart, and main opens on
	 * the tick that reaches 0.
	 */
	private int countdown = 4;
	private JSONObject adJson;
	/**
	 * Raw ad JSON as stored; empty when nothing was saved.
	 */
	String adJsonText = "";
	/** Picasso holds targets weakly, so the one filling the ad background is kept here. */
	private final Target adTarget = new Target() {
		@Override
		public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
			// Replaces the layout's background with the downloaded image; if the load fails, the
			// background from the layout stays.
			adLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		}

		@Override
		public void onBitmapFailed(Drawable errorDrawable) {
		}

		@Override
		public void onPrepareLoad(Drawable placeHolderDrawable) {
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ad);
		adLayout = (LinearLayout) findViewById(R.id.ad_main);
		countdownView = (TextView) findViewById(R.id.ad_time);
		adJsonText = LklPreferences.getInstance().getStringOrDefault("MAIN_AD_JSON", "");
		// Empty or malformed text makes the JSONObject constructor throw. That leaves adJson null,
		// so ad taps are ignored, while the countdown below still starts.
		try {
			adJson = new JSONObject(adJsonText);
			String imageUrl = adJson.optString("photoUrl");
			Picasso.with(this).load(imageUrl).into(adTarget);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 100);
		adLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pushes the countdown far out so the ticking does not open main while the ad's
				// target is shown. This runs even when the tap is then ignored.
				countdown = 1000;
				// 广告数据解析失败时不处理点击
				if (adJson == null) {
					return;
				}
				String targetFlag = "";String accessUrl = "";String parameter2 = "";
				if(adJson.has("targetFlag")){
					targetFlag = adJson.optString("targetFlag");
				}
				if(adJson.has("accessUrl")){
					accessUrl = adJson.optString("accessUrl");
				}
				if(adJson.has("parameter2")){
					parameter2 = adJson.optString("parameter2");
				}
					if(!adJsonText.equals("")){
						// Flag "0" opens the "Web" business with data {"url": accessUrl}.
						if(targetFlag.equals("0")){
							try {
								JSONObject json = new JSONObject();
								json.put("url", accessUrl);
								Bundle bundle = new Bundle();
								bundle.putString("data", json.toString());
								BusinessLauncher.launch(ADActivity.this, "Web",bundle);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if (targetFlag.equals("2")) {
							// Flag "2" treats accessUrl as the business name and passes
							// parameter2, a query-style string, as JSON under "data".
							Bundle bundle = new Bundle();
							// For example "a=1&b=2" becomes {"a":"1","b":"2"}; a string with
							// neither "&" nor "=" leaves the bundle without "data".
							if(parameter2.contains("&")){
								String[] plist = parameter2.split("&");
								JSONObject json = new JSONObject();
								for (int i = 0; i < plist.length; i++) {
									// A pair without "=" or with an empty value makes params[1]
									// throw ArrayIndexOutOfBoundsException, which the catch below
									// handles. The same applies to the single pair below.
									String[] params = plist[i].split("=");
									try {
										json.put(params[0], params[1]);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								bundle.putString("data", json.toString());
							}else if(parameter2.contains("=")){
								// Only the first two pieces are used, so "a=1" becomes {"a":"1"}.
								String[] plist = parameter2.split("=");
								JSONObject json = new JSONObject();
								try {
									json.put(plist[0], plist[1]);
								} catch (Exception e) {
									e.printStackTrace();
								}
								bundle.putString("data", json.toString());
							}
							
							BusinessLauncher.launch(ADActivity.this, accessUrl,bundle);
						}
						
				}
			}
		});
		countdownView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Message message=handler.obtainMessage(2);
				handler.sendMessageDelayed(message, 100);
			}
		});
	}
	
	/**
	 * 使用定时器 实现进入首页页面
	 */
	
	final Handler handler=new  Handler(){

		// Runs on the main thread; each message 1 schedules the next one until countdown reaches
		// 0.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				countdown--;
				countdownView.setText(countdown+"");
				if(countdown>0){
					Message message=handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
				}else{
					BusinessLauncher.launch(ADActivity.this, "main");
					finish();	
				}
				break;
			case 2:
				// Drops a pending tick so it cannot launch main a second time after this activity
				// finishes.
				handler.removeCallbacksAndMessages(null);
				BusinessLauncher.launch(ADActivity.this, "main");
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	 @Override
	    protected void onRestart() {
	        super.onRestart();
	        // Reached when the user comes back, for example from the page opened by an ad tap, so
	        // the splash is not shown again.
	        BusinessLauncher.launch(ADActivity.this, "main");
	        finish();	
	    }

}
