/*
 * Drives the transaction record screens against StubServer: each test seeds records for a freshly
 * signed-up user through RecordEndpoints, opens the chooser or the record list, and polls the
 * list's adapter with AppRunner.await until the expected rows appear. setUp resets singletons,
 * starts the server and sets base_url before signing in, because the sign-up requests go to that
 * address; tearDown drains pending work, then stops the server, clears the address and resets
 * again. record() builds each entry, and status "3" marks a failed one.
 */
package com.fenvetix.credit.activity.business.jiaoyijilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.business.jiaoyixiangqing.JiaoYiDetailActivity;
import com.fenvetix.credit.bll.business.jiaoyijilu.PinneedSectionRereshListView;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.stubs.RecordEndpoints;
import com.fenvetix.stubs.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Transaction records against the stand-in server: period chooser, paged list, delete, detail. */
@RunWith(RobolectricTestRunner.class)
public class JiaoYiRecordTest {
    private static final String PHONE = "13712345678";
    /**
     * Id returned by the sign-up; every seeded record is filed under it, and kept() is read back
     * by it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        System.setProperty("base_url", StubServer.start(0));
        userId = signIn();
    }

    @After
    public void tearDown() throws Exception {
        // a page answer still on its way lands in this test, not in the next one's start
        AppRunner.settle(500);
        StubServer.stop();
        System.clearProperty("base_url");
        AppRunner.reset();
    }

    @Test
    public void chosenPeriodListsRecordsTwentyAPage() throws Exception {
        // Ages run from 0 to 4.8 days (i times 0.2), so all 25 fall inside the first period.
        for (int i = 0; i < 25; i++) {
            RecordEndpoints.add(userId, record("r" + i, i * 0.2, "1", "U01"));
        }
        // Without this the static config could still hold whatever an earlier test loaded, and
        // "TransactionRecords" might not resolve to the chooser.
        shippedBusinessConfig();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BusinessLauncher.launch(from, "TransactionRecords");
        Activity choose = AppRunner.start(shadowOf(from).getNextStartedActivity());
        assertTrue(choose instanceof JiaoYiChooseActivity);
        ListView options = (ListView) choose.findViewById(R.id.activity_jiaoyi_choose_listview);
        // Position 0 is the same first period that open() selects with choosePosition 0.
        options.performItemClick(options.getChildAt(0), 0, 0);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(JiaoYiRecordActivity.class.getName(), next.getComponent().getClassName());

        PinneedSectionRereshListView list = list(AppRunner.start(next));
        // The first page holds 20 of the 25 records; the scroll below must fetch the remaining 5.
        AppRunner.await(() -> records(list) == 20);
        // Lets the first page finish before the scroll asks for the next one.
        AppRunner.settle(100);
        list.scrollToBottom();
        AppRunner.await(() -> records(list) == 25);
        list.scrollToBottom();
        // A third scroll finds nothing more, so the only signal is the no-more-data toast, and the
        // count must stay at 25.
        AppRunner.await(() -> choose.getString(R.string.jiaoyi_jilu_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, records(list));
    }

    @Test
    public void failedRecordIsDeletedAndSuccessfulOneIsKept() throws Exception {
        // Status "2" is not failed and "3" is, which decides whether delete is refused or
        // confirmed below.
        RecordEndpoints.add(userId, record("ok", 0.1, "2", "U01"));
        RecordEndpoints.add(userId, record("bad", 0.2, "3", "U01"));
        FragmentActivity screen = (FragmentActivity) open();
        PinneedSectionRereshListView list = list(screen);
        AppRunner.await(() -> records(list) == 2);

        row(list, "ok").findViewById(R.id.jiaoyi_record_item_delete).performClick();
        AppRunner.settle(300);
        // A non-failed record is refused with a toast and no dialog, so the list still holds both
        // rows.
        assertEquals(screen.getString(R.string.jiaoyi_record_no_delete_alert_message), ShadowToast.getTextOfLatestToast());

        row(list, "bad").findViewById(R.id.jiaoyi_record_item_delete).performClick();
        AppRunner.settle(300);
        // Takes the last DialogFragment in the fragment list; if none was shown, dialog stays null
        // and the click below throws.
        DialogFragment dialog = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            dialog = fragment instanceof DialogFragment ? (DialogFragment) fragment : dialog;
        }
        dialog.getView().findViewById(R.id.alert_dialog_right_button).performClick();
        // Waits for both conditions, since the row count alone could drop before the list rebinds.
        AppRunner.await(() -> records(list) == 1 && row(list, "ok") != null);
        // The delete must also reach the server, leaving one stored record for this user.
        assertEquals(1, RecordEndpoints.kept(userId).size());
        assertNull(row(list, "bad"));
    }

    @Test
    public void recordOpensStatusOrProgressDetail() throws Exception {
        RecordEndpoints.add(userId, record("bad", 0.1, "3", "U01"));
        // Progress has two steps, one done and one pending, so the detail screen has a timeline to
        // render.
        RecordEndpoints.add(userId, record("loan", 0.2, "1", "U16").put("progress", new JSONArray()
                .put(new JSONObject().put("text", "申请已提交").put("time", "05-01").put("done", true))
                .put(new JSONObject().put("text", "放款").put("time", "").put("done", false))));
        PinneedSectionRereshListView list = list(open());
        AppRunner.await(() -> records(list) == 2);

        Activity bad = detail(list, "bad");
        assertTrue(AppRunner.visibleTexts(bad).contains("交易失败"));
        // A failed record's detail shows its status text and hides the progress section.
        assertEquals(View.GONE, bad.findViewById(R.id.activity_jiaoyi_detail_progress).getVisibility());

        Activity loan = detail(list, "loan");
        String texts = AppRunner.visibleTexts(loan);
        assertTrue(texts, texts.contains("申请已提交") && texts.contains("loan"));
        // With progress present, the step text and the record name appear while the top text view
        // is hidden.
        assertEquals(View.GONE, loan.findViewById(R.id.activity_jiaoyi_detail_top_textview).getVisibility());
    }

    @Test
    public void emptyPeriodShowsNoDataUntilALongerOneIsChosen() throws Exception {
        // At 20 days old this record lies outside the first period, so the first list is empty.
        RecordEndpoints.add(userId, record("old", 20, "3", "U01"));
        Activity screen = open();
        PinneedSectionRereshListView list = list(screen);
        View noData = screen.findViewById(R.id.fragement_jiaoyi_pinelist_no_data_linear);
        AppRunner.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, records(list));

        screen.findViewById(R.id.nav_center_text).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Item 1 is the second, longer period, which reaches back far enough to include the 20-day
        // record.
        menu.performItemClick(null, 1, 1);
        AppRunner.await(() -> records(list) == 1);
        assertEquals(View.GONE, noData.getVisibility());
    }

    // ---- helpers

    private static JSONObject record(String name, double daysAgo, String status, String business) throws Exception {
        // Status "3" alone sets the failed code "03" and its text; every other status gets "00"
        // and the success text.
        boolean failed = "3".equals(status);
        return new JSONObject().put("id", "T-" + name).put("businessName", name).put("businessCode", business)
                .put("amount", "100.00").put("transTime", RecordEndpoints.daysAgo(daysAgo)).put("status", status)
                .put("statusCode", failed ? "03" : "00").put("statusText", failed ? "交易失败" : "交易成功");
    }

    /** The record screen for the first period (近一周). */
    private static Activity open() {
        // Opens the list screen directly, skipping the chooser, with the same extra the chooser's
        // first item would pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiaoYiRecordActivity.class).putExtra("choosePosition", 0);
        return Robolectric.buildActivity(JiaoYiRecordActivity.class, intent).setup().get();
    }

