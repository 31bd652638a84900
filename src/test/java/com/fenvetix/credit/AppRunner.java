package com.fenvetix.credit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetix.foundation.dao.CacheDao;
import com.fenvetix.platform.FileUpgrade.FileUpgradeManager;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.LklPreferences;
import com.fenvetix.platform.dao.UserDao;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Test helper: runs the app under Robolectric the way the device would, following the screens it
 * starts, and reads what a person would see.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /** Drops singletons bound to an earlier test's application (database, preferences, dialogs, config reader). */
    public static void reset() throws Exception {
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs until the activity starts another screen; returns its intent, or null. */
    public static Intent awaitNextActivity(Activity activity, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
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
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible text views in the activity's window, one a line. */
    public static String visibleTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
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

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
