package com.fenvetix.credit.bll.business.wallet;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

/**
 * 钱包的请求; 与 CommonRequestFactory 一样只组装请求, 发送由调用方负责
 */
public class WalletRequests {

	/** 钱包概况: WalletBalance 余额, BankCardCount 银行卡张数, GiftNum 红包个数; 钱包页自己显示加载状态 */
	public static BusinessHttpRequest queryWalletInfo(FragmentActivity from, HttpCallback callback) {
		// Builds a new request on each call, so every caller keeps its own activity and callback.
		// The request is not sent here.
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		request.url = "queryWalletInfo.do?_t=json";
		return request;
	}
}
