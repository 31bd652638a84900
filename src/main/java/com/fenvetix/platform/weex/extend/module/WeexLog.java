/*
 * Logs key and value from Weex as "key: value" through LogUtil; d and e produce the same message.
 */
package com.fenvetix.platform.weex.extend.module;

import com.fenvetix.foundation.util.LogUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class WeexLog extends WXModule {

	@JSMethod
	public void d(String p_key, String p_value) {
		LogUtil.logMessage(p_key + ": " + p_value);
	}

	@JSMethod
	public void e(String p_key, String p_value) {
		LogUtil.logMessage(p_key + ": " + p_value);
	}

}
