/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the requests of the
 * newer home screens (HomeRequests, PlatformRequests, ProductRequests). Content (credit-circle columns,
 * loan products, banners, hot activities, novice task, advertisements, score bands) comes from
 * stubs/data/server/home.json; pictures are solid images of the colours named there. In memory, fresh on
 * each start, it keeps per user: the credit score (the data's default until setScore), the account
 * balance (0 until setBalance), the user's loans (addLoan) and unread messages (addUnread).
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

public final class HomeEndpoints {

    private static JSONObject data;
    private static final Map<String, Integer> scores = new HashMap<>();
    private static final Map<String, Integer> balances = new HashMap<>();
    private static final Map<String, List<JSONObject>> loans = new HashMap<>();
    private static final Map<String, Integer> unread = new HashMap<>();

    private HomeEndpoints() {
    }

    static void register() throws java.io.IOException {
        scores.clear();
        balances.clear();
        loans.clear();
        unread.clear();
        try {
            data = new JSONObject(AppEndpoints.resource("/server/home.json"));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        StubServer.register("checkAccountBalance", HomeEndpoints::checkAccountBalance);
        StubServer.register("queryColumnList", HomeEndpoints::queryColumnList);
        StubServer.register("queryColumnContent", HomeEndpoints::queryColumnContent);
        StubServer.register("queryProducts", HomeEndpoints::queryProducts);
        StubServer.register("queryUnreadMessageCount", HomeEndpoints::queryUnreadMessageCount);
        StubServer.register("queryUserCount", call -> new JSONObject().put("countUsers", data.getInt("userCount")));
        StubServer.register("queryCreditScore", HomeEndpoints::queryCreditScore);
        StubServer.register("queryLoanAmount", call -> band(call, "loanAmounts", "amount", "loanAmount"));
        StubServer.register("queryUserPercentage", call -> band(call, "percentages", "percent", "userPrecentage"));
        StubServer.register("queryNoviceTask", call -> new JSONObject().put("list", withImages(data.getJSONArray("noviceTasks"), "novice", "icon")));
        StubServer.register("queryLoanProducts", HomeEndpoints::queryLoanProducts);
        StubServer.register("queryHotActivities", call -> new JSONObject().put("list", withImages(data.getJSONArray("activities"), "activity", "imageUrl")));
        StubServer.register("queryBanners", call -> new JSONObject().put("list", withImages(data.getJSONArray("banners"), "home-banner", "imageUrl")));
        StubServer.register("queryAdvertisements", HomeEndpoints::queryAdvertisements);
    }

    public static void setScore(String userId, int score) {
        synchronized (StubServer.class) {
            scores.put(userId, score);
        }
    }

    public static void setBalance(String userId, int balance) {
        synchronized (StubServer.class) {
            balances.put(userId, balance);
        }
    }

    /** Gives the user a loan (loanId, productName, loanAmount, statusText). */
    public static void addLoan(String userId, JSONObject loan) {
        synchronized (StubServer.class) {
            loans.computeIfAbsent(userId, k -> new ArrayList<>()).add(loan);
        }
    }

    public static void addUnread(String userId, int count) {
        synchronized (StubServer.class) {
            unread.merge(userId, count, Integer::sum);
        }
    }

    static JSONObject checkAccountBalance(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        boolean enough = balances.getOrDefault(user.userId, 0) > 0;
        return new JSONObject().put("accountBalance", enough ? 1 : 0)
                .put("message", enough ? "" : data.getString("accountBalanceMessage"));
    }

    static JSONObject queryColumnList(StubServer.Call call) throws Exception {
        JSONObject circle = data.getJSONObject("creditCircle");
        if (!circle.getString("businessId").equals(call.param("businessId"))) {
            return new JSONObject().put("result", "01");
        }
        JSONArray columns = new JSONArray();
        JSONArray all = circle.getJSONArray("columns");
        for (int i = 0; i < all.length(); i++) {
            JSONObject column = all.getJSONObject(i);
            columns.put(new JSONObject().put("columnId", column.getString("columnId"))
                    .put("columnName", column.getString("columnName")).put("status", column.getString("status")));
        }
        return new JSONObject().put("result", "00").put("columnList", columns);
    }

    static JSONObject queryColumnContent(StubServer.Call call) throws Exception {
        String columnId = call.require("columnId");
        JSONArray all = data.getJSONObject("creditCircle").getJSONArray("columns");
        for (int i = 0; i < all.length(); i++) {
            JSONObject column = all.getJSONObject(i);
            if (column.getString("columnId").equals(columnId)) {
                if (!"1".equals(column.getString("status"))) {
                    throw new StubServer.Failure("400002", "栏目未开放");
                }
                return new JSONObject().put("list", withImages(column.getJSONArray("items"), "column-" + columnId, "image"));
            }
        }
        throw new StubServer.Failure("400404", "栏目不存在");
    }

    static JSONObject queryProducts(StubServer.Call call) throws Exception {
        String group = call.param("productGroup");
        JSONArray products = new JSONArray();
        JSONArray all = data.getJSONArray("products");
        for (int i = 0; i < all.length(); i++) {
            JSONObject product = new JSONObject(all.getJSONObject(i).toString());
            if (group.isEmpty() || group.equals(product.getString("productGroup"))) {
                product.put("icon", picture("product-" + product.getString("productId"), product.getString("icon")));
                product.put("marketingIcon", picture("product-mark-" + product.getString("productId"), product.getString("marketingIcon")));
                products.put(product);
            }
        }
        return new JSONObject().put("products", products);
    }

    static JSONObject queryUnreadMessageCount(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        return new JSONObject().put("result", "00").put("number", String.valueOf(unread.getOrDefault(user.userId, 0)));
    }

    static JSONObject queryCreditScore(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        if (!user.userId.equals(call.param("userId"))) {
            throw new StubServer.Failure("200001", "用户信息不符");
        }
        int score = scores.getOrDefault(user.userId, data.getInt("defaultScore"));
        return new JSONObject().put("score", score).put("grade", bandOf("grades", score).getString("grade"));
    }

    static JSONObject queryLoanProducts(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        return new JSONObject().put("list", new JSONArray(loans.getOrDefault(user.userId, new ArrayList<>())));
    }

    static JSONObject queryAdvertisements(StubServer.Call call) throws Exception {
        JSONObject ads = data.getJSONObject("advertisements");
        JSONArray list = withImages(ads.getJSONArray("list"), "advertisement", "imageUrl");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        for (int i = 0; i < list.length(); i++) {
            JSONObject ad = list.getJSONObject(i);
            ad.put("time", format.format(new Date(System.currentTimeMillis() + ad.getLong("endDays") * 86400000L)));
        }
        return new JSONObject().put("updateTime", ads.getString("updateTime")).put("list", list);
    }

    /** The value of the band the score falls in (bands from high to low "min"). */
    private static JSONObject band(StubServer.Call call, String bands, String field, String name) throws Exception {
        int score;
        try {
            score = Integer.parseInt(call.require("score"));
        } catch (NumberFormatException e) {
            throw new StubServer.Failure("200002", "分数格式不正确");
        }
        return new JSONObject().put("result", "00").put(name, bandOf(bands, score).getString(field));
    }

    private static JSONObject bandOf(String bands, int score) throws Exception {
        JSONArray all = data.getJSONArray(bands);
        for (int i = 0; i < all.length(); i++) {
            if (score >= all.getJSONObject(i).getInt("min")) {
                return all.getJSONObject(i);
            }
        }
        return all.getJSONObject(all.length() - 1);
    }

    /** Copies of the entries, each "color" served as a picture under `field`; relative targets made absolute. */
    private static JSONArray withImages(JSONArray entries, String name, String field) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = new JSONObject(entries.getJSONObject(i).toString());
            entry.put(field, picture(name + "-" + i, (String) entry.remove("color")));
            if ("0".equals(entry.optString("targetMark")) && !entry.optString("target").contains("://")) {
                entry.put("target", StubServer.baseUrl() + entry.getString("target"));
            }
            out.put(entry);
        }
        return out;
    }

    private static String picture(String name, String color) throws Exception {
        if (color.isEmpty()) {
            return "";
        }
        return StubServer.publish("home/" + name + ".png",
                StubImages.solid(300, 150, Integer.parseInt(color.substring(1), 16)), "image/png");
    }
}
