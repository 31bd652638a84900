/*
 * Tests home-area screens against StubServer: the credit circle, the credit product list, the menu
 * grid, the ad splash, the QuanotoMainFragment home and the BottomFragment menu. setUp resets the
 * app, starts the server, sets base_url, moves the bundle and builds a bare host that open() uses
 * to launch business keys through BusinessLauncher. tearDown stops the server and clears the
 * session. Screens load their data asynchronously, so the checks poll, through awaitText,
 * AppRunner.await or assertStarted, each with a 10 s limit. signIn stores the registered user in
 * both UserDao and the session, so a field changed on the returned user is what the screens read.
 */
package com.fenvetix.credit.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.ADActivity;
import com.fenvetix.credit.activity.business.web.WebActivity;
import com.fenvetix.credit.activity.common.CommonWebViewActivity;
import com.fenvetix.credit.activity.creditProduct.CreditProductActivity;
import com.fenvetix.credit.activity.creditcircle.CreditCircleActivity;
import com.fenvetix.credit.activity.main.dialog.NoviceTaskDialog;
import com.fenvetix.credit.activity.main.fragments.BottomFragment;
import com.fenvetix.credit.activity.main.fragments.QuanotoMainFragment;
import com.fenvetix.credit.activity.setting.SettingNewbieGuideActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.activity.RealNameAuthenticationActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.stubs.HomeEndpoints;
import com.fenvetix.stubs.StubServer;

