/*
 * Turns raw MTS responses into BusinessDefaultResponse objects and drives the progress dialog for
 * one BusinessHttpRequest. onStart shows the dialog, then onSuccess or onFailure runs, and
 * onFinish notifies, closes the dialog and marks the request finished. A JSON body carries
 * _ReturnCode, _ReturnMsg and _ReturnData. When request.autoHandleError is set, server and parse
 * errors are stored in request.exception and reported through notifySuccess. Otherwise showError
 * displays them and reports through notifyFailure.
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
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.AuthUtil;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MTS类型的响应处理<br>
 * 自动解析ReturnCode/ReturnData/ReturnMsg，生成BusinessDefaultResponse
 */
public class BusinessMTSResponseHandler extends AbsResponseHandler {
    private FragmentActivity activity;
    private String loadingMessage;
    private boolean showDialog;
    private boolean cancelable = true;
    private long startTime = 0l;
    /**
     * Receives request.retainDialog; when false, closeLoadingDialog leaves the progress dialog
     * open.
     */
    private boolean dismissDialog;
    public BusinessHttpRequest request;

    public BusinessMTSResponseHandler(BusinessHttpRequest request, FragmentActivity activity,
                                      boolean showDialog, String loadingMessage, boolean cancelable, boolean dismissDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.loadingMessage = loadingMessage;
        this.cancelable = cancelable;
        this.dismissDialog = dismissDialog;
        this.request = request;
    }

    @Override
    protected final void onStart() {
        this.startTime = System.currentTimeMillis();
        if (showDialog) {
            DialogController.getInstance().showProgress(activity, loadingMessage);
            // Set after showProgress so it applies to the dialog that was just shown.
            DialogController.getInstance().setCancelable(cancelable);
        }
        this.notifyStart();
    }

    @Override
    protected final void onCancel() {
        // A cancelled request only closes the dialog; no success or failure is notified here.
        this.closeLoadingDialog();
    }

