package com.fenvetix.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.credit.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromSplashToHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppRunner.awaitNextActivity(splash, 15000);
        assertNotNull("the splash started no screen:\n" + AppRunner.visibleTexts(splash), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = AppRunner.start(next);
        assertTrue(AppRunner.visibleTexts(home).contains("个人信用"));
    }
}
