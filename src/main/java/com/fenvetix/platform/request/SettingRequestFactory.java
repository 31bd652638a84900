package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

/**
 * Builds settings requests only; each method fills in parameters and a relative URL and returns
 * the request unsent.
 */
public class SettingRequestFactory {
	/**
	 * 提交问题反馈
	 * @param fragment from
	 * @param callback 回调
	 * @param linkWay linkWay
	 * @param content content
	 */
	public static BusinessHttpRequest submitFeedback(FragmentActivity fragment, HttpCallback callback,
                                                     String linkWay, String content) {
		BusinessHttpRequest request = new BusinessHttpRequest(fragment, callback);
		request.addParam("linkWay", linkWay);
		request.addParam("content", content);
		request.url = "opinionFeedBack.do?_t=json";
		return request;
	}

	/**
	 * 提交业务合作
	 * @param fragment from
	 * @param callback 回调
	 * @param companyName companyName 公司名称
	 * @param linkmanName linkmanName 联系人
	 * @param linkmanPhone linkmanPhone 联系方式
	 * @param businessContent businessContent 合作内容
	 * @param linkmanEmail linkmanEmail 联系邮箱
	 */
	public static BusinessHttpRequest submitBusinessCooperation(FragmentActivity fragment, HttpCallback callback,
                                                                String companyName, String linkmanName ,  String linkmanPhone,
                                                                String linkmanEmail, String businessContent) {
		BusinessHttpRequest request = new BusinessHttpRequest(fragment, callback);
		// Parameters are added in a different order than the method signature, where the email
		// comes before the business content; lookups by name are unaffected, but callers must pass
		// arguments in signature order.
		request.addParam("companyName", companyName);
		request.addParam("linkmanName", linkmanName);
		request.addParam("linkmanEmail", linkmanEmail);
		request.addParam("businessContent", businessContent);
		request.addParam("linkmanPhone", linkmanPhone);
		request.url = "businessWork.do?_t=json";
		return request;
	}

	/**
	 * 修改密码
	 * @param fragment from
	 * @param callback 回调
	 * @param password oldPassword
	 * @param newPassword newPassword
	 * @param confirmPassword confirmPassword
	 * @param pwdLevel pwdLevel
	 */
	public static BusinessHttpRequest modifyLoginPwd(FragmentActivity fragment, HttpCallback callback,
                                                     String password, String newPassword , String confirmPassword, String pwdLevel) {

		BusinessHttpRequest request = new BusinessHttpRequest(fragment, callback);
		// password is the current password, sent with the new one and its confirmation.
		request.addParam("password", password);
		request.addParam("newPassword", newPassword);
		request.addParam("confirmPassword", confirmPassword);
		// pwdLevel is sent as the caller gives it; it is not computed here.
		request.addParam("pwdLevel", pwdLevel);
		request.url = "modifyLoginPwd.do?_t=json";
		return request;
	}

	/**
	 * 生成二维码
	 * @param fragment from
	 * @param callback 回调
	 */
	public static BusinessHttpRequest createAppTwowcode(FragmentActivity fragment, HttpCallback callback) {
		BusinessHttpRequest request = new BusinessHttpRequest(fragment, callback);
		// Takes no parameters, so the code is produced on the server for the current session.
		request.url = "createAppTwowcode.do?_t=json";
		return request;
	}

	public static BusinessHttpRequest checkPwdInvalid(FragmentActivity fragment, HttpCallback callback, String password) {
		BusinessHttpRequest request = new BusinessHttpRequest(fragment, callback);
		// Here the URL is set before the parameter, the reverse of most builders; the order of
		// these two steps does not matter.
		request.url = "checkPwdInvalid.do?_t=json";
		request.addParam("password", password);
		return request;
	}
}
