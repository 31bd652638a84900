/*
 * Tests the About and FAQ screens, fingerprint login setup and fingerprint unlock, the wallet and
 * the pay password flows, each against a fresh StubServer at base_url after AppRunner.reset.
 * signIn(User) fills a missing phone with PHONE, empties the gesture password, saves the user with
 * saveUserWithGesture and marks the session logged in. fingerprintDevice configures the
 * Robolectric shadows for a usable sensor, and fingerprints() returns the fingerprint shadow, so a
 * test can make a scan succeed or fail. typeOnKeyboard finds or opens the SAKbdActivity number
 * keyboard that the pay-password screens start, lays its keys out at a fixed size and taps digits
 * by position. WalletEndpoints seeds and reads the server's wallet and pay-password state.
 */
package com.fenvetix.credit.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.VertificationFingerActivity;
import com.fenvetix.credit.activity.main.MainActivity;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.platform.activity.paypwd.PayPwdChangeActivity;
import com.fenvetix.platform.activity.paypwd.PayPwdQuestionListActivity;
import com.fenvetix.platform.activity.paypwd.PayPwdSetActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.stubs.StubServer;
import com.fenvetix.stubs.WalletEndpoints;
import com.sa.isecurity.plugin.SAKbdActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** About, FAQ, fingerprint login and unlock, wallet and pay password, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewAccountScreensTest {
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // The server's URL goes straight into base_url, and tearDown clears it.
        System.setProperty("base_url", StubServer.start(0));
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
    }

    @Test
    public void aboutShowsTheVersionCopiesTheWeixinAccountAndOpensTheFaq() throws Exception {
        AppRunner.moveBundle();
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AppUtil app = AppUtil.getInstance(screen);
        // The version text is built from AppUtil's version name and code, and only the part up to
        // "S" is checked.
        assertTrue(AppRunner.visibleTexts(screen).contains("V" + app.getVersionName() + " Build (M" + app.getVersionCode() + "S"));

        screen.findViewById(R.id.about_layout_weixin).performClick();
        AppRunner.settle(200);
        // The row opens a dialog whose right button copies the service account to the clipboard
        // and starts an activity in the package the next line checks.
        AppRunner.dialog(screen).findViewById(R.id.alert_dialog_right_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo_service_account", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());

        // The permission callback is called directly with request code 1 and empty arrays, after
        // which the screen shows the call entry with the service phone.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        AppRunner.settle(200);
        assertTrue(AppRunner.visibleTexts(screen).contains("拨打" + screen.getString(R.string.setting_about_kefu_phone)));

        screen.findViewById(R.id.about_layout_issue).performClick();
        Intent next = AppRunner.awaitNextActivity(screen, 2000);
        assertEquals(FAQActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void faqListsTheServersQuestionsAndOpensFeedback() throws Exception {
        FAQActivity screen = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.listview);
        AppRunner.await(() -> list.getAdapter() != null);

        // The server holds three questions, and the list shows all of them.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(AppRunner.visibleTexts(screen).contains("2.忘记登录密码怎么办？"));
        // The right navigation button opens feedback.
        screen.findViewById(R.id.nav_right_btn).performClick();
        assertEquals(SettingFeedbackActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintLoginTurnsOnAfterThePasswordAndAFingerprintMatch() throws Exception {
        // The same password that was registered is later typed for verification.
        signIn(new User(AppRunner.signUp(PHONE, "pass99")));
        fingerprintDevice();
        FingerprintNewActivity screen = Robolectric.buildActivity(FingerprintNewActivity.class).setup().get();
        screen.findViewById(R.id.id_finger_image).performClick();
        // Tapping the fingerprint image asks for the login password; once it is typed, a dialog
        // waits for a fingerprint.
        AppRunner.enterPassword(screen, "pass99");
        AppRunner.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // The shadow reports a matching finger to the pending scan.
        fingerprints().authenticationSucceeds();
        AppRunner.settle(300);
        // The setting is stored only when the success dialog is confirmed, so it is still false
        // here and true after the middle button.
        assertFalse(LklPreferences.getInstance().getBoolean(FingerprintNewActivity.FINGERPRINT_LOGIN_KEY));
        assertTrue(AppRunner.visibleTexts(screen).contains("指纹登录设置成功！"));
        AppRunner.dialog(screen).findViewById(R.id.alert_dialog_middle_button).performClick();
        assertTrue(LklPreferences.getInstance().getBoolean(FingerprintNewActivity.FINGERPRINT_LOGIN_KEY));
    }

    @Test
    public void fingerprintUnlockOpensHome() throws Exception {
        AppRunner.moveBundle();
        // A user without a phone gets PHONE from signIn, and the screen shows it with the middle
        // four digits masked.
        signIn(new User());
        fingerprintDevice();
        VertificationFingerActivity screen = Robolectric.buildActivity(VertificationFingerActivity.class).setup().get();
        assertTrue(AppRunner.visibleTexts(screen).contains("139****5678"));

        fingerprints().authenticationSucceeds();
        Intent next = AppRunner.awaitNextActivity(screen, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void threeFailedFingerprintsLockTheUnlockAndLogOut() throws Exception {
        AppRunner.moveBundle();
        signIn(new User());
        fingerprintDevice();
        VertificationFingerActivity screen = Robolectric.buildActivity(VertificationFingerActivity.class).setup().get();
        // The first two failures each give only a retry toast.
        for (int i = 0; i < 2; i++) {
            fingerprints().authenticationFails();
            AppRunner.settle(100);
            assertEquals("验证失败，请再来一次！", ShadowToast.getTextOfLatestToast());
        }
        // The third failure reaches the limit and shows the re-login dialog.
        fingerprints().authenticationFails();
        AppRunner.settle(300);
        assertTrue(AppRunner.visibleTexts(screen).contains("验证达到最大次数，请重新登录！"));

        // Confirming logs the user out: the session and UserDao both lose the login, login_out is
        // stored as true, and home opens.
        AppRunner.dialog(screen).findViewById(R.id.alert_dialog_middle_button).performClick();
        Intent next = AppRunner.awaitNextActivity(screen, 10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ApplicationEx.getInstance().session.loggedIn);
        assertFalse(UserDao.getInstance().hasLoggedInUser());
        assertTrue(LklPreferences.getInstance().getBoolean("login_out"));
    }

    @Test
    public void fingerprintScanCancelledInTheBackgroundStartsAgainOnResume() throws Exception {
        AppRunner.moveBundle();
        signIn(new User());
        fingerprintDevice();
        ActivityController<VertificationFingerActivity> unlock = Robolectric.buildActivity(VertificationFingerActivity.class).setup();
        VertificationFingerActivity screen = unlock.get();
        // the system cancels the scan as the app leaves (the shadow sends no errors, so the screen's
        // callback gets it) and drops the cancelled request
        unlock.pause();
        // authCallback is private, so reflection reaches it to deliver the cancel error while the
        // screen is paused.
        Field callback = VertificationFingerActivity.class.getDeclaredField("authCallback");
        callback.setAccessible(true);
        ((FingerprintManager.AuthenticationCallback) callback.get(screen))
                .onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "Fingerprint operation canceled.");
        // Resetting the shadow drops the cancelled request but also its device setup, so
        // fingerprintDevice runs again before the resume.
        ShadowFingerprintManager.reset();
        fingerprintDevice();
        unlock.resume();
        AppRunner.settle(300);
        // A cancelled scan must not count towards the failure limit.
        assertFalse(AppRunner.visibleTexts(screen).contains("验证达到最大次数，请重新登录！"));

        fingerprints().authenticationSucceeds();
        Intent next = AppRunner.awaitNextActivity(screen, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the restarted scan succeeds, the user is still logged in.
        assertTrue(ApplicationEx.getInstance().session.loggedIn);
    }

    @Test
    public void walletShowsTheServersFiguresAndAsksForAPayPasswordBeforeATransfer() throws Exception {
        JSONObject user = AppRunner.signUp(PHONE, "pass99");
        signIn(new User(user));
        // Seeds a balance of "1234.5" and counts 2 and 1 on the server; the screen shows the
        // balance with two decimals and the counts as "2张" and "1个".
        WalletEndpoints.setWallet(user.getString("userId"), "1234.5", 2, 1);
        QianBaoActivity screen = Robolectric.buildActivity(QianBaoActivity.class).setup().get();
        AppRunner.await(() -> AppRunner.visibleTexts(screen).contains("¥ 1234.50"));
        assertTrue(AppRunner.visibleTexts(screen).contains("2张"));
        assertTrue(AppRunner.visibleTexts(screen).contains("1个"));

        screen.findViewById(R.id.id_chognzhi).performClick();
        // The recharge button starts a business whose title extra is the recharge label.
        assertEquals("充值", AppRunner.awaitNextActivity(screen, 5000).getStringExtra("BUSINESS_TITLE_KEY"));
        screen.findViewById(R.id.id_zhuanchu).performClick();
        // Transfer with no pay password set shows a notice dialog, and its right button opens
        // PayPwdSetActivity.
        AppRunner.settle(200);
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.plat_set_pay_password_notice_wallet)));
        AppRunner.dialog(screen).findViewById(R.id.alert_dialog_right_button).performClick();
        assertEquals(PayPwdSetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payPasswordTypedTwiceIsSetThenASecurityQuestionIsChosen() throws Exception {
        JSONObject user = AppRunner.signUp(PHONE, "pass99");
        signIn(new User(user));
        PayPwdSetActivity screen = Robolectric.buildActivity(PayPwdSetActivity.class).setup().get();
        // The password is typed twice, first the entry and then its confirmation.
        typeOnKeyboard(screen, "246810");
        typeOnKeyboard(screen, "246810");
        // The set call is asynchronous, so the test polls the server until it holds the new
        // password.
        AppRunner.await(() -> "246810".equals(WalletEndpoints.payPassword(user.getString("userId"))));

        View question = screen.findViewById(R.id.id_pay_pwd_question);
        AppRunner.await(() -> question.getVisibility() == View.VISIBLE);
        AppRunner.settle(500);
        question.performClick();
        // The question row starts the list for a result; Robolectric does not start it, so the
        // test runs it from that intent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity list = AppRunner.start(pick);
        ListView questions = (ListView) list.findViewById(R.id.list_view);
        // List position 1 is chosen, and the server later records it as question "2".
        questions.performItemClick(questions.getChildAt(1), 1, 1);
        assertTrue(list.isFinishing());
        // The list's result intent is handed back to the set screen, as the system would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        ((EditText) screen.findViewById(R.id.id_pay_pwd_answer)).setText("第一小学");
        screen.findViewById(R.id.id_common_guide_button).performClick();
        AppRunner.await(screen::isFinishing);
        assertArrayEquals(new String[]{"2", "第一小学"}, WalletEndpoints.securityAnswer(user.getString("userId")));
    }

    @Test
    public void payPasswordChangeGoesOnOnlyWithTheCurrentPassword() throws Exception {
        JSONObject user = AppRunner.signUp(PHONE, "pass99");
        signIn(new User(user));
        // The server's current pay password is set before the change screen opens.
        WalletEndpoints.setPayPassword(user.getString("userId"), "135790");
        PayPwdChangeActivity screen = Robolectric.buildActivity(PayPwdChangeActivity.class).setup().get();
        // one entry of six digits is verified once: one toast, one screen
        typeOnKeyboard(screen, "135791");
        AppRunner.settle(1000);
        assertEquals("交易密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivity());

        typeOnKeyboard(screen, "135790");
        Intent next = AppRunner.awaitNextActivity(screen, 10000);
        assertEquals(PayPwdSetActivity.class.getName(), next.getComponent().getClassName());
        // The verified password travels to the set screen in the "oldPassword" extra.
        assertEquals("135790", next.getStringExtra("oldPassword"));
        AppRunner.settle(1000);
        // No second start after a further second shows that the correct entry was also verified
        // only once.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // ---- helpers

    /** A device with a sensor, one enrolled finger and a secure lock screen; the app may use it. */
    private static void fingerprintDevice() {
        Context app = RuntimeEnvironment.getApplication();
        // Hardware present and one enrolled finger let the app offer fingerprint use at all.
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setDefaultFingerprints(1);
        // A secure lock screen and the granted permission complete what the screens check before
        // scanning.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
    }

    private static org.robolectric.shadows.ShadowFingerprintManager fingerprints() {
        // Shadow.extract returns the Robolectric shadow behind the application's
        // FingerprintManager.
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
    }

    /** Opens the field's number keyboard (the screen opened it) and types the digits on it. */
    private static void typeOnKeyboard(Activity screen, String digits) {
        // The settle lets any pending keyboard start happen before the started intents are read.
        AppRunner.settle(100);
        Intent open = shadowOf(screen).getNextStartedActivity();
        // Started intents that are not the keyboard are skipped until the keyboard's is found or
        // none are left.
        while (open != null && !SAKbdActivity.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(screen).getNextStartedActivity();
        }
        if (open == null) {
            // the keyboard is closed: a tap on the field opens it
            View field = screen.findViewById(R.id.id_register_input_pay_pwd);
            // A down and an up at the same time at (10, 10) make a tap inside the field.
            long now = SystemClock.uptimeMillis();
            field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            open = shadowOf(screen).getNextStartedActivity();
        }
        // The keyboard is built from the exact intent the screen started, so it keeps the screen's
        // request data.
        SAKbdActivity keyboard = Robolectric.buildActivity(SAKbdActivity.class, open).setup().get();
        GLSurfaceView keys = (GLSurfaceView) ((ViewGroup) keyboard.findViewById(0x10003)).getChildAt(0);
        try {
            // mRenderer is private in GLSurfaceView; calling onSurfaceChanged with 900 by 400
            // gives the keyboard a known size to lay its keys out in.
            Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
            renderer.setAccessible(true);
            ((GLSurfaceView.Renderer) renderer.get(keys)).onSurfaceChanged(null, 900, 400);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // On 900 by 400, each of the three columns is 300 wide and each of the four rows 100 high;
        // the last row holds backspace, 0 and enter, so '0' sits in column 1.
        String[] rows = {"123", "456", "789", "\b0\n"};
        for (char c : digits.toCharArray()) {
            for (int row = 0; row < rows.length; row++) {
                int col = rows[row].indexOf(c);
                if (col >= 0) {
                    long now = SystemClock.uptimeMillis();
                    // A key is tapped at its cell's centre: for '5', row 1 and column 1 give (450,
                    // 150); for '0', row 3 and column 1 give (450, 350).
                    keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, col * 300 + 150, row * 100 + 50, 0));
                    keys.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, col * 300 + 150, row * 100 + 50, 0));
                    // The main looper is idled after each key, so each press is handled before the
                    // next is sent.
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
    }

    private static void signIn(User user) {
        // A user built without a phone gets PHONE, which the unlock screen displays masked.
        if (user.mobilePhone == null || user.mobilePhone.isEmpty()) {
            user.mobilePhone = PHONE;
        }
        // The gesture password is emptied before saveUserWithGesture stores the user.
        user.gesturePwd = "";
        UserDao.getInstance().saveUserWithGesture(user);
        ApplicationEx.getInstance().session.user = user;
        ApplicationEx.getInstance().session.loggedIn = true;
    }
}
