/*
 * Decides whether an HTTP response is cached, using JSON rules read once from the "cacherule"
 * file. One shared instance is rebound to a request by getInstance, which also picks a DAO for the
 * request's data type. Every rule lookup reads that bound request, so getInstance must run before
 * hasCacheRule, buildCacheKey, getExpireTime or buildRuleKey. Entries live both in the in-memory
 * responses map and in the database through cacheDao. buildCacheKey names an entry, getExpireTime
 * gives its expiry in epoch milliseconds, and buildRuleKey ties a stored row to the rule's current
 * expiry settings.
 */
package com.fenvetix.foundation.http;

import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.fileupgrade.ConfigEntity;
import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.foundation.net.BasicNameValuePair;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.LKLRequestParams;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP请求缓存类，用来标识哪些返回数据需要做缓存处理
 */
class HttpCache {
	private static HttpCache instance;

	private JSONObject rules; // 缓存规则

	private HttpRequest request; // http请求参数
	CacheDao cacheDao;
	/**
	 * In-memory cache from cache key to HttpResponse, checked before the database and shared by
	 * all requests through the singleton.
	 */
	Map responses;
	
	private HttpCache() {
		try {
			responses = new ConcurrentHashMap();
			FileUpgradeExternalInvoke f = FileUpgradeExternalInvoke.getInstance((ConfigEntity)null);
			// Any failure to read or parse the rule file leaves an empty rule set, so hasCacheRule
			// returns false and nothing is cached.
			rules = new JSONObject(f.readFileContent(new String[]{"cacherule"}));
		} catch (Exception e) {
			rules = new JSONObject();
			LogUtil.logMessage("HttpCache");
		}
	}

	static synchronized HttpCache getInstance(HttpRequest req) {
		if (instance == null){
			instance = new HttpCache();
		}
		if (null == req) {
			throw new IllegalArgumentException("HttpRequest can not be null!");
		}
		// The request and the DAO are replaced on every call, so this state belongs to whichever
		// request called last; a data type other than the three listed keeps the previous DAO.
		instance.request = req;
		ERequestDataType type = req.dataType;
		if (type == ERequestDataType.JSON || type == ERequestDataType.TEXT) {
			instance.cacheDao = new HttpCacheDao();
		} else if (type == ERequestDataType.BINARY) {
			instance.cacheDao = new HttpCacheBinaryDao();
		} else if (type == ERequestDataType.FILE) {
			instance.cacheDao = new HttpCacheFileDao();
		}
		return instance;
	}

	/**
	 * 当前请求的HTTP接口缓存规则是否存在
	 * 
	 * @return
	 */
	final boolean hasCacheRule() {
		String ruleName = getRuleName();
		// Rules sit in a top-level "rules" object, and the names of its members are the rule
		// names.
		if (!rules.has("rules"))
			return false;
		return rules.optJSONObject("rules").has(ruleName);
	}

	/**
	 * 当前请求的HTTP接口缓存规则是否包含缓存数据过期日期
	 * 
	 * @return
	 */
	private boolean hasExpireDate() {
		JSONObject rule = getRule();
		return rule.has("expireDate");
	}

	/**
	 * 当前请求的HTTP接口缓存规则是否包含缓存数据有效期
	 * 
	 * @return
	 */
	private boolean hasValidDays() {
		JSONObject rule = getRule();
		return rule.has("validDays");
	}

	/**
	 * 根据HttpRequest，获取缓存规则名称
	 * 
	 * @return
	 */
	private String getRuleName() {
		String ruleName = request.ruleName;
		if (StringUtil.isBlank(ruleName)) {
			// Without an explicit rule name, the text after the last "/" is used, e.g.
			// ".../api/getRates" gives "getRates".
			ruleName = request.url.substring(request.url.lastIndexOf("/") + 1,
					request.url.length());
		}
		return ruleName;
	}

