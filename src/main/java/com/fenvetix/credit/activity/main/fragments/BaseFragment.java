/*
 * Subclasses give a layout id and override hooks. The base inflates the layout without attaching
 * it, then runs the two view hooks in a fixed order. The lazy-load hook runs at most once per
 * instance, and only when the fragment is both resumed and hinted visible.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.platform.activity.BaseFragement;

/**
 * 首页各块的基类: 视图来自 getLayoutId, 建好后依次交给 onViewInit 和 onInitView; 第一次对用户可见时(恢复时已可见, 或恢复后被翻到)调用 onLazyLoad。
 * onMessage / refresh / onBusinessUpdated 由宿主在收到消息、需要刷新或业务配置更新后调用。
 */
public abstract class BaseFragment extends BaseFragement {
	/**
	 * Set before onLazyLoad is called, so the hook cannot fire twice when visibility flips or the
	 * fragment resumes again. It is not saved, so a new instance loads again.
	 */
	private boolean lazyLoaded;

	protected abstract int getLayoutId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		onViewInit(view);
		onInitView(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		lazyLoadIfVisible();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A hint that arrives before resume is skipped here; onResume checks the hint again later,
		// so a page made visible while it is still being created still gets its lazy load.
		if (isResumed()) {
			lazyLoadIfVisible();
		}
	}

	private void lazyLoadIfVisible() {
		if (!lazyLoaded && getUserVisibleHint()) {
			lazyLoaded = true;
			onLazyLoad();
		}
	}

	protected void onViewInit(View view) {
	}

	protected void onInitView(View view) {
	}

	protected void onLazyLoad() {
	}

	public void onMessage(String message) {
	}

	protected void refresh() {
	}

	public void onBusinessUpdated(String extra) {
	}
}
