/*
 * Builds the unsent product-list request; addParam is called unconditionally, so an empty group,
 * which asks for all products, is passed to it like any other value.
 */
package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

/**
 * 信用借产品的请求; 发送由调用方负责
 */
public class ProductRequests {

	/**
	 * 产品列表: products
	 *
	 * @param productGroup 产品组, 空为全部
	 */
	public static BusinessHttpRequest queryProducts(FragmentActivity from, HttpCallback callback, String productGroup) {
		// 列表自带下拉刷新提示, 不弹加载框
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		request.addParam("productGroup", productGroup);
		request.url = "queryProducts.do?_t=json";
		return request;
	}
}
