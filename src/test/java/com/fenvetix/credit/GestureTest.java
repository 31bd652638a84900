/*
 * Robolectric tests drive the gesture-password flows against a StubServer started for each test,
 * whose address is published as the base_url property. AppRunner.reset runs both before and after
 * each test. startToLock saves a user with an encrypted pattern, clears the session flag and runs
 * the splash screen until it opens the verification screen. draw turns a string of cell digits
 * into touch events on the pattern view. AppRunner.settle and await give the screens time to show
 * each result before the tests assert.
 */
package com.fenvetix.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.credit.activity.VertificationGesturePwdActivity;
import com.fenvetix.credit.activity.main.MainActivity;
import com.fenvetix.credit.activity.setting.accountsafe.gesturepassword.GestureActivity;
import com.fenvetix.credit.activity.setting.accountsafe.gesturepassword.OpenGesturePasswordActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.stubs.StubServer;
import com.fenvetix.ui.module.lockpattern.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** Gesture password: set it, unlock with it at the start, lose it after five wrong draws, turn it off. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {
    /**
     * Used by signIn for users that carry no phone number, and as the account signed up on the
     * server.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // The server address must be set before any screen is built, because every request the
        // screens make goes to this URL.
        System.setProperty("base_url", StubServer.start(0));
    }

    @After
    public void tearDown() throws Exception {
        StubServer.stop();
        System.clearProperty("base_url");
        AppRunner.reset();
    }


    @Test
    public void switchingOnAfterThePasswordCheckSavesThePatternDrawnTwice() throws Exception {
        AppRunner.moveBundle();
        // An empty gesture password means none is set, which is why the modify row is expected to
        // be hidden just below.
        signIn(new User(AppRunner.signUp(PHONE, "pass99")), "");
        OpenGesturePasswordActivity settings = Robolectric.buildActivity(OpenGesturePasswordActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.id_nodify_gesture_pw).getVisibility());
        // Tapping the switch asks for the login password first; only a correct one leads on to the
        // drawing screen.
        settings.findViewById(R.id.id_switch).findViewById(R.id.switch_image).performClick();
        AppRunner.enterPassword(settings, "pass99");
        Intent next = AppRunner.awaitNextActivity(settings, 5000);
        // The screen's visible texts serve as the failure message, so a missing intent shows what
        // was displayed instead.
        assertNotNull(AppRunner.visibleTexts(settings), next);

        Activity screen = AppRunner.start(next);
        assertTrue(screen instanceof GestureActivity);
        // Cells 1, 2, 3, 6, 9: along the top row, then down the right column.
        draw(screen, "12369");
        // Waits for the first draw to be taken in before checking for the draw-again prompt.
        AppRunner.settle(1200);
        assertTrue(AppRunner.visibleTexts(screen).contains(screen.getString(R.string.setting_intput_gesture_pawd_again)));
        draw(screen, "12369");
        AppRunner.await(screen::isFinishing);

        // The stored value is compared with CommonEncrypt.encrypt of the same digits, so the saved
        // pattern is the encrypted form of what was drawn twice.
        assertEquals(CommonEncrypt.encrypt("12369"), UserDao.getInstance().loadUser().gesturePwd);
    }

    @Test
    public void savedGestureUnlocksAtStartAndOpensHome() throws Exception {
        // 1, 4, 7 runs down the left column, then 8 is the bottom middle cell.
        Activity lock = startToLock("1478");
        draw(lock, "1478");
        Intent next = AppRunner.awaitNextActivity(lock, 5000);

        assertNotNull(AppRunner.visibleTexts(lock), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void fifthWrongDrawClearsGestureAndLoginAndSendsToLogin() throws Exception {
        Activity lock = startToLock("1478");
        // The counter after each wrong draw, for i = 1 to 4: 4, 3, 2, then 1 tries left.
        for (int i = 1; i <= 4; i++) {
            draw(lock, "7412");
            AppRunner.settle(1200);
            assertTrue(AppRunner.visibleTexts(lock).contains("还可以输入" + (5 - i) + "次"));
        }
        draw(lock, "7412");
        // A shorter wait is enough here, because the check is for the expired message rather than
        // a reset pattern.
        AppRunner.settle(300);

        assertTrue(AppRunner.visibleTexts(lock).contains("手势密码已失效"));
        // Both the saved login and the session flag are already cleared while the dialog is still
        // showing.
        assertFalse(UserDao.getInstance().hasLoggedInUser());
        assertFalse(ApplicationEx.getInstance().session.loggedIn);
        AppRunner.dialog(lock).findViewById(R.id.alert_dialog_middle_button).performClick();
        Intent next = AppRunner.awaitNextActivity(lock, 2000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("goToLogin", false));
        // with the login state gone the next start skips the lock
        Intent again = AppRunner.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get(), 15000);
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void wrongDrawsCountOnAfterTheLockScreenStartsAgain() throws Exception {
        Activity lock = startToLock("1478");
        draw(lock, "7412");
        AppRunner.settle(1200);
        draw(lock, "7412");
        AppRunner.settle(1200);

        // A new lock screen after two wrong draws: one more wrong draw shows 2 tries left (5 - 3),
        // so the count carries over to the new screen.
        Activity again = startToLock("1478");
        draw(again, "7412");
        AppRunner.settle(1200);
        assertTrue(AppRunner.visibleTexts(again).contains("还可以输入2次"));
    }

    @Test
    public void switchingOffAfterTheServerChecksThePasswordClearsTheGesture() throws Exception {
        // Starts with a gesture already saved, so the modify row is visible from the start.
        signIn(new User(AppRunner.signUp(PHONE, "pass99")), CommonEncrypt.encrypt("1478"));
        OpenGesturePasswordActivity screen = Robolectric.buildActivity(OpenGesturePasswordActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_nodify_gesture_pw).getVisibility());

        screen.findViewById(R.id.id_switch).findViewById(R.id.switch_image).performClick();
        // A wrong login password (pass98) is refused once the server answers, leaving the gesture
        // and the row unchanged.
        AppRunner.enterPassword(screen, "pass98");
        AppRunner.settle(2000);
        assertEquals(CommonEncrypt.encrypt("1478"), UserDao.getInstance().loadUser().gesturePwd);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.id_nodify_gesture_pw).getVisibility());

        screen.findViewById(R.id.id_switch).findViewById(R.id.switch_image).performClick();
        AppRunner.enterPassword(screen, "pass99");
        AppRunner.await(() -> screen.findViewById(R.id.id_nodify_gesture_pw).getVisibility() == View.GONE);
        // Turning the gesture off stores an empty string, the same value that means not set in the
        // first test.
        assertEquals("", UserDao.getInstance().loadUser().gesturePwd);
    }

    // ---- helpers

    private static void signIn(User user, String gesturePwd) {
        // Users made with new User() have no phone and get PHONE; users returned by signUp keep
        // their own.
        if (user.mobilePhone == null) {
            user.mobilePhone = PHONE;
        }
        user.gesturePwd = gesturePwd;
        UserDao.getInstance().saveUserWithGesture(user);
        ApplicationEx.getInstance().session.loggedIn = true;
    }

    /** A logged-in user with a gesture password, and the start up to the lock screen. */
    private static Activity startToLock(String pattern) {
        signIn(new User(), CommonEncrypt.encrypt(pattern));
        // This models a cold start: the user and gesture stay saved but the session flag is off,
        // and from that state the splash opens the verification screen, as asserted below.
        ApplicationEx.getInstance().session.loggedIn = false;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Up to 15 seconds for the splash screen to move on.
        Intent next = AppRunner.awaitNextActivity(splash, 15000);
        assertNotNull("the splash started no screen:\n" + AppRunner.visibleTexts(splash), next);
        assertEquals(VertificationGesturePwdActivity.class.getName(), next.getComponent().getClassName());
        return AppRunner.start(next);
    }

    /** Drags across the pattern view through the cells named 1-9 (row by row). */
    private static void draw(Activity screen, String cells) {
        LockPatternView view = (LockPatternView) screen.findViewById(R.id.lock_pattern_view);
        // A width of 0 would put every touch point at the origin, so the view must already be laid
        // out.
        assertTrue(view.getWidth() > 0);
        for (int i = 0; i < cells.length(); i++) {
            // Digits 1-9 become indexes 0-8. The column is index % 3 and the row is index / 3, and
            // each point is the centre of its third of the view. Example: '6' is index 5, column
            // 2, row 1, so x = width * 5/6 and y = height * 3/6.
            int cell = cells.charAt(i) - '1';
            float x = view.getWidth() * (cell % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (cell / 3 * 2 + 1) / 6f;
            // One timestamp serves as both down time and event time, so each event looks
            // instantaneous.
            long now = SystemClock.uptimeMillis();
            // The first cell presses down and later cells drag. The last cell also lifts, so a
            // one-cell string sends DOWN and then UP at the same point.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            if (i == cells.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
