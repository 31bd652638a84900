/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the transaction
 * records that RecordRequests asks for. It keeps each user's records in memory, fresh on each start
 * (add() puts them there: nothing in this app makes a transaction), answers queryTransInfoList with
 * the user's not-deleted records of the last `period` days, newest first, optionally of one status,
 * one page at a time, and marks a record deleted on deleteTransInfo (a successful one, status "2",
 * can't be deleted).
 */
package com.fenvetix.stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordEndpoints {

    private static final Map<String, List<JSONObject>> records = new HashMap<>();

    private RecordEndpoints() {
    }

    static void register() {
        records.clear();
        StubServer.register("queryTransInfoList", RecordEndpoints::queryTransInfoList);
        StubServer.register("deleteTransInfo", RecordEndpoints::deleteTransInfo);
    }

    /** Gives the user a record (id, status, statusCode, statusText, businessCode, businessName, amount, transTime, progress). */
    public static void add(String userId, JSONObject record) {
        synchronized (StubServer.class) {
            records.computeIfAbsent(userId, k -> new ArrayList<>()).add(record);
        }
    }

    /** The user's records that are not deleted. */
    public static List<JSONObject> kept(String userId) {
        synchronized (StubServer.class) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject record : records.getOrDefault(userId, new ArrayList<>())) {
                if (!"1".equals(record.optString("deleteFlag", "0"))) {
                    out.add(record);
                }
            }
            return out;
        }
    }

    /** The time, as records carry it, `days` days before now. */
    public static String daysAgo(double days) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - (long) (days * 86400000L)));
    }

    static JSONObject queryTransInfoList(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String since = daysAgo(Integer.parseInt(call.require("period")));
        String status = call.param("type");
        String deleteFlag = call.param("deleteFlag");
        int start = call.param("startIndex").isEmpty() ? 0 : Integer.parseInt(call.param("startIndex"));
        int size = Integer.parseInt(call.require("pageSize"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : records.getOrDefault(user.userId, new ArrayList<>())) {
            if (record.getString("transTime").compareTo(since) >= 0
                    && (status.isEmpty() || status.equals(record.optString("status")))
                    && (deleteFlag.isEmpty() || deleteFlag.equals(record.optString("deleteFlag", "0")))) {
                found.add(record);
            }
        }
        found.sort((a, b) -> b.optString("transTime").compareTo(a.optString("transTime")));
        JSONArray list = new JSONArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            list.put(found.get(i));
        }
        return new JSONObject().put("totalCount", found.size()).put("hasMore", start + size < found.size())
                .put("list", list);
    }

    static JSONObject deleteTransInfo(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String id = call.require("id");
        for (JSONObject record : records.getOrDefault(user.userId, new ArrayList<>())) {
            if (id.equals(record.optString("id")) && !"1".equals(record.optString("deleteFlag", "0"))) {
                if ("2".equals(record.optString("status"))) {
                    throw new StubServer.Failure("300001", "交易成功的记录不能删除");
                }
                record.put("deleteFlag", "1");
                return new JSONObject();
            }
        }
        throw new StubServer.Failure("300404", "交易记录不存在");
    }
}
