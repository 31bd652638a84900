/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the requests of the
 * newer account screens (FAQ list, wallet overview, pay password and security question). The FAQ and
 * the security questions on offer come from stubs/data/server/wallet.json. In memory, fresh on each
 * start, it keeps per user: the wallet (balance, bank cards, gifts: empty until setWallet), the pay
 * password and the security question with its answer.
 */
package com.fenvetix.stubs;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WalletEndpoints {

    private static JSONObject data;
    private static final Map<String, JSONObject> wallets = new HashMap<>();
    private static final Map<String, String> payPasswords = new HashMap<>();
    private static final Map<String, String[]> securityAnswers = new HashMap<>();

    private WalletEndpoints() {
    }

    static void register() throws java.io.IOException {
        wallets.clear();
        payPasswords.clear();
        securityAnswers.clear();
        try {
            data = new JSONObject(AppEndpoints.resource("/server/wallet.json"));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        StubServer.register("getFaqList", WalletEndpoints::getFaqList);
        StubServer.register("queryWalletInfo", WalletEndpoints::queryWalletInfo);
        StubServer.register("verifyPayPassword", WalletEndpoints::verifyPayPassword);
        StubServer.register("setPayPassword", WalletEndpoints::setPayPassword);
        StubServer.register("querySecurityQuestions", call -> new JSONObject().put("list", data.getJSONArray("securityQuestions")));
        StubServer.register("setSecurityQuestion", WalletEndpoints::setSecurityQuestion);
    }

    /** Fills the user's wallet: balance in yuan (e.g. "1234.5"), bank cards, gifts. */
    public static void setWallet(String userId, String balance, int cards, int gifts) throws Exception {
        synchronized (StubServer.class) {
            wallets.put(userId, new JSONObject().put("WalletBalance", balance)
                    .put("BankCardCount", String.valueOf(cards)).put("GiftNum", String.valueOf(gifts)));
        }
    }

    public static void setPayPassword(String userId, String payPassword) {
        synchronized (StubServer.class) {
            payPasswords.put(userId, payPassword);
        }
    }

    public static String payPassword(String userId) {
        synchronized (StubServer.class) {
            return payPasswords.get(userId);
        }
    }

    /** The user's security question id and answer, or null. */
    public static String[] securityAnswer(String userId) {
        synchronized (StubServer.class) {
            return securityAnswers.get(userId);
        }
    }

    static JSONObject getFaqList(StubServer.Call call) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray faq = data.getJSONArray("faq");
        for (int i = 0; i < faq.length(); i++) {
            list.put(new JSONObject().put("rw", i + 1).put("title", faq.getJSONObject(i).getString("title"))
                    .put("direscription", faq.getJSONObject(i).getString("description")));
        }
        return new JSONObject().put("rsgCode", "00").put("dataList", list);
    }

    static JSONObject queryWalletInfo(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        JSONObject wallet = wallets.get(user.userId);
        return wallet != null ? new JSONObject(wallet.toString())
                : new JSONObject().put("WalletBalance", "0").put("BankCardCount", "0").put("GiftNum", "0");
    }

    static JSONObject verifyPayPassword(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String stored = payPasswords.get(user.userId);
        if (stored == null) {
            throw new StubServer.Failure("500001", "您还未设置交易密码");
        }
        if (!stored.equals(call.require("payPassword"))) {
            throw new StubServer.Failure("500002", "交易密码错误");
        }
        return new JSONObject();
    }

    /** A first pay password needs none before it; a change needs the current one as oldPassword. */
    static JSONObject setPayPassword(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String stored = payPasswords.get(user.userId);
        if (stored != null && !stored.equals(call.param("oldPassword"))) {
            throw new StubServer.Failure("500002", "原交易密码错误");
        }
        String payPassword = call.require("payPassword");
        if (!payPassword.matches("\\d{6}")) {
            throw new StubServer.Failure("500003", "交易密码须为6位数字");
        }
        payPasswords.put(user.userId, payPassword);
        return new JSONObject();
    }

    static JSONObject setSecurityQuestion(StubServer.Call call) throws Exception {
        AppEndpoints.User user = AppEndpoints.requireUser(call);
        String questionId = call.require("questionId");
        JSONArray questions = data.getJSONArray("securityQuestions");
        for (int i = 0; i < questions.length(); i++) {
            if (questions.getJSONObject(i).getString("id").equals(questionId)) {
                securityAnswers.put(user.userId, new String[]{questionId, call.require("answer")});
                return new JSONObject();
            }
        }
        throw new StubServer.Failure("500004", "密保问题不存在");
    }
}
