/*
 * Exercises the resource-bundle upgrade and the APK upgrade end to end against StubServer, with
 * Robolectric running the Android side. setUp points the base_url and server_url properties at the
 * server, writes bundle version 1 and its update message into the app's config folder, and
 * registers an UpgradeResultHandler tied to a host activity on the EventBus. runScheduledCheck
 * fires the scheduled alarm and polls until the check ends. The tests then look at what the host
 * started, what the dialogs show and what was written. Every asynchronous wait goes through
 * waitFor, which drains the main looper between polls.
 */
package com.fenvetix.platform.FileUpgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenvetix.foundation.fileupgrade.FileEntity;
import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.foundation.fileupgrade.InitDownloadUrl;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.http.HttpResponseHandler;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.AppUpgradeController;
import com.fenvetix.platform.common.AppUpgradeService;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.http.RequestHandler;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/** Resource bundles and the APK upgrade, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Shared by setUp, the tests and tearDown; JUnit builds a fresh instance for each test, so
     * nothing here carries over.
     */
    private Application app;
    private FragmentActivity host;
    /**
     * Registered on the EventBus in setUp and unregistered in tearDown, so a later test's events
     * never reach an old handler.
     */
    private UpgradeResultHandler handler;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is used for both properties below, so every request in these tests
        // goes to the same stub server.
        String base = StubServer.start(0);
        System.setProperty("base_url", base);
        System.setProperty("server_url", base);
        app = RuntimeEnvironment.getApplication();
        // The shipped bundle (version 1) in place, as CheckBundleTask leaves it.
        write("main.upgrade", "{\"subVersion\":\"1\"}");
        write("webapp.json", "{\"updateMsg\":\"有新的资源\"}");
        // The reset comes after the config files are written, and every later
        // FileUpgradeManager.getInstance in a test runs after it.
        FileUpgradeManager.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The tests read started activities from this host, so the handler must be built with it
        // before any check runs.
        handler = new UpgradeResultHandler(host);
        EventBus.getDefault().register(handler);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(handler);
        StubServer.stop();
        System.clearProperty("base_url");
        System.clearProperty("server_url");
    }

    @Test
    public void newerBundleIsDownloadedAndAppliedAfterTheUserConfirms() throws Exception {
        runScheduledCheck();

        // The upgrade result leads the host to open HandleResultActivity, with an action_key extra
        // of 1 as asserted.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(HandleResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("action_key", 0));
        // The screen is built from that same intent, and the looper is idled so that its
        // confirmation dialog is shown.
        HandleResultActivity screen = Robolectric.buildActivity(HandleResultActivity.class, started).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text must match the updateMsg that setUp wrote into webapp.json.
        assertEquals("有新的资源", ((TextView) dialog.findViewById(R.id.alert_dialog_message_textview)).getText().toString());
        // The middle button confirms. The screen finishes only after the bundle has been applied,
        // so the asserts below wait for that.
        dialog.findViewById(R.id.alert_dialog_middle_button).performClick();
        waitFor(() -> screen.isFinishing());

        assertEquals("解压成功!", ShadowToast.getTextOfLatestToast());
        // The version moves from the 1 written in setUp to 2, and webapp.json now holds the
        // message from the downloaded bundle.
        assertEquals("2", RequestHandler.getBundleVersion());
        assertEquals("资源已更新到第 2 版, 点击确定后生效",
                ConfigFileManager.getInstance().loadConfig("webapp").optString("updateMsg"));
        // The next check asks with the new bundle version, and nothing newer is offered.
        runScheduledCheck();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void noUpdateWhenTheBundleIsCurrent() throws Exception {
        // Writing version 2 over setUp's version 1 makes the installed bundle current, so this
        // check finds nothing to download.
        write("main.upgrade", "{\"subVersion\":\"2\"}");
        FileUpgradeExternalInvoke invoke = FileUpgradeManager.getInstance().externalInvoke;
        // A file left from an earlier round is dropped once the server answers.
        invoke.upgradeStatus.downloadedFiles.add(new FileEntity());

        runScheduledCheck();

        // The check clears the list, including the entry added above, and it opens no result
        // screen.
        assertTrue(invoke.upgradeStatus.downloadedFiles.isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void apkDownloadStartsFromTheUpgradeDialogAndIsReported() throws Exception {
        // Storage must report as mounted, because the test then looks for the APK under
        // Environment.getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ApplicationEx.getInstance().locked = false;
        new AppUpgradeController(host).checkUpgrade(true, false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The right button of the upgrade dialog asks the host to start AppUpgradeService.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_right_button).performClick();

        Intent start = shadowOf(host).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), start.getComponent().getClassName());
        // Robolectric records startService without running the service, so the test builds the
        // service and passes the recorded intent to onStartCommand itself, with start id 1.
        AppUpgradeService service = Robolectric.buildService(AppUpgradeService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // The service stops itself once the download and the install request are done.
        waitFor(() -> shadowOf(service).isStoppedBySelf());

        // The downloaded APK must exist and be non-empty under the fenvetix folder of external
        // storage.
        File apk = new File(Environment.getExternalStorageDirectory(), "fenvetix/credit-1.1.apk");
        assertTrue(apk.length() > 0);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point at an APK content URI under the credit provider authority.
        assertEquals("com.fenvetix.credit.provider", install.getData().getAuthority());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification is expected under id 99.
        assertNotNull(shadowOf(notifications).getNotification(99));
    }

    @Test
    public void textRequestHandsTheServersAnswerToItsHandler() throws Exception {
        FileUpgradeManager.getInstance(); // loads the upgrade settings that give the address
        HttpRequest request = new HttpRequest();
        request.url = InitDownloadUrl.getInstance().getRequestUrl();
        request.params = InitDownloadUrl.getInstance().getRequestParams();
        request.dataType = ERequestDataType.TEXT;
        // A one-element array is used so the anonymous handler can store the answer in it, since a
        // local variable captured by it must be effectively final.
        final String[] text = new String[1];
        request.execute(new HttpResponseHandler() {
            @Override
            public void onSuccess(String response) {
                text[0] = response;
            }
        });
        waitFor(() -> text[0] != null);
        // A successful answer carries retCode "000000".
        assertEquals("000000", new JSONObject(text[0]).getString("retCode"));
    }

    @Test
    public void arrayAndBinaryAnswersReachTheirHandler() throws Exception {
        // The same bytes serve both requests. The JSON handler is expected to get the retData
        // list, so index 1 is "b", and the binary handler gets the body byte for byte.
        byte[] list = "{\"retCode\":\"000000\",\"retData\":[\"a\",\"b\"]}".getBytes("UTF-8");
        final Object[] answers = new Object[2];
        HttpRequest json = new HttpRequest();
        // StubServer.publish returns the URL that serves these bytes with an application/json
        // content type.
        json.url = StubServer.publish("list.json", list, "application/json");
        json.dataType = ERequestDataType.JSON;
        json.execute(new HttpResponseHandler() {
            @Override
            public void onSuccess(JSONArray response) {
                answers[0] = response;
            }
        });
        HttpRequest binary = new HttpRequest();
        // The binary request reuses the same URL, so both answers come from one published
        // resource.
        binary.url = json.url;
        binary.dataType = ERequestDataType.BINARY;
        binary.execute(new HttpResponseHandler() {
            @Override
            public void onSuccess(byte[] data) {
                answers[1] = data;
            }
        });
        // Both requests run concurrently; the wait ends only when both handlers have stored their
        // answers.
        waitFor(() -> answers[0] != null && answers[1] != null);
        assertEquals("b", ((JSONArray) answers[0]).getString(1));
        assertArrayEquals(list, (byte[]) answers[1]);
    }

    private void write(String name, String text) throws Exception {
        // For example, "main.upgrade" goes to <filesDir>/assets/config/main.upgrade. Missing
        // parent folders are created, and FileWriter replaces any earlier content.
        File file = new File(app.getFilesDir(), "assets/config/" + name);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    /** Fires the scheduled upgrade-check alarm and waits for the check (and its downloads) to end. */
    private void runScheduledCheck() throws Exception {
        FileUpgradeExternalInvoke invoke = FileUpgradeManager.getInstance().externalInvoke;
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The saved intent of the next scheduled alarm's PendingIntent is broadcast at once, so
        // the check runs without waiting for the alarm time.
        app.sendBroadcast(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        // The checking flag is cleared only once the check and its downloads are done.
        waitFor(() -> !invoke.upgradeStatus.checking);
        // Every check in these tests must end with no failed downloads.
        assertTrue(invoke.upgradeStatus.failedFiles.isEmpty());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 10 seconds (10000 ms). The main looper is idled before every check of the
     * condition, and the wait fails with "timed out" once the deadline passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        for (idle(); !done.call(); idle()) {
            assertFalse("timed out", System.currentTimeMillis() > end);
            Thread.sleep(20);
        }
    }
}
