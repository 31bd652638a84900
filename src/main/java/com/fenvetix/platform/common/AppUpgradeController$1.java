package com.fenvetix.platform.common;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.http.BusinessDefaultResponse;

import org.json.JSONObject;

class AppUpgradeController$1 extends HttpCallback {

	final AppUpgradeController controller;

	final boolean manual;

	AppUpgradeController$1(
						   AppUpgradeController appUpgradeController,
						   boolean flag) {
		super();
		controller = appUpgradeController;
		manual = flag;
	}

	@Override
	public final void onSuccess(HttpResponse httpResponse) {
		// 判断是否升级
		super.onSuccess(httpResponse);
		JSONObject retData = ((BusinessDefaultResponse) httpResponse).retData;
		String isNeedUpdate = retData.optString("isNeedUpdate", "");
		controller.downloadUrl = retData.optString("updateUrl", "");
		retData.optString("aimVersion", "");
		String mustUpgradeStr = retData.optString("mustUp", "");
		String updateTitle = retData.optString("descTitle", "");
		String updateDesc = retData.optString("clientDesc", "");

		if (mustUpgradeStr.equals("1")) {
			// 是否需要进入应用前必须进行强制升级
			AppUpgradeController.setMustUpgrade(controller);
		}

		new StringBuilder("isMustUp = ").append(controller.mustUpgrade);

		if (isNeedUpdate.equals("1")) {
			AppUpgradeController.showUpgradeDialog(controller, updateTitle, updateDesc);
		} else {
			if (manual) {
				ToastUtil.showToast(controller.activity.getApplicationContext(), "已是最新版本");
			}
		}
		LklPreferences.getInstance().putLong("KEY_SHOW_UPGRADE_TIME", System.currentTimeMillis());
	}

	@Override
	public final void onFailure(HttpResponse httpResponse, Throwable error) {
		super.onFailure(httpResponse, error);
	}
}