    private static PinneedSectionRereshListView list(Activity screen) {
        return (PinneedSectionRereshListView) screen.findViewById(R.id.fragement_jiaoyi_pinnedListView);
    }

    /** Record rows (view type 0) in the list. */
    private static int records(ListView list) {
        // Only view type 0 counts; other row types in the sectioned list are skipped, so 25
        // records spread under several sections still count as 25.
        int count = 0;
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            count += list.getAdapter().getItemViewType(p) == 0 ? 1 : 0;
        }
        return count;
    }

    private static View row(ListView list, String name) {
        // Settles first so fresh rows are laid out; only attached children are searched, so an
        // off-screen or removed row gives null.
        AppRunner.settle(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.jiaoyi_record_item_name);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Activity detail(ListView list, String name) throws Exception {
        View row = row(list, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The list's context is the record activity, whose started activities the wait inspects.
        Intent next = AppRunner.awaitNextActivity((Activity) list.getContext(), 2000);
        assertEquals(JiaoYiDetailActivity.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    /** A user signed up on the server and signed in here. */
    private static String signIn() throws Exception {
        // Saves the user both in UserDao and in the live session and marks it logged in, so
        // screens and requests see a signed-in user.
        User user = new User(AppRunner.signUp(PHONE, "pw"));
        UserDao.getInstance().saveUser(user);
        ApplicationEx.getInstance().session.user = user;
        ApplicationEx.getInstance().session.loggedIn = true;
        return user.userId;
    }

    /** BusinessLauncher's config (read once per class load, maybe in another test) as shipped. */
    private static void shippedBusinessConfig() throws Exception {
        java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("config/business_launcher.json");
        // The \A delimiter makes next() return the whole stream as one token.
        String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        java.lang.reflect.Field config = BusinessLauncher.class.getDeclaredField("config");
        config.setAccessible(true);
        // Replaces the static field with the asset's "config" object, bypassing the once-per-load
        // read.
        config.set(null, new JSONObject(text).getJSONObject("config"));
    }

}
