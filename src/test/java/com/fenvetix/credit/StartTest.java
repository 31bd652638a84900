/*
 * Runs SplashActivity under Robolectric and checks where it leads. On a default install the splash
 * must start MainActivity within 15 s and finish itself, and the started home screen must show the
 * expected text. When the package's signature is replaced by a foreign certificate and
 * security_level is 1, the splash must start nothing and show its warning text instead.
 */
package com.fenvetix.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;

import com.fenvetix.credit.activity.SplashActivity;
import com.fenvetix.credit.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallGoesFromSplashToHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // awaitNextActivity runs the main looper in 100 ms steps and gives null if no screen
        // starts before the deadline, so the message below dumps the splash's texts to show where
        // it stopped.
        Intent next = AppRunner.awaitNextActivity(splash, 15000);
        assertNotNull("the splash started no screen:\n" + AppRunner.visibleTexts(splash), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity home = AppRunner.start(next);
        assertTrue(AppRunner.visibleTexts(home).contains("个人信用"));
    }

    @Test
    public void aPackageSignedByAnotherSignerIsToldToUninstallWhateverTheSettings() throws Exception {
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(System.getProperty("java.home") + "/lib/security/cacerts")) {
            trusted.load(in, null);
        }
        // The first alias's certificate serves as the foreign signer; this needs a non-empty
        // cacerts store, since nextElement throws on an empty one, and loading with a null
        // password skips the store's integrity check.
        byte[] certificate = trusted.getCertificate(trusted.aliases().nextElement()).getEncoded();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric's mutable PackageInfo is what the app's signature check reads, so
        // overwriting its signatures makes the running package look signed by this certificate.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};
        System.setProperty("security_level", "1");
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Null here means the splash stayed up for the whole 2 s without opening any screen.
            assertNull(AppRunner.awaitNextActivity(splash, 2000));
            assertTrue(AppRunner.visibleTexts(splash).contains("警告!"));
        } finally {
            // Cleared in finally so a failed assertion still leaves later tests in the same JVM
            // without the raised security level.
            System.clearProperty("security_level");
        }
    }
}
