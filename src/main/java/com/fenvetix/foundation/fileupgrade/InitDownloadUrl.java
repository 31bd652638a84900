/*
 * Builds the upgrade info request from the current FileUpgradeExternalInvoke config and forwards
 * its outcome to callback, such as an UpgradeInfoCallback.
 */
package com.fenvetix.foundation.fileupgrade;

import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.http.HttpResponseHandler;
import com.fenvetix.foundation.net.LKLRequestParams;

import org.json.JSONObject;

/**
 * 升级信息请求: 地址和参数取自配置, 结果转给 callback
 */
public class InitDownloadUrl extends HttpResponseHandler {
	private static InitDownloadUrl instance;

	public HttpResponseHandler callback;

	public static synchronized InitDownloadUrl getInstance() {
		if (instance == null) {
			instance = new InitDownloadUrl();
		}
		return instance;
	}

	public String getRequestUrl() {
		// FileUpgradeExternalInvoke.create must have run first; a blank key gives "", otherwise
		// key and path are joined with no separator, so "host" and "/info" give "host/info".
		ConfigEntity config = FileUpgradeExternalInvoke.getInstance(null).config;
		return Utils.isEmpty(config.key) ? "" : config.key + config.path;
	}

	public LKLRequestParams getRequestParams() {
		String[] args = FileUpgradeExternalInvoke.getInstance(null).config.args;
		LKLRequestParams params = new LKLRequestParams();
		// args holds name/value pairs, and a trailing unpaired name is skipped.
		for (int i = 0; i + 1 < args.length; i += 2) {
			params.add(args[i], args[i + 1]);
		}
		return params;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// callback must be set before a response arrives.
		callback.onSuccess(response);
	}

	@Override
	public void onFailure(BaseException e) {
		callback.onFailure(e);
	}
}
