/*
 * Opens the main Weex page of the moved bundle through BusinessLauncher with the key
 * weex:main.main, after resetting AppRunner, starting StubServer and saving a logged-in user, so
 * every test starts with a rendered page inside a WeexActivity. Each test then calls modules by
 * name through WXSDKInstance.callModuleMethod, passing Answer objects as the page's callbacks, and
 * checks the recorded values, the views and the started intents. Tests that need the server pump
 * work with AppRunner.settle until a callback fires; the server and base_url are torn down after
 * each test.
 */
package com.fenvetix.platform.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.R;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.sns.ShareActivity;
import com.fenvetix.stubs.StubServer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Weex page (its bundle where the bundle move puts the web app) opened through its business key; the
 * test plays the page's script side: it calls the registered modules and components through the stand-in
 * engine and reads their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WeexTest {
    /**
     * Both fields are filled by openPage before each test runs.
     */
    private WeexActivity activity;
    private WXSDKInstance page;

    /** A page's answer function: keeps what it was given. */
    static class Answer implements JSCallback {
        /**
         * Both invoke variants append, so one Answer can collect several answers in the order they
         * arrive.
         */
        final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }

        Object last() {
            // Fails with a readable message instead of an index error when nothing was recorded.
            assertTrue("no answer", values.size() > 0);
            return values.get(values.size() - 1);
        }
    }

    @Before
    public void openPage() throws Exception {
        // base_url is set and the bundle moved before the launch, so the page that opens is the
        // one the first test reads back from the www dir.
        AppRunner.reset();
        System.setProperty("base_url", StubServer.start(0));
        AppRunner.moveBundle();
        User user = new User();
        user.mobilePhone = "13812345678";
        user.customerName = "张三";
        user.userId = "u1";
        user.accessToken = "token1";
        // The phone and name saved here are what getSession returns in the first test.
        UserDao.getInstance().saveUser(user);
        ApplicationEx.getInstance().session.loggedIn = true;

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric only records the intent on the shadow of from; AppRunner.start then builds
        // the WeexActivity from that intent.
        BusinessLauncher.launch(from, "weex:main.main");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("the business key started no screen", next);
        activity = (WeexActivity) AppRunner.start(next);
        page = activity.getInstance();
    }

    @After
    public void stopServer() {
        StubServer.stop();
        System.clearProperty("base_url");
    }

    @Test
    public void pageModulesAnswerThroughTheEngine() throws Exception {
        // the shipped bundle's main page is rendered and its root view fills the screen's container
        File bundle = new File(PackageFileManager.getInstance().getWwwDir() + "/webapp/module/main/main.js");
        // The template must equal main.js from the www dir; both are trimmed so leading or
        // trailing whitespace does not matter.
        assertEquals(new String(Files.readAllBytes(bundle.toPath()), "utf-8").trim(), page.getTemplate().trim());
        assertEquals(page.getRootView(), ((ViewGroup) activity.findViewById(R.id.index_container)).getChildAt(0));
        assertTrue(AppRunner.visibleTexts(activity).contains("首页"));

        Answer session = new Answer();
        page.callModuleMethod("session", "getSession", session);
        assertEquals("13812345678", ((Map<?, ?>) session.last()).get("mobile"));
        assertEquals("张三", ((Map<?, ?>) session.last()).get("userName"));

        // theme is stored as dark; getCache returns that stored value for theme and its default
        // small for the unset font key, in call order.
        page.callModuleMethod("cache", "putCache", "theme", "dark");
        Answer cached = new Answer();
        page.callModuleMethod("cache", "getCache", "theme", "light", cached);
        page.callModuleMethod("cache", "getCache", "font", "small", cached);
        assertEquals("dark", cached.values.get(0));
        assertEquals("small", cached.values.get(1));

        Answer md5 = new Answer();
        // The argument is URL-encoded JSON; the answer is compared with a fixed hex digest.
        page.callModuleMethod("lklEncrypt", "md5Encrypt", URLEncoder.encode("{\"param\":\"abc\"}", "utf-8"), md5);
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5.last());

        page.callModuleMethod("navigation", "setTitle", "我的额度");
        assertTrue(AppRunner.visibleTexts(activity).contains("我的额度"));

        // A printScreen share starts ShareActivity with /sharePic.jpg in its view extra; the
        // answer passed here is never checked.
        page.callModuleMethod("sns", "share", "{\"WechatSession\":{\"printScreen\":true}}", new Answer());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("/sharePic.jpg", share.getStringExtra("view"));

        Answer goBack = new Answer();
        page.addEventListener("goBack", goBack);
        // The navigation bar's back button fires the page's goBack event exactly once and finishes
        // the activity.
        activity.navigationBar.findViewById(R.id.nav_back).performClick();
        assertEquals(1, goBack.values.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpModuleSendsThePageRequestToTheServer() throws Exception {
        // The same config is used for both calls; only the pageName in the body changes.
        String config = "{\"url\":\"qryAppPageByPagename.do?_t=json\",\"method\":\"POST\",\"dataType\":\"RemoteJSON\"}";
        Answer success = new Answer();
        Answer failed = new Answer();
        Answer finished = new Answer();
        page.callModuleMethod("http", "sendHttpRequest", config, "{\"pageName\":\"firstpage\"}", success, failed, finished);
        // Up to 50 settles of 100 ms, about 5 seconds, until finished has received one answer.
        for (int i = 0; i < 50 && finished.values.isEmpty(); i++) {
            AppRunner.settle(100);
        }
        Map<?, ?> answer = (Map<?, ?>) success.last();
        assertEquals("000000", answer.get("retCode"));
        assertEquals(3, new JSONObject((String) answer.get("retData")).getJSONArray("list").length());

        // The same Answers are reused: a second success would make its count 2, so a count of 1
        // shows nopage went only to failed, whose retCode is the number 1003, not a string.
        page.callModuleMethod("http", "sendHttpRequest", config, "{\"pageName\":\"nopage\"}", success, failed, finished);
        for (int i = 0; i < 50 && finished.values.size() < 2; i++) {
            AppRunner.settle(100);
        }
        assertEquals(1, success.values.size());
        assertEquals(1003, ((Map<?, ?>) failed.last()).get("retCode"));
    }

    @Test
    public void buttonTakesItsAttributesAndSendsItsClick() {
        // The DOM node's id btn1 also names the event key the page listens on, btn1:onclick.
        WXDomObject dom = new WXDomObject("btn1");
        dom.attrs.put("text", "提交");
        dom.attrs.put("fontcolor", "#ff0000");
        dom.events.add("onclick");
        WXComponent button = page.createComponent("lkl-button", dom, null);
        TextView view = (TextView) button.getHostView();
        assertEquals("提交", view.getText().toString());
        // #ff0000 parses to Color.RED, so this shows the fontcolor attribute reached the TextView.
        assertEquals(Color.RED, view.getCurrentTextColor());

        Answer click = new Answer();
        page.addEventListener("btn1:onclick", click);
        view.performClick();
        assertEquals(1, click.values.size());
    }

    @Test
    public void locationIgnoresPermissionResultsNotItsOwn() {
        Answer location = new Answer();
        // The callback is registered first, so an answer triggered by either stray result below
        // would show up in location.values.
        page.callModuleMethod("location", "getLocation", location);
        // a cancelled request (no results), then the phone book's request code
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, new String[]{"android.permission.READ_CONTACTS"}, new int[]{0});
        assertTrue(location.values.isEmpty());
    }

    @Test
    public void setSessionWithoutScoreStoresTheSession() {
        Map<String, Object> session = new HashMap<>();
        session.put("accessToken", "token2");
        session.put("mobile", "13900000000");
        session.put("userFlag", "1");
        // The map holds no score entry; the following getSession must still read back all three
        // stored fields.
        page.callModuleMethod("session", "setSession", session);

        Answer stored = new Answer();
        page.callModuleMethod("session", "getSession", stored);
        Map<?, ?> answer = (Map<?, ?>) stored.last();
        assertEquals("token2", answer.get("accessToken"));
        assertEquals("13900000000", answer.get("mobile"));
        assertEquals("1", answer.get("userFlag"));
    }
}
