/*
 * Exposes three string transforms to Weex JavaScript: an MD5 digest, Base64 encoding and
 * login-password encryption. Each method URL-decodes its argument as UTF-8 and passes a single
 * result to the callback. An empty argument or any exception only logs a message and never invokes
 * the callback.
 */
package com.fenvetix.platform.weex.extend.module;

import android.text.TextUtils;

import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.encryption.Digest;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.platform.common.CommonEncrypt;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 加密API封装
 */

public class LKLEncryptModule extends WXModule {

    /**
     * md5加密
     */
    @JSMethod
    public void md5Encrypt(String param,JSCallback callback){
        if (!TextUtils.isEmpty(param))
        {
            try {
                String url= URLDecoder.decode(param,"utf-8");
                // The decoded text must be a JSON object. A missing "param" key makes optString
                // return "", so the digest of an empty string is returned.
                JSONObject jsonObject = new JSONObject(url);
                String str=jsonObject.optString("param");
                callback.invoke(Digest.md5(str));
            } catch (Exception e) {
                LogUtil.logMessage(e.getMessage());
            }
        }
    }

    /**
     * base64加密
     */
    @JSMethod
    public void base64Encrypt(String param,JSCallback callback){
        if (!TextUtils.isEmpty(param)) {
            try {
                String url = URLDecoder.decode(param,"utf-8");
                // Unlike the other two methods, the decoded text is encoded directly without JSON
                // parsing. Its bytes use the platform default charset.
                callback.invoke(Base64.encode(url.getBytes(),0,url.getBytes().length));
            } catch (Exception e) {
                LogUtil.logMessage(e.getMessage());
            }
        }
    }

    /**
     * 登录密码加密
     */
    @JSMethod
    public void loginPasswordEncrypt(String param,JSCallback callback){
        if (!TextUtils.isEmpty(param)) {
            try {
                String url = URLDecoder.decode(param,"utf-8");
                JSONObject jsonObject = new JSONObject(url);
                // Only the "oldPwd" field of the decoded JSON object is encrypted; a missing key
                // yields "".
                String str=jsonObject.optString("oldPwd");
                callback.invoke(CommonEncrypt.encryptLoginPassword(str));
            } catch (Exception e) {
                LogUtil.logMessage(e.getMessage());
            }
        }
    }

}
