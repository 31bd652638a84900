/*
 * Builds unsent requests for the account-balance check and for a business's column list and column
 * contents. The balance check uses the two-argument constructor, while both column queries pass
 * false, like the home-screen builders.
 */
package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

/**
 * 平台业务的请求(账户余额, 信用圈栏目); 发送由调用方负责
 */
public class PlatformRequests {

	/** 账户余额校验: accountBalance (1 可用, 0 不可用), message */
	public static BusinessHttpRequest checkAccountBalance(FragmentActivity from, HttpCallback callback) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.url = "checkAccountBalance.do?_t=json";
		return request;
	}

	/**
	 * 业务的栏目列表: result ("00" 已开通), columnList [{columnId, columnName, status}]
	 *
	 * @param businessId 业务编号
	 */
	public static BusinessHttpRequest queryColumnList(FragmentActivity from, HttpCallback callback, String businessId) {
		// businessId picks whose columns come back; a columnId from this reply is what
		// queryColumnContent takes.
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		request.addParam("businessId", businessId);
		request.url = "queryColumnList.do?_t=json";
		return request;
	}

	/** 一个栏目的内容: list [{goodsId, title, description, image}] */
	public static BusinessHttpRequest queryColumnContent(FragmentActivity from, HttpCallback callback, String columnId) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		request.addParam("columnId", columnId);
		request.url = "queryColumnContent.do?_t=json";
		return request;
	}
}
