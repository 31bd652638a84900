package com.fenvetix.credit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the stand-in backend, runs the manifest's launcher activity
 * (or the activity named by -Dactivity=...) under Robolectric, follows the screens it opens until the
 * app settles, and prints the screen on top with its visible texts. Not a test: its name keeps it out
 * of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        System.setProperty("base_url", StubServer.start(0));
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        Activity activity = AppRunner.start(intent);
        for (int hops = 0; hops < 5; hops++) {
            Intent next = AppRunner.awaitNextActivity(activity, 5000);
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println(activity.getClass().getName() + " -> " + next.getComponent().getClassName());
            activity = AppRunner.start(next);
        }
        AppRunner.settle(1000);
        System.out.println("On screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println(AppRunner.visibleTexts(activity));
        StubServer.stop();
    }
}
