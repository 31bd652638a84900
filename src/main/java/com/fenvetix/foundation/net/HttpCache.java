/*
 * Derives cache keys, versions and expiry times for one HttpRequest from a JSON rule set.
 * getInstance builds one shared instance that loads the "cacherule" file and an HttpCacheBinaryDao
 * once, then hands out per-call copies that share the DAO, map and rules but hold their own
 * request. Each rule lives under rules.<ruleKey>, where the rule key is the request identifier or
 * the last URL path segment.
 */
package com.fenvetix.foundation.net;

import android.util.Pair;

import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.fileupgrade.ConfigEntity;
import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理缓存入口类
 */
class HttpCache {

    private static HttpCache instance;

    private HttpRequest request;

    /**
     * One shared cache state; each call returns a view bound to its own request, so callers that
     * pass different requests do not overwrite each other's context.
     */
    synchronized static HttpCache getInstance(HttpRequest request) {

        if (instance == null) {
            instance = new HttpCache();
        }
        if (request == null) {
            throw new IllegalArgumentException("HttpRequest can not be null!");
        }
        HttpCache cache = new HttpCache(instance);
        cache.request = request;
        return cache;
    }

    Map cacheMap;

    CacheDao cacheDao;

    /**
     * 缓存规则集合对象
     */
    private JSONObject cacheRules;

    /**
     * Copies references, not contents, so every view reads the same DAO, map and rules.
     */
    private HttpCache(HttpCache shared) {
        cacheDao = shared.cacheDao;
        cacheMap = shared.cacheMap;
        cacheRules = shared.cacheRules;
    }

    private HttpCache() {
        try {
            cacheDao = new HttpCacheBinaryDao();
            cacheMap = new ConcurrentHashMap();
            String CACHE_RULE_JSON = FileUpgradeExternalInvoke.getInstance((ConfigEntity) null).readFileContent(new String[]{"cacherule"});
            cacheRules = new JSONObject(CACHE_RULE_JSON);
        } catch (Exception e) {
            // Any exception, for example from unparsable rule JSON, falls back to an empty rule
            // set, so hasRule is false for every request; cacheDao and cacheMap stay null if the
            // exception came before they were set.
            cacheRules = new JSONObject();
            LogUtil.logMessage("HttpCache");
        }
    }

    /**
     * 是否存在某个规则
     */
    final boolean hasRule() {
        String ruleKey = getRuleKey();
        // Callers should check this before buildCacheKey, getExpireTime or buildVersion, which
        // dereference the rule without null checks.
        if (!cacheRules.has("rules")) {
            return false;
        }
        JSONObject rule = cacheRules.optJSONObject("rules");
        return rule.has(ruleKey);
    }

    /**
     * 是否存在过期日期
     * 节点为：rules节点，RuleKey节点，expireDate节点
     */
    private boolean hasExpireDate() {
        JSONObject jsonObject = getRule();
        return jsonObject.has("expireDate");
    }

    /**
     * 是否存在有效期
     * 节点为rules节点，RuleKey节点，validDays节点
     */
    private boolean hasValidDays() {
        JSONObject jsonObject = getRule();
        return jsonObject.has("validDays");
    }


    private String getRuleKey() {

        String ruleKey = request.identifier;
        // Without an identifier the rule key is the text after the last "/": ".../user/info" gives
        // "info", a query string stays part of it, and a URL with no slash is used whole since
        // lastIndexOf returns -1.
        if (StringUtil.isBlank(ruleKey)) {
            String url = request.url;
            ruleKey = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return ruleKey;
    }

    private JSONObject getRule() {
        String ruleKey = getRuleKey();
        JSONObject jsonObject = cacheRules.optJSONObject("rules");
        return jsonObject.optJSONObject(ruleKey);
    }

    /**
     * 获取缓存key
     * 规则为接口URL+请求参数+TAG信息
     */
    final String buildCacheKey() {
        JSONArray keyFields = getRule().optJSONArray("keyFields");
        RequestParams requestParams = request.params;

        // 按照配置的字段顺序拼接
        StringBuilder plainKey = new StringBuilder();
        // 添加标识ID
        plainKey.append(this.getRuleKey());

        Object tag = request.tag;
        // Only a String tag is appended; tags of other types add nothing.
        if (tag != null && tag instanceof String) {
            plainKey.append(tag.toString());
        }

        // 参数为空
        if (requestParams == null) {
            // With no params, or an empty param map, the key holds only the rule key and tag.
            return Digest.digest(plainKey.toString());
        }

        List<Pair<String, String>> pairList = new LinkedList<Pair<String, String>>();
        Set<Map.Entry<String, String>> paramsSet = requestParams.paramsMap.entrySet();
        for (Map.Entry<String, String> entry : paramsSet) {
            pairList.add(new Pair(entry.getKey(), entry.getValue()));
        }
        if (pairList.size() == 0) {
            return Digest.digest(plainKey.toString());
        }

        // Parameters count only through keyFields, in the rule's field order rather than the
        // map's: with keyFields ["page","size"] and params size=20, page=2, the plain key is
        // ruleKey + tag + "2" + "20"; a listed field missing from the params adds nothing.
        for (int i = 0; keyFields != null && i < keyFields.length(); i++) {
            String keyField = keyFields.optString(i);
            for (Pair<String, String> pair : pairList) {
                if (pair.first.equals(keyField)) {
                    plainKey.append(pair.second);
                }
            }
        }
        return Digest.digest(plainKey.toString());
    }

    /**
     * 获取过期时间，有过期时间则取过期时间，没有则取当前时间
     * 保存到数据库是当前时间的毫秒数
     */
    final long getExpireTime() {
        long millisecond = 0;
        // expireDate takes precedence over validDays; it is parsed as yyyy-MM-dd at local
        // midnight, and an unparsable date falls back to the current time.
        if (hasExpireDate()) {
            String date = getRule().optString("expireDate");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date cacheDate;
            try {
                cacheDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                cacheDate = new Date();
            }
            millisecond = cacheDate.getTime();
        } else if (hasValidDays()) {
            //有效期是几天
            int days = getRule().optInt("validDays", 0);
            Calendar instance = Calendar.getInstance();
            instance.setTime(new Date());
            // Adding to DAY_OF_MONTH relies on lenient rollover: on the 30th with validDays 5, day
            // 35 becomes the 5th of the next month in a 30-day month, keeping the time of day.
            instance.set(Calendar.DAY_OF_MONTH, days + instance.get(Calendar.DAY_OF_MONTH));
            millisecond = instance.getTime().getTime();
        } else {
            millisecond = new Date().getTime();
        }
        return millisecond;
    }


    /**
     * 生成缓存版本
     * 规则：根据RuleKey规则
     */
    final String buildVersion() {
        JSONObject rule = getRule();
        String cacheKey;
        // The version changes when the rule's expireDate or validDays text changes, since that
        // text is appended to the cache key before digesting; rules with neither share one fixed
        // version.
        if (hasExpireDate()) {
            String expireData = rule.optString("expireDate");
            cacheKey = buildCacheKey(); //缓存key
            String version = cacheKey + expireData;
            return Digest.digest(version);
        } else if (hasValidDays()) {
            String validDays = rule.optString("validDays");
            cacheKey = buildCacheKey();
            String version = cacheKey + validDays;
            return Digest.digest(version);
        } else { //没有有效期规则时使用空字符串的摘要作为版本号
            return Digest.digest("");
        }
    }
}
