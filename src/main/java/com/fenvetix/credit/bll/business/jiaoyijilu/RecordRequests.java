/*
 * Both builders fill a BusinessHttpRequest with named parameters and a relative URL and return it
 * unsent.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

/**
 * 交易流水的请求; 发送由调用方负责
 */
public class RecordRequests {

	/**
	 * 分页查询交易流水
	 *
	 * @param period     查询周期 (天数)
	 * @param type       交易状态过滤, 空为全部
	 * @param start      起始条数
	 * @param size       每页条数
	 * @param deleteFlag 0 只查未删除的记录
	 */
	public static BusinessHttpRequest query(FragmentActivity from, HttpCallback callback, String period,
			String type, String start, String size, String deleteFlag) {
		// 列表自带加载提示, 不弹加载框
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		// Every value is passed as a string, so the caller must format numbers such as start and
		// size.
		request.addParam("period", period);
		request.addParam("type", type);
		request.addParam("startIndex", start);
		request.addParam("pageSize", size);
		request.addParam("deleteFlag", deleteFlag);
		request.url = "queryTransInfoList.do?_t=json";
		return request;
	}

	/**
	 * 删除一条交易记录
	 */
	public static BusinessHttpRequest delete(FragmentActivity from, HttpCallback callback, String id) {
		// Unlike query, this uses the constructor without the false flag that query passes to
		// avoid a loading dialog.
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.addParam("id", id);
		request.url = "deleteTransInfo.do?_t=json";
		return request;
	}
}