import java.net.URI;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The newer home screens against the stand-in server, opened through the business keys that name them. */
@RunWith(RobolectricTestRunner.class)
public class NewerHomeScreensTest {
    private static final String PHONE = "13812345678";
    private String base;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // base is kept for expected URLs and for restarting the server on the same port in the
        // retry test.
        base = StubServer.start(0);
        System.setProperty("base_url", base);
        AppRunner.moveBundle();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
        ApplicationEx.getInstance().session.clear();
    }

    @Test
    public void creditCircleShowsTheColumnsAndOpensAnItemInTheBusiness() throws Exception {
        signIn();
        Activity circle = open("myCreditCircle", CreditCircleActivity.class);
        // visibleTexts joins the screen's texts with newlines, so the column names must appear
        // consecutively and in this order.
        awaitText(circle, "数码\n家电\n旅游\n");
        awaitText(circle, "智能手机\n信用分650以上, 12期免息\n笔记本电脑");

        ListView items = (ListView) circle.findViewById(R.id.id_column_list);
        // Clicks list position 2; the business data it opens must carry columnId 101 and goodsId
        // 1002 from the server's data.
        items.performItemClick(null, 2, 2);
        Intent business = assertStarted(WebActivity.class, circle);
        assertEquals("entry:creditCircle", business.getStringExtra("BUSINESS_TYPE_KEY"));
        // The bundle's "data" entry is a JSON string holding the parameters the business is opened
        // with.
        JSONObject data = new JSONObject(business.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        assertEquals("101", data.getString("columnId"));
        assertEquals("1002", data.getString("goodsId"));
    }

    @Test
    public void creditProductListsTheProductsAndOpensOne() throws Exception {
        signIn();
        Activity products = open("myCreditProduct", CreditProductActivity.class);
        awaitText(products, "速借\n额度 500-5000元\n期限 7-30天\n最快10分钟到账\n分期");

        ((ListView) products.findViewById(R.id.list)).performItemClick(null, 2, 2);
        JSONObject data = new JSONObject(assertStarted(WebActivity.class, products)
                .getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        // type is read back as a number while productId is a string, so both the value and its
        // JSON type are checked.
        assertEquals(2, data.getInt("type"));
        assertEquals("2", data.getString("productId"));
        assertEquals("installment", data.getString("productGroup"));

        // The third loan shortcut opens the web business with "to" set to 3.
        products.findViewById(R.id.llay_loan_three).performClick();
        data = new JSONObject(assertStarted(WebActivity.class, products).getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        assertEquals(3, data.getInt("to"));
    }

    @Test
    public void creditProductOffersARetryWhenTheServerCannotBeReached() throws Exception {
        // The server is stopped before the screen opens, so its first request fails and the
        // network error layout shows.
        StubServer.stop();
        Activity products = AppRunner.start(new Intent(ApplicationEx.getInstance(), CreditProductActivity.class));
        View retry = products.findViewById(R.id.rlay_network_error);
        AppRunner.await(() -> retry.getVisibility() == View.VISIBLE);

        // The port is parsed from base, so the restarted server answers at the address base_url
        // still names.
        StubServer.start(URI.create(base).getPort());
        retry.performClick();
        // The retry has worked only when the error layout is gone and the product list text has
        // arrived.
        AppRunner.await(() -> retry.getVisibility() == View.GONE && AppRunner.visibleTexts(products).contains("速借"));
    }

    @Test
    public void menuGridOpensTheConfiguredBusinesses() throws Exception {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        // The grid holds four entries, in the order the visible text check gives.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(AppRunner.visibleTexts(menu).contains("会员资料\n我的信用圈\n我的借款\n新手指南\n"));
        // Position 3 is the fourth entry, which opens the newbie guide.
        grid.performItemClick(null, 3, 3);
        assertStarted(SettingNewbieGuideActivity.class, menu);
    }

    @Test
    public void adCountsDownThenGoesHome() throws Exception {
        Activity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        // With no MAIN_AD_JSON stored, after 150 ms of main looper time the screen shows "3", has
        // already started MainActivity and is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals("3", AppRunner.visibleTexts(ad).trim());
        assertStarted(MainActivity.class, ad);
        assertTrue(ad.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsBusinessAndStopsTheCountdown() throws Exception {
        // In the stored ad, targetFlag "2" makes the tap open the business named by accessUrl; the
        // query-style parameter2 pairs become keys of its data, here channel=ad.
        LklPreferences.getInstance().putString("MAIN_AD_JSON", new JSONObject().put("photoUrl", base + "none.png")
                .put("targetFlag", "2").put("accessUrl", "creditProduct").put("parameter2", "productId=1&channel=ad").toString());
        Activity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        ad.findViewById(R.id.ad_main).performClick();
        Intent business = assertStarted(WebActivity.class, ad);
        JSONObject data = new JSONObject(business.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        assertEquals("ad", data.getString("channel"));
        // After 500 ms with no further start, the tap has also stopped the countdown from opening
        // home.
        AppRunner.settle(500);
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void skippingTheAdGoesHomeOnlyOnce() throws Exception {
        Activity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        // The ad_time view is the skip control.
        ad.findViewById(R.id.ad_time).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertStarted(MainActivity.class, ad);
        assertTrue(ad.isFinishing());
        // the countdown would have reached zero by now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Only the skip started home, and the countdown later adds nothing.
        assertNull(shadowOf(ad).getNextStartedActivity());
    }

    @Test
    public void tappingAnAdWithAnEmptyParameterOpensItsBusinessWithTheOthers() throws Exception {
        LklPreferences.getInstance().putString("MAIN_AD_JSON", new JSONObject().put("photoUrl", base + "none.png")
                .put("targetFlag", "2").put("accessUrl", "creditProduct").put("parameter2", "productId=1&channel=").toString());
        Activity ad = Robolectric.buildActivity(ADActivity.class).setup().get();
        ad.findViewById(R.id.ad_main).performClick();
        Intent business = assertStarted(WebActivity.class, ad);
        JSONObject data = new JSONObject(business.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        // productId still arrives, but the empty channel is left out of the data rather than
        // stored as an empty string.
        assertEquals("1", data.getString("productId"));
        assertFalse(data.has("channel"));
    }

    @Test
    public void homeShowsAVerifiedUsersScoreLoansAndActivities() throws Exception {
        User user = signIn();
        // The returned user is the session's own object, so setting userFlag to "2" here marks the
        // signed-in user as verified for the home screen.
        user.userFlag = "2";
        // HomeEndpoints seeds a score of 705 and one loan for this user id before the fragment
        // asks for them.
        HomeEndpoints.setScore(user.userId, 705);
        HomeEndpoints.addLoan(user.userId, new JSONObject().put("loanId", "L1").put("productName", "速借")
                .put("loanAmount", "3000").put("statusText", "还款中"));
        FragmentActivity home = host(new QuanotoMainFragment());
        // the loan entry shows: the business config has the cash loan list (personLoanList)
        awaitText(home, "705\n信用极好\n50000\n可借额度(元), 去借款\n信用分705, 超过了92%的用户\n");
        // The loan list and the activity list load after the score block, so they are awaited
        // separately.
        awaitText(home, "我的借款\n速借\n3000\n还款中\n热门活动\n新人礼包\n信用分提升计划");
        // The home screen caches the score under the user id followed by "score", and the
        // borrowable amount under "loanAmount".
        assertEquals(705, LklPreferences.getInstance().getInt(user.userId + "score"));
        assertEquals("50000", LklPreferences.getInstance().getString("loanAmount"));

        ((ListView) home.findViewById(R.id.id_main_activity_listView)).performItemClick(null, 1, 1);
        Intent business = assertStarted(WebActivity.class, home);
        assertEquals("entry:personCredit", business.getStringExtra("BUSINESS_TYPE_KEY"));
        // Opening from the home list puts "from" as "home" in the business data.
        assertEquals("home", new JSONObject(business.getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data")).getString("from"));
    }

    @Test
    public void homeInvitesALoggedOutUserAndItsMenuAndBannersOpenBusinesses() throws Exception {
        FragmentActivity home = host(new QuanotoMainFragment());
        awaitText(home, "1280000\n位用户已查看自己的信用分\n查看我的信用分");
        // For a logged-out user, the score view and the loan list are hidden and the invitation
        // text shows instead.
        assertEquals(View.GONE, home.findViewById(R.id.view_score).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.id_main_loan_listView).getVisibility());

        ViewPager banners = (ViewPager) home.findViewById(R.id.view_pager);
        // The pager gets its adapter only once the banner data arrive.
        AppRunner.await(() -> banners.getAdapter() != null);
        assertEquals(4, banners.getAdapter().getCount());
        AppRunner.settle(300); // the first automatic turn; the next one is 6 s away
        // page 1 is the first banner, a web address (page 0 and 3 are the wrap-around copies)
        clickBanner(banners, 1);
        // The web screen is actually started so its WebView's last loaded URL can be checked
        // against the banner's address.
        Activity web = AppRunner.start(assertStarted(CommonWebViewActivity.class, home));
        assertEquals(base + "activity/welcome.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
        clickBanner(banners, 2);
        // The second banner is a business link whose data carry productId 1.
        JSONObject data = new JSONObject(assertStarted(WebActivity.class, home).getBundleExtra("BUSINESS_BUNDLE_KEY").getString("data"));
        assertEquals("1", data.getString("productId"));

        GridView menu = (GridView) home.findViewById(R.id.id_main_middle_gridView);
        assertEquals(4, menu.getAdapter().getCount());
        menu.performItemClick(null, 3, 3);
        assertStarted(SettingNewbieGuideActivity.class, home);
    }

    @Test
    public void homeShowsTheNoviceTaskOnceAndItsImageOpensTheTask() throws Exception {
        signIn();
        LklPreferences.getInstance().putBoolean("KEY_HOME_NOVICE_TASK", true);
        FragmentActivity home = host(new QuanotoMainFragment());
        // A one-slot array lets the lambda record the dialog it finds.
        Dialog[] task = new Dialog[1];
        AppRunner.await(() -> {
            // All dialogs shown so far are scanned, and the last NoviceTaskDialog among them is
            // kept.
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                task[0] = shown instanceof NoviceTaskDialog ? shown : task[0];
            }
            return task[0] != null;
        });
        assertFalse(LklPreferences.getInstance().getBoolean("KEY_HOME_NOVICE_TASK"));
        task[0].findViewById(R.id.id_novice_task_image).performClick();
        assertStarted(RealNameAuthenticationActivity.class, home);
        // Tapping the image both opens real-name authentication and closes the dialog.
        assertFalse(task[0].isShowing());
    }

    @Test
    public void bottomMenuOpensTheConfiguredBusinesses() throws Exception {
        FragmentActivity host = host(new BottomFragment());
        GridView grid = (GridView) host.findViewById(R.id.id_home_bottom_gridview);
        // The grid's children exist only after layout, so the test waits until all four are
        // present.
        AppRunner.await(() -> grid.getChildCount() == 4);
        assertEquals(4, grid.getNumColumns());
        // Clicks the fourth child view itself, rather than going through performItemClick.
        grid.getChildAt(3).performClick();
        assertStarted(SettingNewbieGuideActivity.class, host);
    }

    private static void clickBanner(ViewPager banners, int page) {
        // Jumps to the page without animation, and the settle lets the pager lay out before its
        // children are read.
        banners.setCurrentItem(page, false);
        AppRunner.settle(100);
        for (int i = 0; i < banners.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too; only the child whose left edge
            // equals the scroll offset is on screen, so only it is clicked.
            if (banners.getChildAt(i).getLeft() == banners.getScrollX()) {
                banners.getChildAt(i).performClick();
            }
        }
    }

    private static FragmentActivity host(android.support.v4.app.Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when the activity
        // is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Opens a business as the app does and starts the screen it names. */
    private Activity open(String business, Class<? extends Activity> screen) {
        // BusinessLauncher starts the screen the key names from host; the helper checks that start
        // and runs the activity.
        BusinessLauncher.launch(host, business);
        return AppRunner.start(assertStarted(screen, host));
    }

    private static Intent assertStarted(Class<?> screen, Activity from) {
        Intent next = AppRunner.awaitNextActivity(from, 10000);
        // The latest toast is the failure message, so if nothing started, the assertion shows what
        // the app reported instead.
        assertNotNull(ShadowToast.getTextOfLatestToast(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void awaitText(Activity activity, String text) throws Exception {
        // The 10 s limit uses wall-clock time and each pass settles 50 ms; on timeout the failure
        // message is the whole visible text.
        long end = System.currentTimeMillis() + 10000;
        while (!AppRunner.visibleTexts(activity).contains(text)) {
            assertTrue(AppRunner.visibleTexts(activity), System.currentTimeMillis() < end);
            AppRunner.settle(50);
        }
    }

    /** Registers PHONE with the server and signs the app in as that user; returns the user. */
    private User signIn() throws Exception {
        User user = new User(AppRunner.signUp(PHONE, "pw"));
        UserDao.getInstance().saveUser(user);
        // session.user is set to the same object that is returned, so tests that change its fields
        // change what the app reads.
        ApplicationEx.getInstance().session.user = user;
        ApplicationEx.getInstance().session.loggedIn = true;
        return user;
    }
}
