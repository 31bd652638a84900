/*
 * Calls Cordova plugins the way a page's cordova.exec would. The tests reach the "_cordovaNative"
 * JavaScript interface on the screen's WebView, hand it a service, an action, a callback id and a
 * JSON array of arguments, and then read the plugin's answer from the JavaScript the WebView last
 * evaluated. open builds the screen, exec sends one call and returns its id, answer waits for the
 * callbackFromNative line with that id and parses the value after "true,", and call chains exec
 * and answer. Before each test, AppRunner.reset runs and SecurityParser's item list is emptied, so
 * no plugin stays allowed for outside pages from an earlier test.
 */
package com.fenvetix.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.foundation.cordova.cordova.PluginManager;
import com.fenvetix.foundation.dao.CacheDao;
import com.fenvetix.foundation.security.SecurityParser;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.common.PlatFormAction;
import com.fenvetix.platform.cordovaplugin.EncryptPlugin;
import com.fenvetix.platform.dao.UserDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.time.Duration;

/** The plugins of config.xml, called through the page's bridge as the page's cordova.exec does. */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {
    private CordovaActivity screen;
    /**
     * Counts exec calls to make callback ids "cb1", "cb2" and so on. It starts at 0 in each test
     * because JUnit creates a new instance per test.
     */
    private int calls;

    @Before
    public void reset() throws Exception {
        AppRunner.reset();
        // Emptied so that only a test that adds a plugin here, such as the EncryptPlugin test,
        // changes what an outside page may call.
        SecurityParser.getInstance().items.clear();
    }

    private void open(Class<? extends CordovaActivity> type, Intent intent) {
        // setClass makes the intent target the class being built, whatever component the caller
        // set before.
        screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private void openAppPage() {
        // The business type opens WebActivity on the displayagreement entry page.
        open(WebActivity.class, new Intent().putExtra("BUSINESS_TYPE_KEY", "entry:agreements.displayagreement"));
    }

    /** Calls the plugin; returns what the page's callback receives, or throws if the error callback gets it. */
    private Object call(String service, String action, Object... args) throws Exception {
        return answer(exec(service, action, args));
    }

    private String exec(String service, String action, Object... args) throws Exception {
        String id = "cb" + ++calls;
        // The bridge is looked up each time, so exec always talks to the current screen's WebView.
        PluginManager bridge = (PluginManager) shadowOf(screen.webView).getJavascriptInterface("_cordovaNative");
        // The varargs are packed into one JSON array string, so ("draft", "v1") is sent as
        // ["draft","v1"].
        bridge.exec(service, action, id, new JSONArray(args).toString());
        return id;
    }

    private Object answer(String id) throws Exception {
        String answer = "cordova.callbackFromNative(\"" + id + "\",";
        String js = "";
        // Polls up to 300 times, each time advancing the main looper by 10 ms and sleeping 5 ms.
        // It stops once the last evaluated script starts with the callback prefix for this id.
        for (int i = 0; i < 300 && !js.startsWith(answer); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            js = String.valueOf(shadowOf(screen.webView).getLastEvaluatedJavascript());
        }
        // Only a success callback passes, that is "true," right after the id. An error answer, or
        // a script left over from another call after a timeout, throws with the script text.
        if (!js.startsWith(answer + "true,")) {
            throw new AssertionError(js);
        }
        // Skips the prefix and the five characters of "true,", drops the last character, and reads
        // the first JSON value. For example, cordova.callbackFromNative("cb3",true,"v2") yields
        // the string "v2".
        return new JSONTokener(js.substring(answer.length() + 5, js.length() - 1)).nextValue();
    }

    @Test
    public void sessionGetUserReturnsTheLoggedInUser() throws Exception {
        User user = new User();
        user.mobilePhone = "13800000001";
        user.userId = "u1";
        user.customerName = "Li";
        // The user is stored and the session is marked logged in before the page opens; getUser
        // answers from both.
        UserDao.getInstance().saveUser(user);
        ApplicationEx.getInstance().session.loggedIn = true;
        openAppPage();

        JSONObject answer = (JSONObject) call("Session", "getUser");
        // getUser reports isLogin as 1 and gives the stored fields under capitalised keys, so
        // mobilePhone comes back as Mobile and userId as UserId.
        assertEquals(1, answer.getInt("isLogin"));
        assertEquals("13800000001", answer.getString("Mobile"));
        assertEquals("u1", answer.getString("UserId"));
    }

    @Test
    public void cachePutThenGet() throws Exception {
        openAppPage();
        call("CachePlugin", "put", "draft", "v1");
        // The second put replaces "v1". The memory cache is then cleared, so the get must find
        // "v2" in the persisted store.
        call("CachePlugin", "put", "draft", "v2");
        CacheDao.getInstance().memoryCache.clear();
        assertEquals("v2", call("CachePlugin", "get", "draft"));
    }

    @Test
    public void encryptMd5() throws Exception {
        openAppPage();
        // md5Encrypt answers the 32-character lowercase hex digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("EncryptPlugin", "md5Encrypt", "abc"));
        // md5EncryptArr takes an array and answers an array of digests in the same order; the two
        // are compared as JSON text.
        assertEquals(new JSONArray().put("0cc175b9c0f1b6a831c399e269772661").toString(),
                call("EncryptPlugin", "md5EncryptArr", new JSONArray().put("a")).toString());
    }

    @Test
    public void dbExecThenSelect() throws Exception {
        openAppPage();
        // The empty array is the list of bind arguments for a statement that has no placeholders.
        call("DBPlugin", "exec", "create table if not exists t_note(id text, body text)", new JSONArray());
        call("DBPlugin", "exec", "insert into t_note values(?, ?)", new JSONArray().put("7").put("hi"));
        // select answers a string holding a JSON array of rows, each row an object keyed by column
        // name.
        JSONArray rows = new JSONArray((String) call("DBPlugin", "select", "select id, body from t_note where id = ?",
                new JSONArray().put("7")));
        assertEquals("hi", rows.getJSONObject(0).getString("body"));
    }

    @Test
    public void saveInfoSetValueThenGetValue() throws Exception {
        openAppPage();
        call("SaveInfoPlugin", "setValue", "count", "int", 5);
        // Typed as "int", the value is parsed by JSONTokener into the Integer 5, which equals the
        // boxed expected value.
        assertEquals(5, call("SaveInfoPlugin", "getValue", "count", "int"));
    }

    @Test
    public void configReadReturnsTheShippedConfig() throws Exception {
        // The bundle is moved into place first, so that ConfigPlugin can read business_launcher
        // from it.
        AppRunner.moveBundle();
        openAppPage();
        JSONObject config = (JSONObject) call("ConfigPlugin", "read", "business_launcher");
        JSONObject protocol = config.getJSONObject("config").getJSONObject("Protocol");
        assertEquals("WebApp", protocol.getString("type"));
        assertEquals("entry:agreements.displayagreement", protocol.getString("action"));
    }

    @Test
    public void fileExistAnswersFilesOfTheBundleOnly() throws Exception {
        openAppPage();
        File image = new File(PackageFileManager.getInstance().getImagesDir(), "a.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), "png".getBytes());

        // The path is relative to the bundle's folder. The answer is a data URL with an image/jpeg
        // prefix over the three bytes written above.
        JSONObject answer = (JSONObject) call("FileHandlePlugin", "fileExist", "images/a.png");
        assertEquals("data:image/jpeg;base64," + Base64.encodeToString("png".getBytes(), Base64.NO_WRAP),
                answer.getString("base64"));
        File outside = new File(RuntimeEnvironment.getApplication().getFilesDir(), "outside.txt");
        Files.write(outside.toPath(), new byte[0]);
        ((PluginManager) shadowOf(screen.webView).getJavascriptInterface("_cordovaNative"))
                .exec("FileHandlePlugin", "deleteFile", "x", "[\"images/../../../outside.txt\"]");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outside.exists());
    }

    @Test
    public void commonNotifyGoesToTheClientAsPlatformAction() throws Exception {
        openAppPage();
        try {
            call("NotificationCenter", "commonNotify", "refresh", "home");
        } catch (AssertionError noAnswer) {
            // An error answer is allowed here only if it says "Invalid action"; the broadcast
            // below is checked in either case.
            assertTrue(noAnswer.getMessage().contains("Invalid action"));
        }
        // The first broadcast the application sent carries a PlatFormAction whose type is the
        // plugin action and whose data is the second argument, "home".
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.koala.android.PLATFORM_ACTION", sent.getAction());
        PlatFormAction platformAction = sent.getParcelableExtra("action_key");
        assertEquals("commonNotify", platformAction.type);
        assertEquals("home", platformAction.data);
    }

    @Test
    public void outsidePageReachesOnlyTheSpecialPlugins() throws Exception {
        // Listing EncryptPlugin by class name lets the outside page reach it, while Session stays
        // refused.
        SecurityParser.getInstance().items.add(EncryptPlugin.class.getName());
        ApplicationEx.getInstance().session.loggedIn = true;
        open(ThirdPartyWebActivity.class, new Intent().putExtra("url", "https://outside.example/page"));

        try {
            call("Session", "getSession");
            // Thrown outside the AssertionError catch, so an answered getSession fails the test.
            throw new IllegalStateException("answered");
        } catch (AssertionError refused) {
            assertTrue(refused.getMessage().contains("not allowed"));
        }
        assertEquals("900150983cd24fb0d6963f7d28e17f72", call("EncryptPlugin", "md5Encrypt", "abc"));
    }

    @Test
    public void cashierPayAnswersThePaymentTypeTheUserPicks() throws Exception {
        openAppPage();
        JSONObject params = new JSONObject("{\"title\":\"收银台\",\"payTypes\":[{\"name\":\"余额\",\"code\":\"balance\"},"
                + "{\"name\":\"银行卡\",\"code\":\"card\"}]}");
        PluginManager bridge = (PluginManager) shadowOf(screen.webView).getJavascriptInterface("_cordovaNative");
        // Sent with a fixed id, "pay1", because the answer only arrives after the user picks from
        // the dialog.
        bridge.exec("CashierPlugin", "pay", "pay1", new JSONArray().put(params).toString());
        AppRunner.settle(300);
        // The dialog lists the payType names, one per line, in the order given.
        assertTrue(AppRunner.visibleTexts(screen).contains("余额\n银行卡"));

        android.widget.ListView list = AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        // Clicking position 1 picks the second payType. Its code, "card", must then appear in the
        // success callback for pay1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppRunner.settle(300);
        String js = String.valueOf(shadowOf(screen.webView).getLastEvaluatedJavascript());
        assertTrue(js, js.startsWith("cordova.callbackFromNative(\"pay1\",true,") && js.contains("\"card\""));
    }

    @Test
    public void copyFileOntoItsOwnFolderKeepsTheFile() throws Exception {
        openAppPage();
        File image = new File(PackageFileManager.getInstance().getImagesDir(), "a.png");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), "png".getBytes());

        // target folder "images/" with no name: the file is copied onto itself
        JSONObject answer = (JSONObject) call("FileHandlePlugin", "copyFile", "images/", image.getPath());
        // Copying onto the file's own folder with no new name still answers with the file's
        // base64, and the three bytes on disk are unchanged.
        assertEquals("data:image/jpeg;base64," + Base64.encodeToString("png".getBytes(), Base64.NO_WRAP),
                answer.getString("base64"));
        assertEquals("png", new String(Files.readAllBytes(image.toPath())));
    }

    @Test
    public void imageDownloadSavesThePictureThoughACollectionComesFirst() throws Exception {
        openAppPage();
        // The images folder must exist before the download writes saved.png into it.
        new File(PackageFileManager.getInstance().getImagesDir()).mkdirs();
        File picture = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 PNG in a temp file gives the download a real picture to decode from a file
            // URI.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String id = exec("FileHandlePlugin", "imageDownload", Uri.fromFile(picture).toString(), "images/saved.png");
        // One idle lets the plugin start the download before the collection is forced below.
        shadowOf(Looper.getMainLooper()).idle();
        // the download has started; the image library holds its target only weakly
        for (WeakReference<Object> probe = new WeakReference<>(new Object()); probe.get() != null; ) {
            System.gc();
        }

        // Waiting for the answer only after the collection shows that the save finishes even so.
        answer(id);
        assertTrue(new File(PackageFileManager.getInstance().getImagesDir(), "saved.png").length() > 0);
    }

    @Test
    public void sessionSetUserAnswersAndKeepsTheUser() throws Exception {
        openAppPage();
        call("Session", "setUser", new JSONObject("{\"customerName\":\"Li\"}"));
        // setUser keeps customerName, and getUser returns it under CustomerName.
        assertEquals("Li", ((JSONObject) call("Session", "getUser")).getString("CustomerName"));
    }
}
