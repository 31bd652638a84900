package com.fenvetix.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.foundation.cordova.cordova.PluginManager;
import com.fenvetix.foundation.dao.CacheDao;
import com.fenvetix.foundation.security.SecurityParser;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.cordovaplugin.EncryptPlugin;
import com.fenvetix.platform.dao.UserDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The plugins of config.xml, called through the page's bridge as the page's cordova.exec does. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    private CordovaActivity screen;

    private void open(Class<? extends CordovaActivity> type, Intent intent) {
        screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private void openAppPage() {
        open(WebActivity.class, new Intent().putExtra("BUSINESS_TYPE_KEY", "entry:agreements.displayagreement"));
    }

    /** Calls the plugin; returns what the page's callback receives, or throws if the error callback gets it. */
    private Object call(String service, String action, Object... args) throws Exception {
        PluginManager bridge = (PluginManager) shadowOf(screen.webView).getJavascriptInterface("_cordovaNative");
        bridge.exec(service, action, "cb1", new JSONArray(args).toString());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(screen.webView).getLastEvaluatedJavascript();
        String ok = "cordova.callbackFromNative(\"cb1\",true,";
        if (!js.startsWith(ok)) {
            throw new AssertionError(js);
        }
        return new JSONTokener(js.substring(ok.length(), js.length() - 1)).nextValue();
    }

    @Test
    public void sessionGetUserReturnsTheLoggedInUser() throws Exception {
        User user = new User();
        user.mobilePhone = "13800000001";
        user.userId = "u1";
        user.customerName = "Li";
        UserDao.getInstance().saveUser(user);
        ApplicationEx.getInstance().session.loggedIn = true;
        openAppPage();

        JSONObject answer = (JSONObject) call("Session", "getUser");
        assertEquals(1, answer.getInt("isLogin"));
        assertEquals("13800000001", answer.getString("Mobile"));
        assertEquals("u1", answer.getString("UserId"));
    }

    @Test
    public void cachePutThenGet() throws Exception {
        openAppPage();
        call("CachePlugin", "put", "draft", "v1");
        call("CachePlugin", "put", "draft", "v2");
        CacheDao.getInstance().memoryCache.clear();
        assertEquals("v2", call("CachePlugin", "get", "draft"));
    }

    @Test
    public void encryptMd5() throws Exception {
        openAppPage();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("EncryptPlugin", "md5Encrypt", "abc"));
        assertEquals(new JSONArray().put("0cc175b9c0f1b6a831c399e269772661").toString(),
                call("EncryptPlugin", "md5EncryptArr", new JSONArray().put("a")).toString());
    }

    @Test
    public void dbExecThenSelect() throws Exception {
        openAppPage();
        call("DBPlugin", "exec", "create table if not exists t_note(id text, body text)", new JSONArray());
        call("DBPlugin", "exec", "insert into t_note values(?, ?)", new JSONArray().put("7").put("hi"));
        JSONArray rows = new JSONArray((String) call("DBPlugin", "select", "select id, body from t_note where id = ?",
                new JSONArray().put("7")));
        assertEquals("hi", rows.getJSONObject(0).getString("body"));
    }

    @Test
    public void saveInfoSetValueThenGetValue() throws Exception {
        openAppPage();
        call("SaveInfoPlugin", "setValue", "count", "int", 5);
        assertEquals(5, call("SaveInfoPlugin", "getValue", "count", "int"));
    }

    @Test
    public void configReadReturnsTheShippedConfig() throws Exception {
        openAppPage();
        JSONObject config = (JSONObject) call("ConfigPlugin", "read", "business_launcher");
        assertEquals("WebApp", config.getJSONObject("config").getJSONObject("Protocol").getString("type"));
    }

    @Test
    public void outsidePageReachesOnlyTheSpecialPlugins() throws Exception {
        SecurityParser.getInstance().items.add(EncryptPlugin.class.getName());
        open(ThirdPartyWebActivity.class, new Intent().putExtra("url", "https://outside.example/page"));

        try {
            call("Session", "getSession");
            throw new IllegalStateException("answered");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("not allowed"));
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("EncryptPlugin", "md5Encrypt", "abc"));
    }
}
