/*
 * Part of the stand-in backend server (see StubServer), which can't be had here: the endpoints that
 * CommonRequestFactory and SettingRequestFactory call. It keeps, in memory and fresh on each start, the
 * users it registered (phone numbers unique), the sessions it opened (accessToken), their passwords
 * (the tokens as sent, compared by the password they carry: plainPassword), the SMS and image codes it issued and the avatars it was sent;
 * app content (banners, update info, download link) comes from stubs/data/server/content.json.
 * There is no phone: an "SMS" code is printed and kept for smsCode(mobile).
 */
package com.fenvetix.stubs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppEndpoints {

    static final class User {
        String userId, mobilePhone, password, customerName = "", identifierType = "", identifier = "";
        /** "0" not yet real-name checked, "2" checked */
        String userFlag = "0";
        String avatarUrl, avatarTime;
    }

    // The retCodes the app's LoginUtil / AuthUtil act on.
    static final String SESSION_INVALID = "100001";
    static final String LOGIN_ELSEWHERE = "100002";

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, User> sessions = new HashMap<>();
    private static final Set<String> displaced = new HashSet<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> imageCodes = new HashMap<>();
    private static final Map<String, String> resetTickets = new HashMap<>();
    static final List<JSONObject> messages = new ArrayList<>();
    private static JSONObject content;

    private AppEndpoints() {
    }

    static void register() throws java.io.IOException {
        users.clear();
        sessions.clear();
        displaced.clear();
        smsCodes.clear();
        imageCodes.clear();
        resetTickets.clear();
        messages.clear();
        try {
            content = new JSONObject(resource("/server/content.json"));
        } catch (org.json.JSONException e) {
            throw new java.io.IOException(e);
        }
        StubServer.register("qryAppPageByPagename", AppEndpoints::qryAppPageByPagename);
        StubServer.register("checkUpdate", AppEndpoints::checkUpdate);
        StubServer.register("createAppTwowcode", AppEndpoints::createAppTwowcode);
        StubServer.register("sendSignUpSmsCode", AppEndpoints::sendSignUpSmsCode);
        StubServer.register("newUserSignUp", AppEndpoints::newUserSignUp);
        StubServer.register("loginWithMobile", AppEndpoints::loginWithMobile);
        StubServer.register("thirdPartyFreeLogin", AppEndpoints::thirdPartyFreeLogin);
        StubServer.register("logout", AppEndpoints::logout);
        StubServer.register("getImageTokenCode", AppEndpoints::getImageTokenCode);
        StubServer.register("safeMobileAndImageCode", AppEndpoints::safeMobileAndImageCode);
        StubServer.register("sendFindLoginPwdSmsCode", AppEndpoints::sendFindLoginPwdSmsCode);
        StubServer.register("safeFindLoginPwdSmsCode", AppEndpoints::safeFindLoginPwdSmsCode);
        StubServer.register("safeSetLoginPwd", AppEndpoints::safeSetLoginPwd);
        StubServer.register("sendUpdateUserInfoSmsCode", AppEndpoints::sendUpdateUserInfoSmsCode);
        StubServer.register("updateUserInfo", AppEndpoints::updateUserInfo);
        StubServer.register("modifyLoginPwd", AppEndpoints::modifyLoginPwd);
        StubServer.register("checkPwdInvalid", AppEndpoints::checkPwdInvalid);
        StubServer.register("avatarSet", AppEndpoints::avatarSet);
        StubServer.register("queryUserAvatar", AppEndpoints::queryUserAvatar);
        StubServer.register("opinionFeedBack", AppEndpoints::opinionFeedBack);
        StubServer.register("businessWork", AppEndpoints::businessWork);
    }

    /** The last SMS code "sent" to mobile (there is no phone here). */
    public static String smsCode(String mobile) {
        synchronized (StubServer.class) {
            return smsCodes.get(mobile);
        }
    }

    /** The feedback and business-cooperation messages received so far, oldest first. */
    public static List<JSONObject> messages() {
        synchronized (StubServer.class) {
            return new ArrayList<>(messages);
        }
    }

    /** The image code last issued to a device (there is no eye here to read the picture). */
    public static String imageCode(String deviceId) {
        synchronized (StubServer.class) {
            return imageCodes.get(deviceId);
        }
    }

    /** The user of the request's session; an unknown or ended session gets the app's re-login codes. */
    public static User requireUser(StubServer.Call call) throws StubServer.Failure {
        String token = call.param("_accessToken");
        User user = sessions.get(token);
        if (user == null) {
            throw displaced.contains(token)
                    ? new StubServer.Failure(LOGIN_ELSEWHERE, "您的账号已在其他设备登录，请重新登录")
                    : new StubServer.Failure(SESSION_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    // ---- content

    static JSONObject qryAppPageByPagename(StubServer.Call call) throws Exception {
        String page = call.require("pageName");
        JSONArray entries = content.getJSONObject("pages").optJSONArray(page);
        if (entries == null) {
            throw new StubServer.Failure("200404", "页面不存在: " + page);
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            String image = "banner/" + page + "-" + entry.getString("name") + ".png";
            list.put(new JSONObject()
                    .put("photoUrl", StubServer.publish(image, StubImages.solid(1080, 300,
                            Integer.parseInt(entry.getString("color").substring(1), 16)), "image/png"))
                    // targetFlag "2": accessUrl is a business key, not a page
                    .put("accessUrl", "2".equals(entry.optString("targetFlag"))
                            ? entry.optString("accessUrl") : absolute(entry.optString("accessUrl")))
                    .put("targetFlag", entry.optString("targetFlag"))
                    .put("parameter2", entry.optString("parameter2")));
        }
        return new JSONObject().put("list", list);
    }

    static JSONObject checkUpdate(StubServer.Call call) throws Exception {
        JSONObject update = content.getJSONObject("update");
        int appVersion = Integer.parseInt("0" + call.param("_appVersion").replaceAll("\\D", ""));
        return new JSONObject()
                .put("isNeedUpdate", update.getInt("versionCode") > appVersion ? "1" : "0")
                .put("updateUrl", absolute(update.getString("updateUrl")))
                .put("aimVersion", update.getString("aimVersion"))
                .put("mustUp", update.getString("mustUp"))
                .put("descTitle", update.getString("descTitle"))
                .put("clientDesc", update.getString("clientDesc"));
    }

    static JSONObject createAppTwowcode(StubServer.Call call) throws Exception {
        byte[] png = StubImages.qr(absolute(content.getString("appDownloadUrl")), 360);
        return new JSONObject().put("avatar", Base64.getEncoder().encodeToString(png));
    }

    // ---- sign-up, login, sessions

    static JSONObject sendSignUpSmsCode(StubServer.Call call) throws Exception {
        String mobile = call.require("mobilePhone");
        if (users.containsKey(mobile)) {
            throw new StubServer.Failure("200003", "该手机号已注册");
        }
        return sendSms(mobile);
    }

    static JSONObject newUserSignUp(StubServer.Call call) throws Exception {
        String mobile = call.require("mobilePhone");
        if (users.containsKey(mobile)) {
            throw new StubServer.Failure("200003", "该手机号已注册");
        }
        checkSms(mobile, call.require("verifyCode"));
        User user = new User();
        user.mobilePhone = mobile;
        user.password = samePasswords(call.require("password"), call.require("confirmPassword"));
        user.userId = String.valueOf(10000 + users.size());
        users.put(mobile, user);
        return openSession(user);
    }

    static JSONObject loginWithMobile(StubServer.Call call) throws Exception {
        User user = knownUser(call.require("mobilePhone"));
        checkPassword(user, call.require("password"));
        return openSession(user);
    }

    /** A partner app hands over data (JSON with mobilePhone) encrypted as the app's own requests are. */
    static JSONObject thirdPartyFreeLogin(StubServer.Call call) throws Exception {
        JSONObject data;
        try {
            data = new JSONObject(StubServer.aesDecrypt(StubServer.rsaDecrypt(call.require("key")), call.require("data")));
        } catch (StubServer.Failure f) {
            throw f;
        } catch (Exception e) {
            throw new StubServer.Failure("200007", "授权信息无效");
        }
        return openSession(knownUser(data.optString("mobilePhone")));
    }

    static JSONObject logout(StubServer.Call call) {
        sessions.remove(call.param("_accessToken"));
        return new JSONObject();
    }

    // ---- forgotten password

    static JSONObject getImageTokenCode(StubServer.Call call) throws Exception {
        String code = digits(4);
        imageCodes.put(call.param("_deviceId"), code);
        return new JSONObject().put("imageCode", Base64.getEncoder().encodeToString(StubImages.digits(code, 12)));
    }

    static JSONObject safeMobileAndImageCode(StubServer.Call call) throws Exception {
        knownUser(call.require("mobilePhone"));
        if (!call.require("imageCode").equals(imageCodes.remove(call.param("_deviceId")))) {
            throw new StubServer.Failure("200004", "验证码错误");
        }
        return new JSONObject();
    }

    static JSONObject sendFindLoginPwdSmsCode(StubServer.Call call) throws Exception {
        return sendSms(knownUser(call.require("mobilePhone")).mobilePhone);
    }

    static JSONObject safeFindLoginPwdSmsCode(StubServer.Call call) throws Exception {
        String mobile = knownUser(call.require("mobilePhone")).mobilePhone;
        checkSms(mobile, call.require("verifyCode"));
        String uuid = Long.toHexString(random.nextLong());
        resetTickets.put(uuid, mobile);
        return new JSONObject().put("uuid", uuid);
    }

    static JSONObject safeSetLoginPwd(StubServer.Call call) throws Exception {
        String mobile = resetTickets.remove(call.require("uuid"));
        if (mobile == null) {
            throw new StubServer.Failure("200006", "请重新验证手机号");
        }
        users.get(mobile).password = samePasswords(call.require("password"), call.require("confirmPassword"));
        return new JSONObject();
    }

    // ---- the logged-in user

    static JSONObject sendUpdateUserInfoSmsCode(StubServer.Call call) throws Exception {
        requireUser(call);
        return sendSms(call.require("mobilePhone"));
    }

    static JSONObject updateUserInfo(StubServer.Call call) throws Exception {
        User user = requireUser(call);
        checkSms(call.require("mobilePhone"), call.require("verifyCode"));
        user.identifierType = call.require("identifierType");
        user.identifier = call.require("identifier");
        user.customerName = call.require("customerName");
        user.userFlag = "2";
        return new JSONObject();
    }

    static JSONObject modifyLoginPwd(StubServer.Call call) throws Exception {
        User user = requireUser(call);
        checkPassword(user, call.require("password"));
        user.password = samePasswords(call.require("newPassword"), call.require("confirmPassword"));
        return new JSONObject();
    }

    static JSONObject checkPwdInvalid(StubServer.Call call) throws Exception {
        checkPassword(requireUser(call), call.require("password"));
        return new JSONObject();
    }

    static JSONObject avatarSet(StubServer.Call call) throws Exception {
        User user = requireUser(call);
        byte[] image = call.files.get("fileContent");
        if (image == null || image.length == 0) {
            throw new StubServer.Failure("200000", "缺少参数: fileContent");
        }
        String type = call.param("fileType").isEmpty() ? "jpeg" : call.param("fileType");
        user.avatarTime = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        user.avatarUrl = StubServer.publish("avatar/" + user.userId + "-" + user.avatarTime + "." + type, image, "image/" + type);
        return new JSONObject().put("createTime", user.avatarTime);
    }

    static JSONObject queryUserAvatar(StubServer.Call call) throws Exception {
        User user = requireUser(call);
        JSONObject answer = new JSONObject();
        if (user.avatarUrl != null) {
            answer.put("avatar", user.avatarUrl).put("createTime", user.avatarTime);
        }
        return answer;
    }

    // ---- messages to the operator

    static JSONObject opinionFeedBack(StubServer.Call call) throws Exception {
        messages.add(new JSONObject().put("type", "feedback").put("linkWay", call.param("linkWay"))
                .put("content", call.require("content")));
        return new JSONObject();
    }

    static JSONObject businessWork(StubServer.Call call) throws Exception {
        JSONObject message = new JSONObject().put("type", "business");
        for (String key : new String[]{"companyName", "linkmanName", "linkmanPhone", "linkmanEmail", "businessContent"}) {
            message.put(key, call.require(key));
        }
        messages.add(message);
        return new JSONObject();
    }

    // ---- helpers

    private static User knownUser(String mobile) throws StubServer.Failure {
        User user = users.get(mobile);
        if (user == null) {
            throw new StubServer.Failure("200002", "该手机号未注册");
        }
        return user;
    }

    private static void checkPassword(User user, String password) throws StubServer.Failure {
        if (!plainPassword(user.password).equals(plainPassword(password))) {
            throw new StubServer.Failure("200001", "密码错误");
        }
    }

    private static String samePasswords(String password, String confirm) throws StubServer.Failure {
        if (!plainPassword(password).equals(plainPassword(confirm))) {
            throw new StubServer.Failure("200005", "两次输入的密码不一致");
        }
        return password;
    }

    /**
     * The password a token carries, so that one password compares equal in either form the app sends:
     * a security-keyboard field's (CommonEncrypt.encrypt, AES with the key taken from the login public
     * key, around SecurityEditText.encryptText, RSA with the keyboard private key) or a plain field's
     * (CommonEncrypt.encryptLoginPassword, RSA with the login public key). Anything else stays as sent.
     */
    static String plainPassword(String token) {
        Base64.Decoder b64 = Base64.getMimeDecoder();
        try {
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("SHA-256").digest(
                            ShadowFenvetixNative.key("login_public.key").getBytes(StandardCharsets.UTF_8)), 16), "AES"));
            byte[] keyboardText = b64.decode(new String(aes.doFinal(b64.decode(token)), StandardCharsets.UTF_8));
            KeyFactory rsaKeys = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKey keyboardKey = (RSAPrivateCrtKey) rsaKeys
                    .generatePrivate(new PKCS8EncodedKeySpec(b64.decode(ShadowFenvetixNative.key("keyboard_private.key"))));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, rsaKeys.generatePublic(new RSAPublicKeySpec(
                    keyboardKey.getModulus(), keyboardKey.getPublicExponent())));
            return new String(rsa.doFinal(keyboardText), StandardCharsets.UTF_8);
        } catch (Exception notKeyboardText) {
            try {
                return new String(StubServer.rsaDecrypt(token), StandardCharsets.UTF_8);
            } catch (Exception notLoginPassword) {
                return token;
            }
        }
    }

    private static JSONObject sendSms(String mobile) {
        String code = digits(6);
        smsCodes.put(mobile, code);
        System.out.println("[stub server] SMS to " + mobile + ": " + code);
        return new JSONObject();
    }

    private static void checkSms(String mobile, String code) throws StubServer.Failure {
        if (!code.equals(smsCodes.get(mobile))) {
            throw new StubServer.Failure("200004", "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** A new session for user; the user's earlier sessions end as "logged in elsewhere". */
    private static JSONObject openSession(User user) throws Exception {
        for (Map.Entry<String, User> entry : new ArrayList<>(sessions.entrySet())) {
            if (entry.getValue() == user) {
                sessions.remove(entry.getKey());
                displaced.add(entry.getKey());
            }
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user);
        return new JSONObject().put("userId", user.userId).put("mobilePhone", user.mobilePhone)
                .put("accessToken", token).put("userFlag", user.userFlag).put("customerName", user.customerName)
                .put("identifierType", user.identifierType).put("identifier", user.identifier);
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A path without a scheme is served by this server. */
    private static String absolute(String url) {
        return url.isEmpty() || url.contains("://") ? url : StubServer.baseUrl() + url;
    }

    static String resource(String path) throws java.io.IOException {
        try (InputStream in = AppEndpoints.class.getResourceAsStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
