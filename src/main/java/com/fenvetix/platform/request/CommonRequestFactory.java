/*
 * Builds BusinessHttpRequest objects for the avatar, home page, login, logout, sign-up, SMS and
 * image codes, profile update, update check and password-reset calls. Each static method creates a
 * request tied to the calling activity and its HttpCallback, adds named form parameters, sets a
 * relative url ending in "_t=json", and returns the request to the caller. queryFirstPage and
 * checkUpdate use the constructor with a boolean argument; uploadAvatar is the only method that
 * sets the request method.
 */
package com.fenvetix.platform.request;

import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.platform.http.BusinessHttpRequest;

import java.io.InputStream;

public class CommonRequestFactory {

    /**
     * 上传头像
     *
     * @param from     FragmentActivity
     * @param callback requesetCallback 外部回调接口
     * @param fileType 图片格式
     * @param imgBuff  头像图片流
     */
    public static BusinessHttpRequest uploadAvatar(
            FragmentActivity from, HttpCallback callback,
            String fileType, InputStream imgBuff) {

        // fileType goes as a plain parameter, while the stream goes as a file part named
        // "fileContent". This method does not read or close the stream.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("fileType", fileType);
        request.addFileParam("fileContent", imgBuff);
        // A file can only travel in a request body, so this request is a POST.
        request.method = 1;

        request.url = "avatarSet.do?_t=json";
        return request;
    }

    /**
     * 获取用户头像
     *
     * @param from     FragmentActivity
     * @param callback requesetCallback 外部回调接口
     */
    public static BusinessHttpRequest queryUserAvatar(
            FragmentActivity from, HttpCallback callback) {
        // Adds no parameters and leaves the method at its default, unlike uploadAvatar.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.url = "queryUserAvatar.do?_t=json";
        return request;
    }

    /**
     * 获取系统首页数据
     *
     * @param from     FragmentActivity
     * @param callback requesetCallback 外部回调接口
     */
    public static BusinessHttpRequest queryFirstPage(
            FragmentActivity from, HttpCallback callback) {
        // Passes a fixed false where checkUpdate forwards its caller's flag. The constant pageName
        // "firstpage" picks the page to fetch.
        BusinessHttpRequest request = new BusinessHttpRequest(from, false, callback);
        request.url = "qryAppPageByPagename.do?_t=json";
        request.addParam("pageName", "firstpage");
        return request;
    }

    /**
     * 登录接口
     *
     * @param from     FragmentActivity
     * @param callback requesetCallback 外部回调接口
     */
    public static BusinessHttpRequest loginWithMobile(
            FragmentActivity from, HttpCallback callback,
            String mobilePhone, String password) {

        // Phone and password are added as given, with no checks in this method.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.addParam("password", password);

        request.url = "loginWithMobile.do?_t=json";
        return request;
    }

    /**
     * 退出登陆接口
     *
     * @param from     FragmentActivity
     * @param callback requesetCallback 外部回调接口
     */
    public static BusinessHttpRequest logout(
            FragmentActivity from, HttpCallback callback) {

        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);

        request.url = "logout.do?_t=json";
        return request;
    }

    /**
     * Adds no parameters; safeMobileAndImageCode later sends an imageCode together with the phone.
     */
    public static BusinessHttpRequest getImageTokenCode(FragmentActivity from, HttpCallback callback) {
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.url = "getImageTokenCode.do?_t=json";
        return request;
    }

    /**
     * sendFindLoginPwdSmsCode and safeFindLoginPwdSmsCode both identify the user by mobilePhone.
     * safeSetLoginPwd sends a uuid and no phone.
     */
    public static BusinessHttpRequest sendFindLoginPwdSmsCode(
            FragmentActivity from, HttpCallback callback, String mobilePhone) {
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.url = "sendFindLoginPwdSmsCode.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest sendSignUpSmsCode(FragmentActivity from, HttpCallback callback, String mobilePhone) {
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.url = "sendSignUpSmsCode.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest newUserSignUp(FragmentActivity from, HttpCallback callback,
                                                    String mobilePhone, String verifyCode, String password, String confirmPassword) {
        // password and confirmPassword are both sent as given; this method never compares them.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.addParam("verifyCode", verifyCode);

        request.addParam("password", password);
        request.addParam("confirmPassword", confirmPassword);
        request.url = "newUserSignUp.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest sendUpdateUserInfoSmsCode(
            FragmentActivity from, HttpCallback callback, String mobilePhone) {
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.url = "sendUpdateUserInfoSmsCode.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest updateUserInfo(FragmentActivity from, HttpCallback callback,
                                                     String mobilePhone, String identifier,
                                                     String verifyCode, String customerName) {
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        // identifierType is the same constant on every call, so callers cannot choose it.
        request.addParam("identifierType", "00");
        request.addParam("identifier", identifier);
        request.addParam("verifyCode", verifyCode);
        request.addParam("customerName", customerName);
        request.url = "updateUserInfo.do?_t=json";
        return request;
    }

    /**
     * 软件更新
     *
     * @param from            FragmentActivity
     * @param callback        requesetCallback 外部回调接口
     */
    public static BusinessHttpRequest checkUpdate(
            FragmentActivity from, boolean isToUpdate, HttpCallback callback) {
        // isToUpdate is passed straight into the constructor's boolean slot.
        BusinessHttpRequest request = new BusinessHttpRequest(from, isToUpdate, callback);
        request.url = "checkUpdate.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest thirdPartyFreeLogin(FragmentActivity from, HttpCallback callback,
                                                          String data, String key, String accessChannel) {
        // The three strings are sent unchanged under data, key and accessChannel, with no encoding
        // or checks here.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("data", data);
        request.addParam("key", key);
        request.addParam("accessChannel", accessChannel);
        request.url = "thirdPartyFreeLogin.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest safeMobileAndImageCode(FragmentActivity from, HttpCallback callback,
                                                             String mobilePhone, String imageCode) {
        // Sends the phone together with the imageCode under those two names.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.addParam("imageCode", imageCode);
        request.url = "safeMobileAndImageCode.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest safeFindLoginPwdSmsCode(FragmentActivity from, HttpCallback callback,
                                                              String mobilePhone, String verifyCode) {
        // Same parameter names as newUserSignUp's phone and code, sent to the recovery endpoint.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("mobilePhone", mobilePhone);
        request.addParam("verifyCode", verifyCode);
        request.url = "safeFindLoginPwdSmsCode.do?_t=json";
        return request;
    }

    public static BusinessHttpRequest safeSetLoginPwd(FragmentActivity from, HttpCallback callback,
                                                      String uuid, String password, String confirmPassword) {
        // The reset uses uuid instead of mobilePhone. The two passwords are sent as given and are
        // not compared here.
        BusinessHttpRequest request = new BusinessHttpRequest(from, callback);
        request.addParam("uuid", uuid);
        request.addParam("password", password);
        request.addParam("confirmPassword", confirmPassword);
        request.url = "safeSetLoginPwd.do?_t=json";
        return request;
    }
}
