/*
 * Turns one JSON transaction record into fixed string fields plus a list of progress steps, so the
 * record and its steps can travel in an Intent as Serializable data. Each field is read with
 * optString, so a missing key gives an empty string instead of an exception. Steps are added in
 * the order of the "progress" array.
 */
package com.fenvetix.credit.bll.business.jiaoyixiangqing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条交易流水记录 (queryTransInfoList.do 列表中的一项), 随 Intent 传给详情页
 */
public class RecordDetail implements Serializable {

	/** 进度型业务 (U16) 的一个办理步骤 */
	public static class Step implements Serializable {
		public final String text;
		public final String time;
		public final boolean done;

		/**
		 * Missing keys give empty text and time and a done of false, because the opt readers never
		 * throw.
		 */
		Step(JSONObject json) {
			text = json.optString("text");
			time = json.optString("time");
			done = json.optBoolean("done");
		}
	}

	private final String id;
	private final String status;
	private final String statusCode;
	private final String statusText;
	private final String businessCode;
	private final String businessName;
	private final String amount;
	private final String transTime;
	/**
	 * Only the constructor fills this list, and getSteps returns this same list rather than a
	 * copy.
	 */
	private final ArrayList<Step> steps = new ArrayList<Step>();

	public RecordDetail(JSONObject json) {
		id = json.optString("id");
		status = json.optString("status");
		statusCode = json.optString("statusCode");
		statusText = json.optString("statusText");
		businessCode = json.optString("businessCode");
		businessName = json.optString("businessName");
		amount = json.optString("amount");
		transTime = json.optString("transTime");
		JSONArray progress = json.optJSONArray("progress");
		// Because the null check is in the loop condition, a record without a "progress" array
		// ends up with no steps.
		for (int i = 0; progress != null && i < progress.length(); i++) {
			steps.add(new Step(progress.optJSONObject(i)));
		}
	}

	public String getId() {
		return id;
	}

	/** 交易状态: 2 成功 (不可删除) */
	public String getStatus() {
		return status;
	}

	/** 应答码: 00 成功, 03 失败 */
	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusText() {
		return statusText;
	}

	public String getBusinessCode() {
		return businessCode;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getAmount() {
		return amount;
	}

	/** yyyy-MM-dd HH:mm:ss */
	public String getTransTime() {
		return transTime;
	}

	public List<Step> getSteps() {
		return steps;
	}
}
