/*
 * Base for the app's screens. On create it forces portrait, adds the activity to the application's
 * list, and either builds content through initContent at once or first launches LoginActivity and
 * builds it when the result returns. Lifecycle methods pair registrations: the upgrade handler on
 * EventBus between onStart and onStop, and the home-key receiver between onResume and onPause.
 * onStop records when the app goes to the background, so onStart can refresh resources and end
 * idle sessions. setContentView wraps each subclass layout in a shared frame with status bar and
 * navigation bar, and onClick filters repeated taps before passing them to onViewClick.
 */
package com.fenvetix.platform.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.avos.avoscloud.AVAnalytics;
import com.fenvetix.foundation.security.AgainstHijack;
import com.fenvetix.foundation.security.AgainstHijackService;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.FileUpgrade.UpgradeResultHandler;
import com.fenvetix.platform.R;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CheckBundleTask;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.LoginUtil;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.statistic.StatisticManager;
import com.fenvetix.ui.component.NavigationBar;
import com.fenvetix.ui.component.NavigationBar.NavigationBarItem;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * {@link BaseActivity}
 * 活动基类注册事件监听和初始化布局
 */
public abstract class BaseActivity extends ActionBarActivity implements View.OnClickListener,
		NavigationBar.OnNavBarClickListener {
	/**
	 * True while a login launched from onCreate is pending; onStart and onResume skip session
	 * callbacks while it is set, and onActivityResult clears it.
	 */
	private boolean needLogin = false;
	/**
	 * Set false by onStop only when the app has left the foreground; onStart uses it to decide
	 * whether idle time must be checked.
	 */
	private boolean isActive = true;// 用户操作是否有效
	/**
	 * Wall-clock millis of that background stop; 0 means no stop is recorded.
	 */
	private long stoppedTime = 0;// 退出时间标记
	public Context context;
	protected LinearLayout statusBar;// 状态栏
	public NavigationBar navigationBar;
	private FrameLayout baseContainer;
	private Bundle savedInstanceState;
	private UpgradeResultHandler upgradeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getDelegate().getSupportActionBar().hide();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);// 隐藏软键盘
		context = this;
		this.savedInstanceState = savedInstanceState;
		ApplicationEx.getInstance().activities.add(this);// 添加当前activity到栈

		//防劫持
		AgainstHijack hijack = AgainstHijack.getInstance();
		// Clearing first leaves the most recently created activity as the only listener.
		hijack.listeners.clear();
		hijack.listeners.add(this);

		// A screen that does not require login still loads a stored user into the session when one
		// exists.
		if (!requiresLogin() || ApplicationEx.getInstance().session.loggedIn) {// 不需要登录||已经登录过
			if (UserDao.getInstance().hasLoggedInUser()){
				User user = UserDao.getInstance().loadUser();//查询出用户信息
				ApplicationEx.getInstance().session.user = user;
				ApplicationEx.getInstance().session.loggedIn = true;
			}
			needLogin = false;
			initContent(savedInstanceState);
		} else {
			needLogin = true;
			if (ApplicationEx.getInstance().uri != null)// 外部触发
			{
				// The request code picks the branch in onActivityResult: 35 keeps retrying login
				// until it succeeds, while 32 finishes this activity if login is cancelled.
				startActivityForResult(new Intent(context, LoginActivity.class), 35);
			} else {
				if (LklPreferences.getInstance().getBoolean("login_out"))// 无效session退出登录过
																			// 外部触发
				{
					startActivityForResult(new Intent(context, LoginActivity.class), 32);
				} else// 首次开启app登录
				{
					if (UserDao.getInstance().hasLoggedInUser())// 查询出登录过的手机/邮箱
					{
						User user = UserDao.getInstance().loadUser();// 请求登录接口的参数
						ApplicationEx.getInstance().session.user = user;
						if(StringUtil.isNotBlank(user.gesturePwd)){

						}else{
							ApplicationEx.getInstance().session.loggedIn = true;
							initContent(savedInstanceState);
							onSessionActive();

							Intent intent = new Intent("com.koalaCredit.action.main");
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}

					} else {
						startActivityForResult(new Intent(context, LoginActivity.class), 32);
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (upgradeHandler == null) {
			upgradeHandler = new UpgradeResultHandler(this);
		}
		// Paired with the unregister in onStop, so each start holds one registration; EventBus
		// rejects registering the same subscriber twice.
		EventBus.getDefault().register(upgradeHandler);

		if (!isActive)// 用户会话已销毁
		{
			// 判断距离上次活动时间是否大于10分钟
			long duringTime = stoppedTime > 0 ? (System.currentTimeMillis() - stoppedTime) : -1000;
			// stoppedTime is kept here, so the later session check in this method reads the real
			// stop time.
			long minutes = duringTime / (1000 * 60);
			// Worked example: with no recorded stop, -1000 ms becomes 0 minutes by integer
			// division; a stop 12 minutes ago runs the bundle check, while 7 minutes only
			// reactivates a screen still waiting for login.
			if (minutes > 10) {
				// 资源更新
				CheckBundleTask checkBundleTask = new CheckBundleTask(new CheckBundleTask.MoveCallBack() {
					@Override
					public void onMoveComplete() {

					}
				});
				checkBundleTask.execute(new Boolean[] { false });
			} else if (needLogin) {
				isActive = true;
			}
		}
		if (!needLogin) {
			if (!isActive)// 用户会话已销毁
			{
				// 检查会话是否有效
				long duringTime = stoppedTime > 0 ? (System.currentTimeMillis() - stoppedTime) : -1000;
				// Reset so a later start without a new background stop does not reuse the old
				// time.
				stoppedTime = 0;
				long minutes = duringTime / (1000 * 60);
				// At 7 minutes away the session ends here, but only for a user without a gesture
				// password on a screen that allows idle logout, and isActive stays false; at 5
				// minutes or less the screen becomes active again.
				if (minutes > 5)// 用户会话过长
				{
					if (!StringUtil.isNotBlank(ApplicationEx.getInstance().session.user.gesturePwd)) {
						if (isIdleLogoutEnabled()) {
							LoginUtil.logout(this);
						}
					}

				} else {
					isActive = true;
					onSessionActive();
				}
			} else {
				onSessionActive();
			}
		}
	}

	protected void onSessionResume() {

	}

	protected void onSessionActive() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onSessionResume runs only for a logged-in screen whose session was not marked idle.
		if (!needLogin && isActive) {
			onSessionResume();
		}
		AVAnalytics.onResume(this); //推送添加统计管理

		// A page trace event is sent only for class simple names found in
		// StatisticManager.eventParams; exceptions in this block are ignored and resume continues.
		try {
			String className = (getClass().getSimpleName());
			LogUtil.log();

			String phone = "";

			User user = ApplicationEx.getInstance().session.user;
			if (user != null) {
				phone = user.mobilePhone;
			}

			// 统计管理接口
			StatisticManager manager = StatisticManager.getInstance(BaseActivity.this);
			if (StatisticManager.eventParams.containsKey(className)) {
				manager.onEvent("pageTrace",
						(String) StatisticManager.eventParams.get(className), "1", "", phone);
				new StringBuilder("ClassName=").append(className).append("   ___ID=")
						.append((String) StatisticManager.eventParams.get(className));
				LogUtil.logMessage("err");

			}
		} catch (java.lang.Exception ex) {

		}

		// 防劫持, 用来处理多次按home键的情况
		AgainstHijack hijack = AgainstHijack.getInstance();
		// A new receiver is created on each resume and unregistered in onPause, so registrations
		// stay balanced.
		hijack.homeWatcher = new AgainstHijack.HomeWatcherReceiver(hijack);
		IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		registerReceiver(hijack.homeWatcher, filter);
		hijack.receiverRegistered = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		AVAnalytics.onPause(this);

		// 防劫持, 用来处理多次按home键的情况
		AgainstHijack hijack = AgainstHijack.getInstance();
		// receiverRegistered is set true on every resume and is not cleared in this class.
		if (hijack.receiverRegistered) {
			// Unregistering first avoids registering the same subscriber twice, which EventBus
			// would reject.
			if (EventBus.getDefault().isRegistered(hijack)) {
				EventBus.getDefault().unregister(hijack);
			}
			EventBus.getDefault().register(hijack);
			startService(new Intent(this, AgainstHijackService.class));
		}
		if (hijack.homeWatcher != null) {
			unregisterReceiver(hijack.homeWatcher);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 资源迁移
		if (upgradeHandler != null) {
			EventBus.getDefault().unregister(upgradeHandler);
			upgradeHandler = null;
		}
		try {
			// Only a stop that leaves the app in the background marks the session idle; moving
			// between this app's screens leaves isActive unchanged, and an exception leaves both
			// fields as they were.
			if (!AppUtil.getInstance(this).isTopAppForeground()) {
				isActive = false;
				stoppedTime = System.currentTimeMillis();
			}
		} catch (java.lang.Exception e) {

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared dialog flag so the next screen is not blocked by a dialog that
		// belonged to this one.
		DialogController.getInstance().showing = false;
		ApplicationEx.getInstance().activities.remove(this);// 从栈中删除当前activity
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every screen gets the shared base layout; the requested layout is inflated into
		// base_container, and 0 yields the frame alone.
		super.setContentView(R.layout.plat_activity_base);

		//设置标题的statusbar的高度
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			// On KitKat and later the status bar becomes translucent, so this spacer is sized to
			// the status bar height to keep the title below it.
			LinearLayout statusbar = (LinearLayout) findViewById(R.id.id_titile_statusbar);
			LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
			statusbar.setLayoutParams(parames);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		statusBar = (LinearLayout) findViewById(R.id.statusBar);
		navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
		navigationBar.onNavBarClickListener = this;
		baseContainer = (FrameLayout) findViewById(R.id.base_container);
		if (layoutResID != 0) {
			ViewGroup.inflate(this, layoutResID, baseContainer);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 32)// 登录activity调起
		{
			needLogin = false;
			if (resultCode == RESULT_OK)// 登录成功
			{
				initContent(savedInstanceState);
			} else {
				// Cancelling the first login closes this screen.
				finish();
			}
		}

		else if (requestCode == 33)// 错误界面-重新登录
		{
			needLogin = false;
			if (resultCode == RESULT_OK)// 点击重新登录后
			{
				initContent(savedInstanceState);
			}
			startActivityForResult(new Intent(context, LoginActivity.class), 33);
		} else if (requestCode == 34)// 手势密码-修改登录密码
		{
			needLogin = false;
			startActivityForResult(new Intent(context, LoginActivity.class), 34);
		} else if (requestCode == 35)// 手势密码-重新登录
		{
			needLogin = false;
			if (resultCode == RESULT_OK)// 登录成功
			{
				initContent(savedInstanceState);
			} else {
				// Code 35 keeps relaunching login until it returns RESULT_OK.
				startActivityForResult(new Intent(context, LoginActivity.class), 35);
			}
		}
	}

	/**
	 * 获取状态栏高度
     */
	private int getStatusBarHeight() {
		int statusBarHeight = 0;
		try {
			// Reads the platform's internal status_bar_height dimension by reflection; if any step
			// fails, it falls back to the top of the window's visible frame.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = (Integer) field.get(o);
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			statusBarHeight = frame.top;
		}

		return statusBarHeight;

	}

	/**
	 * 是否需要登录(默认true)
	 * 
	 * @return true 需要login;false 不需要login
	 */
	protected boolean requiresLogin() {
		// Subclasses return false for screens reachable without login; onCreate then builds
		// content at once.
		return true;
	}

	/**
	 * 是否启用会话过长登出(默认true)
	 * 
	 * @return true 会话过长登出;false 不会话过长登出
	 */
	protected boolean isIdleLogoutEnabled() {
		// When false, onStart never logs out an idle session for this screen.
		return true;
	}

	/**
	 * 隐藏导航栏
	 */
	protected void hideNavigationBar() {
		// Requires setContentView to have run first, since that assigns navigationBar.
		navigationBar.setVisibility(View.GONE);
	}

	@Override
	public void onNavBarItemClick(NavigationBarItem item) {
		// Only the back item is handled; other items do nothing here.
		if (item == NavigationBarItem.back) {
			finish();
		}
	}
    @Override
    public void onClick(final View v) {


        // 忽略同一控件在间隔时间内的重复点击
        long timeCurrent = System.currentTimeMillis();
        // lastClickTime and clickedViews are static, so one filter is shared by all screens.
        long timeD = timeCurrent - lastClickTime;

        if(clickedViews.size() == 0){
            clickedViews.add(v);
        }

        boolean isAvoidError = false;
        // Example with the 800 ms interval: a tap at 1000 ms followed by one at 1300 ms on the
        // same view drops the second; dropped taps do not move lastClickTime, so a tap at 1900 ms
        // is accepted. Views are compared by id, so different views sharing an id count as one.
        if (0 < timeD && timeD < clickInterval && ((View) clickedViews.get(0)).getId() == v.getId()) {
            isAvoidError = true;
        } else {
            lastClickTime = timeCurrent;
            clickedViews.clear();
            clickedViews.add(v);
            isAvoidError = false;
        }


        if(!isAvoidError){
            onViewClick(v);
        }

    }
	/**
	 * 初始化布局
	 * @param savedInstanceState
     */
	protected abstract void initContent(Bundle savedInstanceState);

	private static long lastClickTime;
	/**
	 * Milliseconds during which a repeat tap on the same view id is ignored.
	 */
	private static long clickInterval = 800;

	private static ArrayList clickedViews = new ArrayList();
    /**
     * 过滤重复点击后的点击回调
     * @param v
     */
	protected void onViewClick(final View v) {
    }



}
