/*
 * Runs one HTTP request. It serves the request from the cache when HttpCache has a matching rule
 * and a valid entry, and otherwise sends it through HttpClient. Network callbacks are posted to
 * the main looper. Every result, from cache or network, passes through handleResponse, which
 * stores cacheable replies and then hands the handler a JSONObject, JSONArray, String, byte array
 * or File. String bodies follow a retCode/retMsg/retData envelope; in text mode errors are set in
 * handler.error beside the raw text instead of reaching onFailure.
 */
package com.fenvetix.foundation.http;

import android.os.Handler;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.exception.HttpException;
import com.fenvetix.foundation.exception.ServerResultDataException;
import com.fenvetix.foundation.exception.TradeException;
import com.fenvetix.foundation.net.EAccept;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.ERequestMethod;
import com.fenvetix.foundation.net.HttpClient;
import com.fenvetix.foundation.net.LKLCallback;
import com.fenvetix.foundation.net.LKLRequest;
import com.fenvetix.foundation.net.LKLRequestParams;
import com.fenvetix.foundation.net.LKLResponse;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.LogUtil;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HttpRequest {

	public String url; // 请求URL

	public EAccept accept; // 响应内容类型，JSON或其他

	public ERequestMethod method; // 请求方法，GET或其他

	public ERequestDataType dataType;// 请求数据类型，JSON或其他

	public LKLRequestParams params; // 请求参数

	public HashMap headers; // 请求头

	public int timeout; // 请求超时设置

	public File file;

	Object body; // 请求体，为字符串时参与缓存KEY的计算
	/**
	 * 是否按文本格式响应
	 */
	private boolean textResponse = false;

	/**
	 * 请求是否已被取消
	 */
	boolean cancelled = false;

	/**
	 * <p>
	 * 判断是否进行了响应请求
	 * </p>
	 */
	private boolean responded = false;

	/**
	 * http缓存规则名称
	 */
	String ruleName;
	
	HttpResponseHandler handler; // 请求结束响应处理函数
	
	private LKLRequest lklRequest;
	
	/**
	 * Each callback moves to the main thread before touching the handler; nothing is posted when
	 * no handler is set.
	 */
	private LKLCallback callback = new LKLCallback() {
		
		private Handler mainHandler = new Handler(ApplicationEx.getInstance()
				.getMainLooper());
		
		@Override
		public final void onStart() {
			new StringBuilder().append("http callback onStart, url is:\n").append(url);
			LogUtil.log();
			if (HttpRequest.this.handler != null) {
				this.mainHandler.post(new Runnable() {
					public void run() {
						LogUtil.log();
						// A cancelled request gets no onStart or onProgress, but onFinish is still
						// posted.
						if (!HttpRequest.this.cancelled)
							HttpRequest.this.handler.onStart();
					}
				});
			}
		}

		@Override
		public final void onFinish() {
			LogUtil.log();
			if (HttpRequest.this.handler != null)
				this.mainHandler.post(new Runnable() {
					public void run() {
						if (HttpRequest.this.handler != null){
							HttpRequest.this.handler.onFinish();
						}
					}
				});
		}

		@Override
		public final void onSuccess(final LKLResponse lklResponse) {
			new StringBuilder().append("http callback onSuccess,")
					.append("response body is:\n").append(lklResponse.body);
			LogUtil.log();
			if (HttpRequest.this.handler != null)
				this.mainHandler.post(new Runnable() {
					public void run() {
						HttpResponse response = new HttpResponse();
						response.statusCode = lklResponse.statusCode;

						// The LKLResponse field read depends on dataType, so the DAO chosen in
						// HttpCache receives the body type it casts to.
						ERequestDataType type = HttpRequest.this.dataType;
						if ((type == ERequestDataType.JSON)
								|| (type == ERequestDataType.TEXT)) {
							response.body = lklResponse.body;
						} else if (type == ERequestDataType.BINARY) {
							response.body = lklResponse.data;
						} else if (type == ERequestDataType.FILE) {
							response.body = lklResponse.file;
						}
						handleResponse(response);
					}
				});
		}

		@Override
		public final void onError(final BaseException exception) {
			new StringBuilder().append("http callback onFailure,")
					.append("exception message is:")
					.append(exception.getMessage());
			LogUtil.log();
			if (HttpRequest.this.handler != null)
				this.mainHandler.post(new Runnable() {
					public void run() {
						deliverError(exception);
					}
				});
		}

		@Override
		public final void onProgress(final int progress, final int total) {
			String.format(
					"http callback onProgress, progress is:%d, total is:%d",
					new Object[] { Integer.valueOf(progress),
							Integer.valueOf(total) });
			LogUtil.log();
			if (HttpRequest.this.handler != null)
				this.mainHandler.post(new Runnable() {
					public void run() {
						if (!HttpRequest.this.cancelled)
							HttpRequest.this.handler.onProgress(progress,
									total);
					}
				});
		}
	};
	
	/**
	 * Defaults: JSON accept, POST method, JSON data type, and an empty header map.
	 */
	public HttpRequest() {
		this.accept = EAccept.JSON;
		this.method = ERequestMethod.POST;
		this.dataType = ERequestDataType.JSON;
		this.headers = new HashMap();
	}
	
	/**
	 * A cache hit is delivered synchronously on the caller's thread before execute returns; a miss
	 * starts an asynchronous request.
	 */
	public final void execute(HttpResponseHandler handler) {
		this.handler = handler;
		HttpResponse response = null;
		HttpCache cache = HttpCache.getInstance(this);
		if (cache.hasCacheRule()) {
			String cacheKey = cache.buildCacheKey();

			// The memory entry's ruleKey holds its expiry in milliseconds; an expired entry is
			// removed and the database is tried next.
			if (cache.responses.containsKey(cacheKey)) {
				Date date = new Date();
				if (date.getTime() < ((HttpResponse) cache.responses
						.get(cacheKey)).ruleKey) {
					response = (HttpResponse) cache.responses.get(cacheKey);
				} else {
					cache.responses.remove(cacheKey);
				}
			}
			
			if(response == null){
				response = cache.cacheDao.load(cacheKey);
				if (response == null) {
					response = null;
				}
				else if (!response.cacheFilePath.equals(cache.buildRuleKey())) {
					response = null;
				}
				else {
					Date date = new Date();
					if (date.getTime() > response.ruleKey) {
						response = null;
					}
				}
			}
		}
		if (response != null){
			handleResponse(response);
		}
		else {
			lklRequest = new LKLRequest();
			lklRequest.url = url;
			lklRequest.params = params;
			lklRequest.accept = accept;
			lklRequest.method = method;
			lklRequest.dataType = dataType;
			lklRequest.headers = headers;
			if (file != null) { lklRequest.file = file; }
			// A zero or negative timeout leaves LKLRequest's own value.
			if (timeout > 0) { lklRequest.timeout = timeout; }
			
			HttpClient.execute(lklRequest, callback);
		}
	}

	/**
	 * Only sets the flag that the delivery paths check; it does not stop the request itself.
	 */
	public final void cancel() {
		this.cancelled = true;
	}

	/**
	 * <p>
	 * 将结果交给接口调用者
	 * </p>
	 * 
	 * @param body
	 *            请求结果
	 */
	private void deliverBody(Object body) {
		LogUtil.log();
		this.responded = true;

		// A null body or a cancelled request delivers nothing, but responded is still set.
		if ((body == null) || (this.cancelled)) {
			return;
		}

		if (body instanceof JSONObject)
			this.handler.onSuccess((JSONObject) body);
		else if (body instanceof JSONArray)
			this.handler.onSuccess((JSONArray) body);
		else if (body instanceof byte[])
			this.handler.onSuccess((byte[]) body);
		else if (body instanceof String)
			this.handler.onSuccess((String) body);
		else if (body instanceof File)
			this.handler.onFileSuccess((File) body);
	}

	/**
	 * <p>
	 * 请求发生错误，接口错误返回
	 * </p>
	 * 
	 * @param error
	 *            错误
	 */
	private void deliverError(BaseException error) {
		LogUtil.log();
		this.responded = true;
		if (this.cancelled) {
			return;
		}

		if ((error instanceof HttpException)) {
			HttpException e = (HttpException) error;
			// For status 0 with no network, a socket or timeout cause becomes 1008 and any other
			// cause becomes 1004; when a network is present, the error passes through unchanged.
			if ((e.statusCode == 0)
					&& (!DeviceUtil.isNetworkAvailable(ApplicationEx.getInstance()))) {
				Throwable cause = ((HttpException) error).getWrappedCause();
				if (((cause instanceof SocketException))
						|| ((cause instanceof SocketTimeoutException)))
					e.statusCode = 1008;
				else {
					e.statusCode = 1004;
				}
				this.handler.onFailure(e);
				return;
			}
		}
		this.handler.onFailure(error);
	}

	private void handleResponse(HttpResponse response) {
		
		//缓存读取
		this.handler.headers = response.headers;
		// Cached responses carry cacheKey true and are not stored again. Fresh ones are stored in
		// memory and in the database only while their expiry is still ahead, and this happens
		// before the body is parsed, whatever its retCode.
		if (!response.cacheKey) {
			// Rebinds the shared instance to this request, since another request may have called
			// getInstance in the meantime.
			HttpCache cache = HttpCache.getInstance(this);
			if (cache.hasCacheRule()) {
				long expiredDate = cache.getExpireTime();
				Date date = new Date();
				if (date.getTime() <= expiredDate) {
					response.cacheKey = true;
					response.expiredDate = cache.buildCacheKey();
					response.cacheFilePath = cache.buildRuleKey();
					response.ruleKey = expiredDate;
					cache.responses.put(cache.buildCacheKey(), response);
					cache.cacheDao.save(response);
				}
			}
		}
		
		Object body = response.body;
		// A String body is not delivered when dataType is BINARY or FILE and textResponse is
		// false.
		if (body instanceof File) {
			deliverBody(body);
		} else if (body instanceof byte[]) {
			deliverBody(body);
		} else if (body instanceof String) {
			if (((this.textResponse) || (this.dataType == ERequestDataType.TEXT))) {
				parseResponse(body.toString(), true);
			} else if (this.dataType == ERequestDataType.JSON) {
				parseResponse(body.toString(), false);
			}
		}
	}
	
	/**
	 * <p> Json转换某数据类型（JsonObject,JsonArray,String） </p>
	 * 
	 * @param response
	 * 				服务器返回json数据
	 * @param asText
	 * 				是否按文本格式解析
	 */
	private void parseResponse(String response, boolean asText) {
		
		JSONObject json;
		String retCode;
		String retMsg;
		try {
			json = new JSONObject(response);
			retCode = json.optString("retCode");
			retMsg = json.optString("retMsg");
		} catch (JSONException e) {
			deliverParseError(response, asText);
			return;
		}
		
		// A missing retCode reads as an empty string and counts as a failure, e.g. {"retMsg":"x"}
		// gives a TradeException with an empty code.
		if (!"000000".equals(retCode)) {
			TradeException tradeException = new TradeException(retCode, retMsg);
			// In text mode the raw reply is still delivered, with the TradeException left in
			// handler.error.
			if (asText) {
				this.handler.error = tradeException;
				deliverBody(response);
			} else {
				deliverError(tradeException);
			}
			return;
		}
		
		try {
			// retData is tried first as an object, then as an array; any other type, or no retData
			// at all, is a parse error.
			json = json.getJSONObject("retData");
			if (asText) {
				this.handler.error = null;
				deliverBody(response);
			} else {
				deliverBody(json);
			}
		} catch (JSONException e) {
			try {
				JSONArray array = json.getJSONArray("retData");
				if (asText) {
					this.handler.error = null;
					deliverBody(response);
				} else {
					deliverBody(array);
				}
			} catch (JSONException arrayException) {
				deliverParseError(response, asText);
			}
		}
	}
	
	/**
	 * In text mode the raw reply is still delivered with the exception in handler.error; otherwise
	 * the exception goes to onFailure.
	 */
	private void deliverParseError(String response, boolean isString) {
		ServerResultDataException exception = new ServerResultDataException(response, "fenvetix server response data error");
		if(isString){
			this.handler.error = exception;
			deliverBody(response);
		}
		else {
			deliverError(exception);
		}
	}
}
