/*
 * Base for activities that host a Weex page: onCreate builds the page instance and registers for
 * sticky EventBus events. Subclasses set a container and then render a script or URL, and
 * onViewCreated swaps the created view into that container. Activity results, permission results
 * and destruction are passed on to the instance.
 */
package com.fenvetix.platform.weex.extend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;

import de.greenrobot.event.EventBus;

/**
 * Weex页面基类: 持有页面实例, 把页面视图放进容器, 并把界面结果转给页面的模块
 */
public abstract class AbstractWeexActivity extends BaseActivity implements IWXRenderListener {
	/**
	 * Every forwarding callback uses this, so it must exist before they run, which onCreate
	 * ensures.
	 */
	private WXSDKInstance instance;
	private ViewGroup container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createWeexInstance();
		// Sticky registration also delivers the most recent sticky events at once, so a subclass
		// receives events posted before this activity opened.
		EventBus.getDefault().registerSticky(this);
	}

	public WXSDKInstance getInstance() {
		return instance;
	}

	public NavigationBar getNavigationBar() {
		return navigationBar;
	}

	/** 新建页面实例, 替换旧的 */
	protected void createWeexInstance() {
		// The old instance receives onActivityDestroy before it is replaced, the same call
		// onDestroy makes for the current one.
		if (instance != null) {
			instance.onActivityDestroy();
		}
		instance = new WXSDKInstance(this);
		instance.registerRenderListener(this);
	}

	protected void setContainer(ViewGroup container) {
		this.container = container;
	}

	protected void setStatusBarBackground(int resId) {
		statusBar.setBackgroundResource(resId);
	}

	/** 渲染页面脚本, url为页面地址, data为页面初始数据 */
	protected void renderPage(String js, String url, String data) {
		instance.render(url, js, null, data);
	}

	protected void renderPageByURL(String url, String data) {
		instance.renderByUrl(url, url, null, data);
	}

	@Override
	public void onViewCreated(WXSDKInstance instance, View view) {
		// With no container set, the rendered view is simply not shown, so setContainer must be
		// called before rendering; removeAllViews keeps only the newest page view.
		if (container != null) {
			container.removeAllViews();
			container.addView(view);
		}
	}

	@Override
	public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
	}

	@Override
	public void onException(WXSDKInstance instance, String errCode, String msg) {
		LogUtil.logMessage(errCode + ": " + msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		instance.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		instance.onActivityDestroy();
	}
}
