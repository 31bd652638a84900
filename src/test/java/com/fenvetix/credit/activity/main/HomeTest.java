/*
 * Robolectric tests build MainActivity against a StubServer whose address is published as
 * base_url, with the bundle put in place by AppRunner.moveBundle before each test. They check the
 * drawer in both login states, the avatar as fetched and as picked, cropped and uploaded, the
 * banner and its scroll thread, the business grid, back-to-exit, the update notice, broadcast
 * launches and a partner deep link. The helpers wait for started activities through AppRunner,
 * open the drawer by stepping its scroller, and send real requests from CommonRequestFactory to
 * set or read what the server holds.
 */
package com.fenvetix.credit.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.credit.activity.common.KoalaTransitActivity;
import com.fenvetix.credit.activity.setting.SettingAboutUsActivity;
import com.fenvetix.credit.activity.setting.SettingActivity;
import com.fenvetix.credit.activity.setting.SettingNewbieGuideActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.activity.LoginActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.common.PlatFormBroadcaster;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.http.BusinessHttpRequest;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.stubs.MediaStoreStandIn;
import com.fenvetix.stubs.StubServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs, against the stand-in server, with the shipped bundle moved in place. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The account used by signIn and by the deep-link test.
     */
    private static final String PHONE = "13712345678";
    /**
     * The server's base URL, kept for checking absolute links such as the banner's web page.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // headImagePath is static, so a value set in an earlier test in the same process would
        // otherwise carry over.
        MainActivity.headImagePath = "";
        // Mounted storage is needed for the avatar cache files and the album picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        base = StubServer.start(0);
        System.setProperty("base_url", base);
        AppRunner.moveBundle();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
    }

    @Test
    public void loggedOutDrawerOffersLogin() throws Exception {
        MainActivity home = home();
        openDrawer(home);
        assertEquals(View.VISIBLE, home.unloginLayout.getVisibility());
        assertEquals(View.GONE, home.loginLayout.getVisibility());

        home.unloginLayout.performClick();
        assertStarted(LoginActivity.class, home);
    }

    @Test
    public void loggedInDrawerShowsThePhoneAndTheAvatarTheServerHolds() throws Exception {
        signIn();
        // Uploads a 180 px avatar through the app's own request before the screen exists, so the
        // drawer can only get it from the server. The reply's createTime names the cached file.
        JSONObject set = request((h, cb) -> CommonRequestFactory.uploadAvatar(h, cb, "png", new ByteArrayInputStream(png())));
        MainActivity home = home();
        openDrawer(home);
        // The fetched avatar is cached as <createTime>.jpeg under quanotoDir.
        AppRunner.await(() -> new File(MainActivity.quanotoDir, set.getString("createTime") + ".jpeg").exists());
        // A short pause so the cached picture also reaches the head image view.
        AppRunner.settle(300);

        assertEquals(View.VISIBLE, home.loginLayout.getVisibility());
        assertEquals(PHONE, home.phoneText.getText().toString());
        // the server's 180 px picture, rounded, in place of the 48 px default head
        assertEquals(180, ((BitmapDrawable) home.headImage.getDrawable()).getBitmap().getWidth());
        // The createTime of the avatar on show is remembered under KEY_HEAD_IMAGE.
        assertEquals(set.getString("createTime"), LklPreferences.getInstance().getString("KEY_HEAD_IMAGE"));
    }

    @Test
    public void avatarIsShownWhileTheGridWaitsForItsConfig() throws Exception {
        signIn();
        JSONObject set = request((h, cb) -> CommonRequestFactory.uploadAvatar(h, cb, "png", new ByteArrayInputStream(png())));
        // Moving main_advertising.json aside means the grid has no config when the screen starts,
        // while the avatar still has to load.
        File config = new File(ApplicationEx.getInstance().getFilesDir(), "assets/config/main_advertising.json");
        File aside = new File(config.getPath() + ".aside");
        assertTrue(config.renameTo(aside));
        MainActivity home = home();
        openDrawer(home);
        AppRunner.await(() -> new File(MainActivity.quanotoDir, set.getString("createTime") + ".jpeg").exists());

        // the config arrives: the poll builds the grid
        assertTrue(aside.renameTo(config));
        // The grid gets an adapter only once the config file is back.
        AppRunner.await(() -> ((GridView) home.findViewById(R.id.id_main_search_gridview)).getAdapter() != null);
    }

    @Test
    public void avatarFromTheAlbumIsCroppedAndUploaded() throws Exception {
        signIn();
        MediaStoreStandIn.install();
        // The picture is a real file on external storage so the media store row can point to a
        // path.
        File picture = new File(Environment.getExternalStorageDirectory(), "IMG_2.png");
        write(picture, png());
        MainActivity home = home();
        home.headImage.performClick();
        ((SelectPhoneDialog) ShadowDialog.getLatestDialog()).photoText.performClick();
        IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        // The picker answers with a media-documents URI whose id is the row id from
        // MediaStoreStandIn. The crop request below must carry the file URI of the original, which
        // shows that this id was resolved back to the file.
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents",
                "image:" + MediaStoreStandIn.add(picture).getLastPathSegment());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(document));

        IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picture), crop.intent.getData());
        // a crop app that left no file leaves nothing to upload
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(cropped.delete());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // the crop app writes its square where it was told to
        write(cropped, png());
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The upload is finished once KEY_HEAD_IMAGE holds a createTime; the server's record is
        // then compared with it.
        AppRunner.await(() -> !LklPreferences.getInstance().getString("KEY_HEAD_IMAGE").isEmpty());

        assertEquals(180, ((BitmapDrawable) home.headImage.getDrawable()).getBitmap().getWidth());
        JSONObject held = request((h, cb) -> CommonRequestFactory.queryUserAvatar(h, cb));
        assertEquals(held.getString("createTime"), LklPreferences.getInstance().getString("KEY_HEAD_IMAGE"));
    }

    @Test
    public void bannerScrollsByItselfAndItsEntriesOpenAPageOrABusiness() throws Exception {
        MainActivity home = home();
        // Waits for the adapter, then for the banner to move from page 0 to page 1 without any
        // touch.
        AppRunner.await(() -> home.advAdapter != null);
        AppRunner.await(() -> home.advPager.getCurrentItem() == 1);

        ((View) home.advViews.get(0)).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(base + "activity/welcome.html", page.getDataString());
        ((View) home.advViews.get(1)).performClick();
        Intent business = AppRunner.awaitNextActivity(home, 5000);
        assertEquals("信用借款", business.getStringExtra("BUSINESS_TITLE_KEY"));
        JSONObject data = new JSONObject(business.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        assertEquals("1", data.getString("productId"));
        assertEquals("banner", data.getString("channel"));
    }

    @Test
    public void bannerScrollingEndsWithTheScreen() throws Exception {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for currentPage to pass 0 makes sure the scroll thread is running before threads
        // are counted.
        AppRunner.await(() -> screen.get().currentPage.get() > 0);
        int running = bannerThreads();
        // Counting before and after destroy tolerates threads left over from other tests; exactly
        // one must end with this screen.
        screen.pause().stop().destroy();
        AppRunner.await(() -> bannerThreads() == running - 1);
    }

    @Test
    public void businessGridShowsTheConfiguredEntriesAndLaunchesThem() {
        MainActivity home = home();
        GridView grid = (GridView) home.findViewById(R.id.id_main_search_gridview);
        // Four configured entries, whose labels must appear in this order, one per line.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(AppRunner.visibleTexts(home).contains("会员资料\n我的信用圈\n我的借款\n新手指南\n"));

        // Position 3 is the fourth entry, the newbie guide.
        grid.performItemClick(null, 3, 3);
        assertStarted(SettingNewbieGuideActivity.class, home);
    }

    @Test
    public void businessesOpenTheirScreensAndOneNeedingLoginOpensLoginWhenLoggedOut() {
        MainActivity home = home();
        home.findViewById(R.id.id_credit_cirle_layout).performClick();
        assertStarted(WebActivity.class, home);
        home.findViewById(R.id.id_leftpage_setting).performClick();
        assertStarted(SettingActivity.class, home);

        // This entry needs a login: logged out, it opens LoginActivity, and once the session flag
        // is set the same tap opens its web screen.
        home.findViewById(R.id.id_person_credit_layout).performClick();
        assertStarted(LoginActivity.class, home);
        ApplicationEx.getInstance().session.loggedIn = true;
        home.findViewById(R.id.id_person_credit_layout).performClick();
        assertStarted(WebActivity.class, home);
    }

    @Test
    public void backTwiceExits() {
        MainActivity home = home();
        // The first press only shows the toast; the second press, tested next, finishes the
        // screen.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeTellsThatAnUpdateExists() throws Exception {
        MainActivity home = home();
        // The update description comes from the server's version reply and appears on the home
        // screen.
        AppRunner.await(() -> AppRunner.visibleTexts(home).contains("修复已知问题，提升稳定性"));
    }

    @Test
    public void platformActionLaunchesItsBusiness() {
        MainActivity home = home();
        // A launcher broadcast naming SettingAboutUs is enough to start that screen.
        PlatFormBroadcaster.sendBroadcast(home, "launcher", "SettingAboutUs");
        assertStarted(SettingAboutUsActivity.class, home);
    }

    @Test
    public void deepLinkSignsInThePartnersUserThenStartsTheApp() throws Exception {
        AppRunner.signUp(PHONE, "pass99");
        // A 16-byte key (AES-128). The user JSON is encrypted with it as data, and the key itself
        // is sent encrypted with the login-password scheme; both values are URI-encoded into the
        // link.
        String aesKey = "0123456789abcdef";
        String data = StubServer.aesEncrypt(aesKey.getBytes("UTF-8"), new JSONObject().put("mobilePhone", PHONE).toString());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kaolazhengxin://com.fenvetix.app?accessChannel=partner&key="
                + Uri.encode(CommonEncrypt.encryptLoginPassword(aesKey)) + "&data=" + Uri.encode(data)));
        // Resolving the link through the package manager first checks that the manifest routes
        // this scheme and host to KoalaTransitActivity.
        String target = ApplicationEx.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(KoalaTransitActivity.class.getName(), target);

        Activity transit = AppRunner.start(link.setClassName(ApplicationEx.getInstance(), target));
        assertStarted(SplashActivity.class, transit);
        // The transit screen signs in the partner's user before handing over to the splash screen.
        assertTrue(ApplicationEx.getInstance().session.loggedIn);
        assertEquals(PHONE, UserDao.getInstance().loadUser().mobilePhone);
    }

    /** Threads running a run() of one of MainActivity's inner classes: the banner's scroll thread. */
    private static int bannerThreads() {
        // A thread counts once however many matching frames its stack holds, hence the break. Only
        // run methods of classes nested in MainActivity (names starting with its name and $)
        // match.
        int count = 0;
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(MainActivity.class.getName() + "$") && frame.getMethodName().equals("run")) {
                    count++;
                    break;
                }
            }
        }
        return count;
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the menu button and runs the drawer's slide frame by frame, as drawing would. */
    private static void openDrawer(MainActivity home) throws Exception {
        home.findViewById(R.id.id_main_left_button).performClick();
        AppRunner.await(() -> {
            // Nothing draws frames here, so computeScroll is called on each poll to move the slide
            // on until the drawer reports open.
            home.drawerLayout.computeScroll();
            return home.drawerLayout.isDrawerOpen(Gravity.LEFT);
        });
    }

    private static Intent assertStarted(Class<?> screen, Activity from) {
        Intent next = AppRunner.awaitNextActivity(from, 10000);
        // The latest toast serves as the failure message, since a blocked start usually explains
        // itself there.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Lets a lambda build any CommonRequestFactory request for a host and a callback.
     */
    interface Request {
        BusinessHttpRequest make(FragmentActivity host, HttpCallback callback);
    }

    /** Sends a request as the app does and returns the server's retData. */
    private static JSONObject request(final Request request) throws Exception {
        // A one-element array so the anonymous callback can store its answer: retData on success,
        // the error on failure.
        final Object[] answer = new Object[1];
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                answer[0] = ((BusinessDefaultResponse) response).retData;
            }

            @Override
            public void onFailure(HttpResponse response, Throwable error) {
                answer[0] = error;
            }
        };
        // The factory methods take a FragmentActivity, so an empty one is built to host the
        // request.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request.make(host, callback).execute();
        AppRunner.await(() -> answer[0] != null);
        // A failure also fills the answer, so this assertion fails with the error's text instead
        // of a ClassCastException.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    private static void signIn() throws Exception {
        // The account is created on the server first, then saved locally and marked logged in.
        UserDao.getInstance().saveUser(new User(AppRunner.signUp(PHONE, "pass99")));
        ApplicationEx.getInstance().session.loggedIn = true;
    }

    private static byte[] png() {
        // 180x180, the width the head image is later checked for.
        Bitmap bitmap = Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates missing parent folders, such as the crop target's, before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }
}
