/*
 * Turns raw HTTP results for a BusinessHttpRequest into business outcomes and UI feedback. For
 * JSON or text responses it parses the body, checks retCode, decrypts retData's _resData with the
 * key kept in request.tag, and notifies success. Problems become exceptions: handleError shows a
 * toast, an alert or a login or auth flow, or, when the request's autoHandleError is set, the
 * exception is stored on request.exception and passed on as a success. A progress dialog may be
 * shown in onStart and is dismissed on cancel, failure and finish.
 */
package com.fenvetix.platform.http;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.exception.CacheException;
import com.fenvetix.foundation.exception.HttpException;
import com.fenvetix.foundation.exception.ServerResultDataException;
import com.fenvetix.foundation.exception.TradeException;
import com.fenvetix.foundation.net.AbsResponseHandler;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.AuthUtil;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BusinessHttpRequest响应处理者
 */
public class BusinessDefaultResponseHandler extends AbsResponseHandler {

	private FragmentActivity activity;
	private boolean showLoading;
	private String loadingText;
	private boolean cancelable = true;
	private boolean dialogEnabled;
	private long startTime = 0L;
	public BusinessHttpRequest request2;

	public BusinessDefaultResponseHandler(BusinessHttpRequest request,
			FragmentActivity activity, boolean showLoading, String loadingText,
			boolean cancelable, boolean dialogEnabled) {
		this.activity = activity;
		this.showLoading = showLoading;
		this.loadingText = loadingText;
		this.cancelable = cancelable;
		this.dialogEnabled = dialogEnabled;
		this.request2 = request;

	}

	@Override
	protected final void onStart() {
		this.startTime = System.currentTimeMillis();
		if (this.showLoading) {
			DialogController.getInstance().showProgress(this.activity, this.loadingText);
			DialogController.getInstance().setCancelable(this.cancelable);
		}
		notifyStart();
	}

	@Override
	protected final void onCancel() {
		dismissDialog();
	}

	@Override
	protected final void onSuccess(HttpResponse response) {

		boolean autoHandleError = request2.autoHandleError;

		BusinessDefaultResponse businessDefaultResponse = null;
		// DATA and FILE responses skip parsing and are passed on wrapped as they are. A FILE
		// response notifies only when the request has a target file.
		ResponseDataType dataType = this.responseDataType;

		try {
			if ((dataType != ResponseDataType.JSON)
					&& (dataType != ResponseDataType.TEXT)) {

				// 返回源数据
				if (dataType == ResponseDataType.DATA) {
					HttpResponse.Builder builder = new HttpResponse.Builder(
							response);
					businessDefaultResponse = new BusinessDefaultResponse(
							builder);
					notifySuccess(businessDefaultResponse);
				} else if (dataType == ResponseDataType.FILE) {
					HttpResponse.Builder builder = new HttpResponse.Builder(
							response);
					businessDefaultResponse = new BusinessDefaultResponse(
							builder);
					if (null != this.request2.file) {
						notifySuccess(businessDefaultResponse);
					}
				}

			} else {
				// 将请求返回的数据转换为 JSON 对象
				String body = new String((byte[]) response.body,
						getCharset());

				JSONObject jsonObject = null;

				try {
					jsonObject = new JSONObject(body);
				} catch (JSONException e) {
					// A body that is not a JSON object goes to the raw-data path, not to the outer
					// catch.
					handleRawData(response, autoHandleError);
					return;
				}

				new StringBuilder("response[responseData] ---> ").append(
						jsonObject.toString()).toString();
				LogUtil.logMessage("DEBUG");

				String retCode = jsonObject.optString("retCode");
				String retMsg = jsonObject.optString("retMsg");
				HttpResponse.Builder builder = new HttpResponse.Builder(
						response);
				businessDefaultResponse = new BusinessDefaultResponse(builder);

				businessDefaultResponse.message = retMsg;
				businessDefaultResponse.code = retCode;
				// 返回000000的时候请求成功
				if (!"000000".equals(retCode)) {

					TradeException tradeException = new TradeException(retCode,
							retMsg);
					if (!autoHandleError) { // 如果不是自己处理
						handleError(businessDefaultResponse, tradeException);
						return;
					}
					// With autoHandleError set, the trade error is only recorded on the request.
					// Control falls through to notifySuccess with retData unset, so the caller
					// must check request.exception.
					this.request2.exception = tradeException;

				} else {
					this.request2.exception = null;
					try {
						JSONObject retDataJsonObject = jsonObject
								.getJSONObject("retData");
						JSONObject jsonObject1;
						// An empty retData gives an empty object. Otherwise _resData must be
						// present and decrypt to a JSON object; a missing retData or _resData, or
						// decrypted text that is not an object, goes to the raw-data path.
						if (retDataJsonObject.length() > 0) {
							String enData = retDataJsonObject.getString(
									"_resData");
							String decData = CommonEncrypt
									.decrypt(this.request2.tag, enData);
							jsonObject1 = new JSONObject(decData);
						} else {
							jsonObject1 = new JSONObject();
						}

						businessDefaultResponse.retData = jsonObject1;
						new StringBuilder("response[retData] ---> ")
								.append(jsonObject1).toString();
						LogUtil.logMessage("DEBUG");

					} catch (JSONException e) {
						handleRawData(businessDefaultResponse,
								autoHandleError);
						return;
					}
				}

				notifySuccess(businessDefaultResponse);
			}

		} catch (Exception e) {
			// Any other exception, including one from decryption, is reported as an HttpException
			// with status -1, so the user sees the generic HTTP error toast.
			handleError(businessDefaultResponse, new HttpException(-1,
					e.getMessage()));
		}

	}

