package com.fenvetix.credit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvetix.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The start command (see README): starts the stand-in backend, points every server address at it, runs
 * the manifest's launcher activity (or the activity named by -Dactivity=...) under Robolectric, follows
 * the screens it opens until the app settles, firing the alarms whose time has come, and prints the
 * screen on top with its visible texts. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // every server address the app reads points at the stand-in backend
        String root = StubServer.start(0).replace("app/", "");
        // The stub URL ends in "app/", and stripping it leaves the server root. Each address below
        // is that root plus its path, e.g. base_url becomes root + "app/".
        String[][] addresses = {{"base_url", "app/"}, {"server_url", "app/"}, {"mts_base_url", "msvr/"},
                {"gfd_url", "gfd/"}, {"face_saas_url", ""}, {"test_url", "web/"}, {"sencha_url", "web"}};
        for (String[] address : addresses) {
            System.setProperty(address[0], root + address[1]);
        }
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // Without -Dactivity the manifest's launcher intent is used.
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        Activity activity = AppRunner.start(intent);
        // At most 5 screen changes are followed, so a screen that keeps opening others still ends
        // the run.
        for (int hops = 0; hops < 5; hops++) {
            Intent next = AppRunner.awaitNextActivity(activity, 5000);
            // Alarms are fired only after a screen has waited 5 s without opening another; a fired
            // alarm earns one more 5 s wait.
            if (next == null && fireDueAlarms()) {
                next = AppRunner.awaitNextActivity(activity, 5000);
            }
            // An intent without a component names no class to build, so the run stops there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println(activity.getClass().getName() + " -> " + next.getComponent().getClassName());
            activity = AppRunner.start(next);
        }
        // Lets the last screen finish pending work before its texts are read.
        AppRunner.settle(1000);
        System.out.println("On screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println(AppRunner.visibleTexts(activity));
        StubServer.stop();
    }

    /**
     * Fires the alarms whose time has come, as the device would; the start fires them once a screen has
     * settled, so that a screen is up to take their results. Tells whether one fired.
     */
    private static boolean fireDueAlarms() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        boolean fired = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // RTC alarms count in wall-clock time and ELAPSED ones since boot, so each is compared
            // with its own clock. An alarm due exactly now fires.
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                shadowOf(alarms).fireAlarm(alarm);
                fired = true;
            }
        }
        return fired;
    }
}