    @Override
    protected final void onSuccess(HttpResponse response) {
        boolean autoHandleError = this.request.autoHandleError;
        BusinessDefaultResponse httpResponse = null;
        try {
            if (this.responseDataType == ResponseDataType.JSON || this.responseDataType == ResponseDataType.TEXT) {
                // TEXT is parsed exactly like JSON, so a non-JSON text body goes down the
                // parse-error path.
                String body = new String((byte[]) response.body, this.getCharset());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(body);
                } catch (JSONException ex) {
                    this.handleParseError(response, autoHandleError);
                    return;
                }

                // optString returns "" for a missing key, so a body without _ReturnCode falls into
                // the TradeException branch with an empty code.
                String returnCode = obj.optString("_ReturnCode");
                String returnMsg = obj.optString("_ReturnMsg");
                httpResponse = new BusinessDefaultResponse(new HttpResponse.Builder(response));
                httpResponse.message = returnMsg;
                httpResponse.code = returnCode;

                // Clears any exception left over from an earlier run of the same request object.
                if ("TS0000".equals(returnCode)) {
                    this.request.exception = null;

                    //_ReturnData
                    try {
                        // _ReturnData must be a JSON object; if it is missing, an array or a
                        // string, getJSONObject throws and the response is treated as a parse
                        // error.
                        httpResponse.retData = obj.getJSONObject("_ReturnData");
                    } catch (JSONException ex) {
                        this.handleParseError(httpResponse, autoHandleError);
                        return;
                    }
                } else {
                    TradeException tradeException = new TradeException(returnCode, returnMsg);
                    if (!autoHandleError) {
                        // Returning here skips notifySuccess; the caller only hears about this
                        // through notifyFailure inside showError.
                        this.showError(httpResponse, tradeException);
                        return;
                    } else {
                        // The failed response still reaches notifySuccess below, so callers using
                        // autoHandleError must check request.exception.
                        this.request.exception = tradeException;
                    }
                }

                this.notifySuccess(httpResponse);
                return;
            } else if (this.responseDataType == ResponseDataType.DATA) {
                //不做解析处理
                httpResponse = new BusinessDefaultResponse(new HttpResponse.Builder(response));
                this.notifySuccess(httpResponse);
                return;
            } else if (this.responseDataType == ResponseDataType.FILE) {
                //文件下载
                httpResponse = new BusinessDefaultResponse(new HttpResponse.Builder(response));
                // Without a target file the download branch notifies neither success nor failure.
                if (this.request.file != null) {
                    this.notifySuccess(httpResponse);
                }
            }
        } catch (Exception ex) {
            // Any unexpected error, such as a failed charset decode, becomes status -1, and
            // because -1 is not 1004 showError shows plat_http_error.
            this.showError(httpResponse, new HttpException(-1, ex.getMessage()));
        }
    }

    @Override
    protected final void onFailure(HttpResponse response, Throwable error) {
        // Runs before showError so the toast or alert is not shown behind the progress dialog.
        this.closeLoadingDialog();

        BaseException exception = null;
        String content = null;
        try {
            // If the response or its body is null, or the body is not a byte array, this throws
            // and the error becomes a ServerResultDataException whose content may be null.
            content = new String((byte[]) response.body, this.getCharset());
            exception = new HttpException(response.statusCode, content, response.text, error);
        } catch (Exception ex) {
            exception = new ServerResultDataException(content, "fenvetix server response data error");
        }
        // onFailure ignores autoHandleError: transport failures are always shown.
        this.showError(null, exception);
    }

    @Override
    protected final void onFinish() {
        // finished is set last, and HttpCancelHandler reads it to skip cancelling a completed
        // request.
        this.notifyRequest();
        this.closeLoadingDialog();
        this.request.finished = true;
    }

    private void closeLoadingDialog() {
        if (this.dismissDialog) {
            // Skips the dismiss when the activity is gone or finishing.
            if (this.activity != null && !this.activity.isFinishing()) {
                DialogController.getInstance().dismissProgress();
            }
        }
    }

    private void showError(HttpResponse response, BaseException exception) {
        // With a null activity nothing is shown and notifyFailure is not called either.
        if (this.activity != null) {
            if (exception instanceof HttpException) {
                int statusCode = ((HttpException) exception).statusCode;
                // Only status 1004 selects plat_network_unavailable; every other status, including
                // -1 from onSuccess, gets plat_http_error.
                if (statusCode == 1004) {
                    ToastUtil.show(this.activity, this.activity.getString(R.string.plat_network_unavailable));
                } else {
                    ToastUtil.show(this.activity, this.activity.getString(R.string.plat_http_error));
                }
            } else if (exception instanceof TradeException) {
                TradeException tradeException = (TradeException) exception;
                String code = tradeException.tradeCode;
                if (LoginUtil.isUnauthorizedCode(code)) {
                    // LoginUtil.handleErrorCode gets the first chance with the code and detail;
                    // the user is logged out only when it returns false.
                    if (!LoginUtil.handleErrorCode(code, tradeException.getDetail(), this.activity)) {
                        LoginUtil.logout(this.activity);
                    }
                } else if (AuthUtil.updateUserFlag(code)) {
                    AuthUtil.navigateToAuth(code, this.activity);
                } else {
                    ToastUtil.show(this.activity, tradeException.getDetail());
                }
            } else if (exception instanceof CacheException) {
                //缓存异常不提示
            } else if (exception instanceof ServerResultDataException) {
                ServerResultDataException serverException = (ServerResultDataException) exception;
                DialogController.getInstance().showAlert(this.activity, serverException.getDetail());
            }
            // Reached for every exception type, including CacheException, which shows nothing.
            this.notifyFailure(response, exception);
        }
    }

    private void handleParseError(HttpResponse response, boolean autoHandleError) {
        //JSON异常处理
        String content = response.body.toString();
        ServerResultDataException exception = new ServerResultDataException(content, "fenvetix server response data error");
        if (autoHandleError) {
            this.request.exception = exception;
            // A parse error with autoHandleError is reported as a success, and the error is held
            // in request.exception.
            this.notifySuccess(response);
        } else {
            this.showError(response, exception);
        }
    }
}
