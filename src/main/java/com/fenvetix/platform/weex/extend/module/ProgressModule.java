/*
 * Shows and hides the shared DialogController progress dialog for a Weex page; both methods cast
 * the instance context to AbstractWeexActivity, so they require that activity type.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class ProgressModule extends WXModule{

	@JSMethod
	public void showProgress(String p_str) {
		AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
		DialogController.getInstance().showProgress(activity, p_str);
	}

	@JSMethod
	public void hideProgress() {
		AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
		DialogController.getInstance().dismissProgress();
	}
	
}