	/**
	 * 获取当前请求的HTTP缓存规则
	 * 
	 * @return
	 */
	private JSONObject getRule() {
		String ruleName = getRuleName();
		// Valid only after hasCacheRule has returned true; otherwise optJSONObject can return null
		// and the chained call throws.
		JSONObject ruleInfo = rules.optJSONObject("rules").optJSONObject(
				ruleName);
		return ruleInfo;
	}

	/**
	 * 根据HttpRequest中的params参数，构建缓存KEY值
	 * 
	 * @return
	 */
	final String buildCacheKey() {
		JSONObject rule = getRule();
		JSONArray keyFields = rule.optJSONArray("keyFields");
		String cacheKey = null;
		LKLRequestParams params = request.params;
		// With no params, or an empty pair list, the key is built from the rule name alone.
		if (params == null) {
			cacheKey = Digest.digest(getRuleName());
		} else {
			List<BasicNameValuePair> nameValuePairs = params.pairs;
			if (nameValuePairs.size() == 0) {
				cacheKey = Digest.digest(getRuleName());
			} else {
				StringBuilder keyBuilder = new StringBuilder();
				keyBuilder.append(getRuleName());
				Object body = request.body;
				if (body != null && body instanceof String)
					keyBuilder.append(body.toString());
				// Values are appended in keyFields order, each matching pair in turn. For example,
				// keyFields ["a","b"] with params b=2,a=1 yields ruleName+body+"1"+"2" before the
				// digest; params not listed are ignored.
				for (int i = 0; keyFields != null && i < keyFields.length(); i++) {
					String ruleKey = keyFields.optString(i);
					for (BasicNameValuePair pair : nameValuePairs) {
						if (pair.name.equals(ruleKey)) {
							keyBuilder.append(pair.value);
						}
					}
				}
				cacheKey = Digest.digest(keyBuilder.toString());
			}
		}
		return cacheKey;
	}

	/**
	 * 获取当前请求的HTTP接口，缓存数据过期日期
	 * 
	 * @return
	 */
	final long getExpireTime() {
		if (hasExpireDate()) {
			JSONObject rule = getRule();
			String expireDate = rule.optString("expireDate");
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Date parseDate;
			try {
				parseDate = format.parse(expireDate);
			} catch (ParseException e) {
				// An unparseable expireDate becomes the current moment, so the entry is already
				// expired when handleResponse compares it.
				parseDate = new Date();
			}
			long expiredDate = parseDate.getTime();
			return expiredDate;
		}

		if (hasValidDays()) {
			JSONObject rule = getRule();
			int validDays = rule.optInt("validDays", 0);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			// Field 5 is Calendar.DAY_OF_MONTH. The lenient calendar rolls past month ends, e.g.
			// the 30th plus 3 valid days lands in the next month, at the same time of day.
			calendar.set(5, calendar.get(Calendar.DAY_OF_MONTH) + validDays);
			long time = calendar.getTime().getTime();
			return time;
		}

		// With neither setting the expiry is "now", so handleResponse's <= check almost never
		// stores the response.
		return new Date().getTime();
	}

	/**
	 * 缓存规则对应的key，用来检测缓存内容的有效性,根据ruleName、keyFields、expireDate |
	 * validDays 来确定，可用于缓存版本的管理
	 * 
	 * @return
	 */
	final String buildRuleKey() {
		JSONObject rule = getRule();
		
		String ruleKey = null;
		// Changing expireDate, validDays or the key inputs changes this digest, and execute then
		// rejects stored rows whose saved rule key no longer matches.
		if (hasExpireDate()) {
			String expireDate = rule.optString("expireDate");
			ruleKey = Digest.digest(new StringBuilder().append(buildCacheKey())
					.append(expireDate).toString());
		} else if (hasValidDays()) {
			String validDays = rule.optString("validDays");
			ruleKey = Digest.digest(new StringBuilder().append(buildCacheKey())
					.append(validDays).toString());
		} else {
			// With neither setting, every entry shares this one fixed digest.
			ruleKey = Digest.digest("");
		}
		
		return ruleKey;
	}
	
}
