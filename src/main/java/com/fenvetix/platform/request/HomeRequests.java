/*
 * Factory methods that each build one BusinessHttpRequest for a home-screen or account endpoint,
 * set its relative URL, add the form parameters and hand it back unsent. Most go through the two
 * private create overloads, which pass false to the constructor as the home sections do. The
 * pay-password and security-question builders call the two-argument constructor directly instead.
 * Every URL carries _t=json in its query string, and uploadFace alone attaches a file and changes
 * the method.
 */
package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

import java.io.InputStream;

/**
 * 首页的请求; 与 CommonRequestFactory 一样只组装请求, 发送由调用方负责。
 * 首页各块自己显示加载状态, 所以都不弹加载框。
 */
public class HomeRequests {

	/**
	 * Base builder shared by the other factories: the false flag matches the class note that home
	 * sections show their own loading state, and only the URL is set, so parameters come from the
	 * caller.
	 */
	private static BusinessHttpRequest create(FragmentActivity from, HttpCallback callback, String url) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
		request.url = url;
		return request;
	}

	/**
	 * Convenience for endpoints with exactly one parameter; builders needing two or more, such as
	 * queryCreditScore, add the rest themselves on the base builder's result.
	 */
	private static BusinessHttpRequest create(FragmentActivity from, HttpCallback callback, String url,
			String name, String value) {
		BusinessHttpRequest request = create(from, callback, url);
		request.addParam(name, value);
		return request;
	}

	/** 未读消息数: result, number */
	public static BusinessHttpRequest queryUnreadMessageCount(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryUnreadMessageCount.do?_t=json");
	}

	/** 使用人数: countUsers */
	public static BusinessHttpRequest queryUserCount(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryUserCount.do?_t=json");
	}

	/** 信用分: score, grade */
	public static BusinessHttpRequest queryCreditScore(FragmentActivity from, HttpCallback callback,
			String custNo, String userId) {
		// Both identifiers go as separate parameters; a null value is handed to addParam as it is,
		// so how it is sent depends on BusinessHttpRequest.
		BusinessHttpRequest request = create(from, callback, "queryCreditScore.do?_t=json");
		request.addParam("custNo", custNo);
		request.addParam("userId", userId);
		return request;
	}

	/** 按分数可借额度: result, loanAmount */
	public static BusinessHttpRequest queryLoanAmount(FragmentActivity from, HttpCallback callback, String score) {
		// The score travels as a string parameter named score; queryUserPercentage below sends the
		// same name in the same shape.
		return create(from, callback, "queryLoanAmount.do?_t=json", "score", score);
	}

	/** 分数超过的用户比例: result, userPrecentage */
	public static BusinessHttpRequest queryUserPercentage(FragmentActivity from, HttpCallback callback, String score) {
		return create(from, callback, "queryUserPercentage.do?_t=json", "score", score);
	}

	/** 新手任务: list */
	public static BusinessHttpRequest queryNoviceTask(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryNoviceTask.do?_t=json");
	}

	/** 用户的现金贷: list */
	public static BusinessHttpRequest queryLoanProducts(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryLoanProducts.do?_t=json");
	}

	/** 热门活动: list */
	public static BusinessHttpRequest queryHotActivities(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryHotActivities.do?_t=json");
	}

	/** 首页轮播图: list */
	public static BusinessHttpRequest queryBanners(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryBanners.do?_t=json");
	}

	/** 首页广告弹窗: list, updateTime */
	public static BusinessHttpRequest queryAdvertisements(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "queryAdvertisements.do?_t=json");
	}

	/** 常见问题: rsgCode ("00" 成功), message, dataList [{rw 序号, title, direscription}] */
	public static BusinessHttpRequest getFaqList(FragmentActivity from, HttpCallback callback) {
		return create(from, callback, "getFaqList.do?_t=json");
	}

	/** 城市列表: List [{Cname, Cpy, Ccode}], HotList (同上) */
	public static BusinessHttpRequest cityList(FragmentActivity from, HttpCallback callback, String busid) {
		// cityList and countryList differ only in the endpoint; both send busid and share one
		// reply shape.
		return create(from, callback, "cityList.do?_t=json", "busid", busid);
	}

	/** 国外城市(旅游目的地)列表: 同 cityList */
	public static BusinessHttpRequest countryList(FragmentActivity from, HttpCallback callback, String busid) {
		return create(from, callback, "countryList.do?_t=json", "busid", busid);
	}

	/** 人脸识别今天剩余的次数: count, message (次数用完时的提示) */
	public static BusinessHttpRequest getLoginCount(FragmentActivity from, String type, HttpCallback callback) {
		// Note the argument order: type comes before callback here, unlike the other builders, so
		// positional calls must follow it.
		return create(from, callback, "getLoginCount.do?_t=json", "type", type);
	}

	/** 实名人脸核验: rtnCode ("00" 已核验), idCardResult, photoResult ("00" 一致), photoUrl */
	public static BusinessHttpRequest uploadFace(FragmentActivity from, HttpCallback callback, String idCardCode,
			String idCardName, String type, String sdkChannel, InputStream photo) {
		// The photo stream is handed to addFileParam, apart from the four text fields, which is
		// why this request alone needs the method change below.
		BusinessHttpRequest request = create(from, callback, "uploadFace.do?_t=json");
		request.addParam("idCardCode", idCardCode);
		request.addParam("idCardName", idCardName);
		request.addParam("type", type);
		request.addParam("sdkChannel", sdkChannel);
		request.addFileParam("photo", photo);
		// A file can only travel in a request body, so this request is a POST.
		request.method = 1;
		return request;
	}

	/** 校验交易密码 */
	public static BusinessHttpRequest verifyPayPassword(FragmentActivity from, HttpCallback callback, String payPassword) {
		// Built with the two-argument constructor rather than create, so it does not pass the
		// false flag the home sections use; the same holds for the three builders after it.
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.url = "verifyPayPassword.do?_t=json";
		request.addParam("payPassword", payPassword);
		return request;
	}

	/** 设置交易密码; 修改时带上原交易密码 (oldPassword 为 null 即首次设置) */
	public static BusinessHttpRequest setPayPassword(FragmentActivity from, HttpCallback callback,
			String oldPassword, String payPassword) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.url = "setPayPassword.do?_t=json";
		// A null old password leaves the parameter out entirely instead of sending an empty value,
		// so the request for a first setting carries only payPassword.
		if (oldPassword != null) {
			request.addParam("oldPassword", oldPassword);
		}
		request.addParam("payPassword", payPassword);
		return request;
	}

	/** 可选的密保问题: list [{id, text}] */
	public static BusinessHttpRequest querySecurityQuestions(FragmentActivity from, HttpCallback callback) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.url = "querySecurityQuestions.do?_t=json";
		return request;
	}

	/** 设置密保问题及答案 */
	public static BusinessHttpRequest setSecurityQuestion(FragmentActivity from, HttpCallback callback,
			String questionId, String answer) {
		BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
		request.url = "setSecurityQuestion.do?_t=json";
		request.addParam("questionId", questionId);
		request.addParam("answer", answer);
		return request;
	}
}
