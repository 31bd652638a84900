package com.fenvetix.credit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvetix.foundation.dao.CacheDao;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.platform.FileUpgrade.FileUpgradeManager;
import com.fenvetix.platform.common.CheckBundleTask;
import com.fenvetix.platform.common.CommonEncrypt;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.CommonRequestFactory;
import com.fenvetix.stubs.AppEndpoints;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Test helper: runs the app under Robolectric the way the device would, following the screens it
 * starts, and reads what a person would see.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** Drops singletons bound to an earlier test's application (database, preferences, dialogs, config reader). */
    public static void reset() throws Exception {
        // Each class must have a static field named "instance"; a missing one throws
        // NoSuchFieldException and stops the reset.
        for (Class<?> type : new Class<?>[]{UserDao.class, LklPreferences.class, DialogController.class, CacheDao.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        FileUpgradeManager.reset();
    }

    /** Runs the main looper (and lets background tasks finish) for up to the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock 100 ms but takes at least 10 ms of real time, so
            // settle(1000) can bring delayed posts due up to about 10 s ahead.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption ends the wait early instead of failing it.
                return;
            }
        }
    }

    /** Runs until the activity starts another screen; returns its intent, or null. */
    public static Intent awaitNextActivity(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // reported once. An intent already recorded is returned without waiting.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            settle(100);
        }
        return null;
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component. A class not on the classpath becomes an
            // IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the screen through create, start and resume and makes it visible.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views in the activity's window, one a line. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        // The activity's decor view does not hold dialog windows, so dialog fragments are read
        // separately below.
        collect(activity.getWindow().getDecorView(), out);
        if (activity instanceof FragmentActivity
                && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    collect(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), out);
                }
            }
        }
        return out.toString();
    }

    /** Runs the main looper until the condition holds; fails after 10 s (naming the latest toast). */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any settling, so one already true returns at once;
        // exceptions it throws propagate.
        while (!done.call()) {
            assertTrue("timed out; latest toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            settle(50);
        }
    }

    /** Moves the shipped bundle (www, config) into place with CheckBundleTask, as the start does. */
    public static void moveBundle() throws Exception {
        // A one-element array lets the lambda set the flag.
        final boolean[] moved = {false};
        new CheckBundleTask(() -> moved[0] = true).execute(true);
        await(() -> moved[0]);
    }

    /** Registers the phone on the stand-in server (SMS code, then sign-up); returns its sign-up data (userId, accessToken ...). */
    public static JSONObject signUp(String phone, String password) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // One callback serves both requests: answer holds retData on success or the Throwable on
        // failure, and the assertion message prints it.
        final Object[] answer = new Object[1];
        final boolean[] done = {false};
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                answer[0] = ((BusinessDefaultResponse) response).retData;
                done[0] = true;
            }

            @Override
            public void onFailure(HttpResponse response, Throwable error) {
                answer[0] = error;
                done[0] = true;
            }
        };
        CommonRequestFactory.sendSignUpSmsCode(host, callback, phone).execute();
        await(() -> done[0]);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        // Reset so the second await waits for the sign-up answer, not the SMS one.
        done[0] = false;
        // Encrypted once and sent as both the password and its repeat.
        String pwd = CommonEncrypt.encryptLoginPassword(password);
        CommonRequestFactory.newUserSignUp(host, callback, phone, AppEndpoints.smsCode(phone), pwd, pwd).execute();
        await(() -> done[0]);
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        return (JSONObject) answer[0];
    }

    /** The window of the dialog fragment the screen shows. */
    public static View dialog(Activity screen) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no dialog:\n" + visibleTexts(screen));
    }

    /** Types the password into the screen's password dialog and confirms it. */
    public static void enterPassword(Activity screen, String password) {
        // Gives the dialog time to show before it is looked up.
        settle(200);
        View dialog = dialog(screen);
        find(dialog, EditText.class).setText(password);
        dialog.findViewById(R.id.alert_dialog_right_button).performClick();
    }

    /** The first view of the type in the tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root itself counts, so find returns it when it already has the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree: INVISIBLE and GONE both stop the walk here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
