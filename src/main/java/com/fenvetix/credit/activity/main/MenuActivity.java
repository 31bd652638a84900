/*
 * Shows a full-screen menu grid built from the cached "main_advertising" config, plus a center
 * logo from the cached "boot" config, then slides the grid in. loadMenuItems and loadCenterBar
 * fill menuItems and centerBarConfig before initViews hands them to the adapter and logo views, so
 * their order in onCreate matters. Tapping a grid item launches its action through
 * BusinessLauncher, and the "executedList" action first needs an account-balance reply. Tapping
 * the logo or pressing back runs startExitSequence: the logo shrinks and grows back, then the grid
 * exits and the activity finishes when that animation ends.
 */
package com.fenvetix.credit.activity.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.ui.StatusBarStyle;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.PlatformRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuActivity extends FragmentActivity {

	private JSONObject centerBarConfig;// 中间小logo的配置
	/**
	 * The adapter holds this same list, and a click position indexes straight into it, so it must
	 * keep the adapter's items in the adapter's order.
	 */
	private ArrayList<Search> menuItems = new ArrayList<Search>();;// 主页板块的容器

	private GridView gridView;
	private SearchGridViewAdapter gridAdapter;
	private RelativeLayout bottomLogoBg;// 中间小logo的背景
	private ImageView bottomImage;// 中间小logo

	private Animation gridEnterAnimation;// 主页动画
	private Animation gridExitAnimation;// 主页动画
	private Animation logoEnterAnimation;// 中间小logo动画
	private Animation logoExitAnimation;// 中间小logo动画

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// Full screen is applied only when the device reports a physical menu key or back key;
		// with neither, the status bar stays visible.
		if (!checkDeviceHasNavigationBar(this)) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);// 隐藏状态栏
		}
		setContentView(R.layout.activity_temp_test);

		StatusBarStyle.builder()
				.alpha(50)
				.color(Color.parseColor("#FFFAFA"))
				.apply(MenuActivity.this);

		// Both loads share one try, so an exception in loadMenuItems also skips loadCenterBar. The
		// screen still builds with whatever items were added before the failure, and with no
		// custom logo.
		try {
			loadMenuItems();
			loadCenterBar();
		} catch (Exception e) {

		}

		initViews();
		bindListeners();
		playGridEnterAnimation();// 播放主页动画
	}

	/**
	 * 播放gridview入场动画
	 */
	private void playGridEnterAnimation() {
		// fillAfter keeps the grid at the animation's end state instead of snapping back.
		gridEnterAnimation.setFillAfter(true);
		gridView.startAnimation(gridEnterAnimation);
	}

	/**
	 * 从缓存文件中加载小图标
	 */
	private void loadCenterBar() {
		// The expected shape is {"config":{"center_bar":{...}}}; any missing level leaves
		// centerBarConfig null, and initViews then keeps the layout's own logo.
		JSONObject bootcache = ConfigFileManager.getInstance().loadConfig("boot");
		if (bootcache != null) {
			JSONObject config = bootcache.optJSONObject("config");
			if (config != null) {
				centerBarConfig = config.optJSONObject("center_bar");
			}
		}
	}

	/**
	 * 从缓存文件中加载主页板块内容
	 */
	private void loadMenuItems() {
		JSONObject menucache = ConfigFileManager.getInstance().loadConfig("main_advertising");
		if (menucache != null) {
			JSONArray config = menucache.optJSONArray("config");
			if (config != null) {
				// Entries that are not JSON objects are skipped, and missing keys become 0 or ""
				// through optInt and optString.
				for (int j = 0; j < config.length(); j++) {
					JSONObject obj = config.optJSONObject(j);
					if (obj != null) {
						Search item = new Search();
						item.setIndex(obj.optInt("number"));
						item.setText(obj.optString("title"));
						// The "action" value is stored as the description and later passed to
						// BusinessLauncher as the launch key.
						item.setDescription(obj.optString("action"));
						// Icons live in the package images directory; for example, icon "a.png"
						// gives imagesDir + "/a.png". decodeFile returns null for an absent or
						// unreadable file, so the item gets a null bitmap rather than failing.
						String iconPath = PackageFileManager.getInstance().getImagesDir() + "/"
								+ obj.optString("icon");
						item.setKey(iconPath);
						item.setIcon(BitmapFactory.decodeFile(iconPath));

						menuItems.add(item);
					}
				}
			}
		}
	}

	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		gridEnterAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_up);
		gridExitAnimation = AnimationUtils
				.loadAnimation(this, R.anim.anim_down);
		logoEnterAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_scale_big);
		logoExitAnimation = AnimationUtils.loadAnimation(this,
				R.anim.anim_scale_small);

		// This must run after the loads, because the adapter takes menuItems and the logo block
		// reads centerBarConfig.
		gridView = (GridView) findViewById(R.id.gridView);
		gridAdapter = new SearchGridViewAdapter(MenuActivity.this, menuItems);
		gridView.setAdapter(gridAdapter);
		bottomLogoBg = (RelativeLayout) findViewById(R.id.rlay_bottom_logo_bg);
		bottomImage = (ImageView) findViewById(R.id.img_bottom);

		if (centerBarConfig != null) {
			String iconPath = PackageFileManager.getInstance().getImagesDir() + "/"
					+ centerBarConfig.optString("icon");
			String iconBgPath = PackageFileManager.getInstance().getImagesDir() + "/"
					+ centerBarConfig.optString("icon_bg");

			bottomImage.setImageBitmap(BitmapFactory.decodeFile(iconPath));// 设置小logo图片
			final BitmapDrawable bd = new BitmapDrawable(
					BitmapFactory.decodeFile(iconBgPath));// 设置小logo背景
			// setBackground exists from API 16; older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				bottomLogoBg.setBackground(bd);
			} else {
				bottomLogoBg.setBackgroundDrawable(bd);
			}
		}
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the grid position, which equals the index in menuItems.
				final String action = menuItems.get(arg2).getDescription();

				// Every action except "executedList" launches directly; that one first asks the
				// server for the account balance.
				if (!"executedList".equals(action)) {
					BusinessLauncher.launch(MenuActivity.this, action);
				} else {
					PlatformRequests.checkAccountBalance(MenuActivity.this, new HttpCallback() {

						@Override
						public void onSuccess(HttpResponse result) {
							super.onSuccess(result);
							BusinessDefaultResponse httpResponse = (BusinessDefaultResponse) result;
							JSONObject jsonObject = httpResponse.retData;
							// accountBalance 1 launches the action and 0 shows the server message
							// as a toast. Any other value, including the -1 default for a missing
							// key, does nothing.
							int accountBalance = jsonObject.optInt(
									"accountBalance", -1);
							String message = jsonObject.optString("message",
									"");
							if (accountBalance == 1) {
								BusinessLauncher.launch(MenuActivity.this, action);
							} else if (accountBalance == 0) {
								ToastUtil.show(MenuActivity.this, message);
							}
						}

					}).execute();
				}
			}
		});
		// 中间小logo点击事件
		bottomLogoBg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startExitSequence();
			}
		});
	}

	/**
	 * 播放gridview出场动画
	 */
	private void playGridExitAnimation() {
		// onAnimationEnd finishes the activity and replaces the exit transition with anim_out, so
		// the activity closes only after the grid has slid out.
		gridExitAnimation.setFillAfter(true);
		gridExitAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				MenuActivity.this.finish();
				MenuActivity.this.overridePendingTransition(0,
						R.anim.anim_out);
			}
		});
		gridView.startAnimation(gridExitAnimation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean isHandled;
		// Back does not call super; closing waits until startExitSequence's animations end and
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isHandled = false;
			startExitSequence();
		} else {
			isHandled = super.onKeyDown(keyCode, keyEvent);
		}
		return isHandled;
	}

	/**
	 * 判断设备是否有虚拟导航栏（既没有实体菜单键也没有实体返回键）
	 */
	public static boolean checkDeviceHasNavigationBar(Context context) {
		// Returns true only when the device reports neither a permanent menu key nor a hardware
		// back key.
		boolean hasPermanentMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		return !hasPermanentMenuKey && !hasBackKey;
	}

	/**
	 * Logo入场动画
	 */
	private void playLogoEnterAnimation() {
		logoEnterAnimation.setFillAfter(true);
		bottomLogoBg.startAnimation(logoEnterAnimation);
	}

	/**
	 * Logo出场动画
	 */
	private void playLogoExitAnimation() {
		logoExitAnimation.setFillAfter(true);
		bottomLogoBg.startAnimation(logoExitAnimation);
	}

	/**
	 * 播放logo出场-入场-gridview出场
	 */
	private void startExitSequence() {
		// The chain is: logo exit, then, when it ends, logo enter and grid exit together; the grid
		// exit's own listener calls finish.
		playLogoExitAnimation();
		logoExitAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				playLogoEnterAnimation();
				// The listener removes itself, so a later end of logoExitAnimation does not start
				// the grid exit again; each new sequence attaches a fresh listener.
				logoExitAnimation.setAnimationListener(null);
				playGridExitAnimation();

			}
		});
	}

}