	@Override
	protected final void onFailure(HttpResponse httpResponse, Throwable throwable) {
		dismissDialog(); // 关闭弹框

		BaseException exception = null;
		String body = null;
		// If the body cannot be turned into text, for example when it is null, the failure becomes
		// a ServerResultDataException with a null body and shows an alert instead of the HTTP
		// toast.
		try {
			body = new String((byte[]) httpResponse.body, getCharset());
			exception = new HttpException(httpResponse.statusCode, body,
					httpResponse.text, throwable);
		} catch (Exception e) { // 数据转换错误
			exception = new ServerResultDataException(body,
					"fenvetix server response data error");
		}
		handleError(null, exception);
	}

	@Override
	protected final void onFinish() {
		notifyRequest();
		dismissDialog();
		request2.finished = true;
	}

	private void dismissDialog() {
		// Dismissal depends on dialogEnabled, not showLoading, and is skipped when the activity is
		// null or finishing.
		if (!this.dialogEnabled) {
			return;
		}
		if (null != this.activity) {
			if (!this.activity.isFinishing()) {
				DialogController.getInstance().dismissProgress();
			}
		}
	}

	/**
	 * 统一处理异常错误
	 * 
	 * @param response
	 *            HTTP 网络请求响应
	 * @param exception
	 *            业务处理类中抛出的异常
	 */
	private void handleError(HttpResponse response,
			BaseException exception) {
		// With a null activity this returns early, so notifyFailure is not called either.
		if (null == this.activity) { // 业务页面被释放，那么不进行之后的步骤
			return;
		}
		if ((exception instanceof HttpException)) {

			HttpException httpException = (HttpException) exception;
			// 判断是哪一层出错了
			if (httpException.statusCode == 1004) { // 如果是无网络
				ToastUtil.show(this.activity,
						this.activity.getString(R.string.plat_network_unavailable));
			} else {
				// 如果是 HTTP错误
				ToastUtil.show(this.activity,
						this.activity.getString(R.string.plat_http_error));
			}
		} else if ((exception instanceof TradeException)) {
			TradeException tradeException = (TradeException) exception;

			String errorCode = tradeException.tradeCode;
			// Unauthorized codes go first to LoginUtil.handleErrorCode, and the user is logged out
			// only when it returns false.
			if (LoginUtil.isUnauthorizedCode(errorCode)) { // 没有用户信息的错误

				if (!LoginUtil.handleErrorCode(errorCode,
						tradeException.getDetail(), activity)) {
					LoginUtil.logout(this.activity);
				}

			} else if (AuthUtil.updateUserFlag(errorCode)) { // 需要跳转页面
				AuthUtil.navigateToAuth(errorCode, this.activity);
			} else {
				// 其他情况，直接弹框提示
				ToastUtil.show(activity, tradeException.getDetail());
			}
		} else if ((exception instanceof CacheException)) {

		} else if ((exception instanceof ServerResultDataException)) {

			ServerResultDataException serverResultDataException = (ServerResultDataException) exception;
			DialogController.getInstance().showAlert(this.activity,
					serverResultDataException.getDetail());
		}

		// Every branch reaches this call, including CacheException, which shows nothing, so
		// listeners hear of each failure while the activity is set.
		notifyFailure(response, exception);
	}

	private void handleRawData(HttpResponse response,
			boolean autoHandleError) {
		String body = response.body.toString();
		ServerResultDataException dataException = new ServerResultDataException(
				body, "fenvetix server response data error");
		// When autoHandleError is set, the raw-data error is stored on the request and the
		// response still goes out through notifySuccess. Otherwise it is shown and reported as a
		// failure.
		if (autoHandleError) {
			this.request2.exception = dataException;
			notifySuccess(response);
		} else {
			handleError(response, dataException);
		}
	}

}
