/*
 * Runs three face-check flows under Robolectric against a local StubServer. setUp resets the app
 * and starts the server. It points base_url at the server and face_saas_url at the same address
 * with "app/" removed. It then moves the bundle, reloads BusinessLauncher, grants camera and
 * storage permissions and builds a bare host activity; tearDown stops the server and clears the
 * properties and the session. The first test drives the web bridge call through MainRelaseActivity
 * and LivenessActivity to the upload, answering the camera request by hand. The other two build
 * the result screens directly from their extras and check the stored user flag and the photo the
 * server received.
 */
package com.fenvetix.credit.activity.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.yitu.MainRelaseActivity;
import com.fenvetix.credit.activity.yitu.ResultActivity;
import com.fenvetix.credit.activity.yitu.register.SampleRegisterActivity;
import com.fenvetix.credit.activity.yitu.register.SampleRegisterResultActivity;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.stubs.FaceEndpoints;
import com.fenvetix.stubs.StubServer;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.ByteArrayOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The face real-name check: from the web page's bridge through the liveness capture and the upload, its result page, and the SaaS photo upload. */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    private String base;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        AppRunner.reset();
        // The returned base URL is kept because the first test checks that the result picture URL
        // lies under it.
        base = StubServer.start(0);
        System.setProperty("base_url", base);
        // The SaaS address is derived from the same server, so the register upload in the third
        // test reaches FaceEndpoints on it.
        System.setProperty("face_saas_url", base.replace("app/", ""));
        AppRunner.moveBundle();
        BusinessLauncher.reload();
        // Camera and storage are granted before any screen opens, so the capture flow does not
        // stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host serves as the context for JsHandler, and it is the activity next() watches for
        // the MainRelaseActivity start.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("base_url");
        System.clearProperty("face_saas_url");
        ApplicationEx.getInstance().session.clear();
    }

    @Test
    public void webPageFaceCheckUploadsTheLiveFaceAndReturnsThePassedResult() throws Exception {
        // Signs in first, so the check runs for a user who is registered on the server and saved
        // in UserDao.
        signIn();
        new JsHandler(host).nativeFaceRecogniton("张三", "11010519491231002X");
        Activity check = AppRunner.start(next(host, MainRelaseActivity.class));
        ((CheckBox) check.findViewById(R.id.id_login_agree_checkbox)).setChecked(true);
        check.findViewById(R.id.button).performClick();

        Intent livenessIntent = next(check, LivenessActivity.class);
        Activity liveness = AppRunner.start(livenessIntent);
        // Robolectric runs no camera, so the test takes the camera request the liveness screen
        // started and answers it with RESULT_OK and the face() bitmap under "data".
        ShadowActivity.IntentForResult camera = shadowOf(liveness).getNextStartedActivityForResult();
        shadowOf(liveness).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", face()));
        assertTrue(liveness.isFinishing());
        // The liveness screen has finished with a result code, and the test delivers that code
        // back to the check screen with no data, as the system would.
        shadowOf(check).receiveResult(livenessIntent, shadowOf(liveness).getResultCode(), null);

        // The upload runs asynchronously, so the test waits until the check screen finishes with
        // its result.
        AppRunner.await(check::isFinishing);
        // The result comes back as a JSON string under "result_bundle"; retCode "00" is the passed
        // outcome.
        JSONObject result = new JSONObject(shadowOf(check).getResultIntent().getStringExtra("result_bundle"));
        assertEquals("00", result.getString("retCode"));
        assertTrue(result.getString("LKLFaceRecognitionResultPictureURL").startsWith(base + "face/"));
    }

    @Test
    public void resultPageOfAPassedCheckMarksTheUserChecked() {
        User user = new User();
        user.mobilePhone = "13800000001";
        // The flag starts at "0", so the last assert shows that opening the page rewrote it to
        // "2".
        user.userFlag = "0";
        UserDao.getInstance().saveUser(user);
        // Passing idCardResult and photoResult as "00" makes a passed check, and result and
        // message are empty.
        Activity page = Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("result", "")
                .putExtra("idCardResult", "00").putExtra("photoResult", "00").putExtra("message", "")).setup().get();
        assertTrue(AppRunner.visibleTexts(page).contains("恭喜您\n实名认证成功\n"));
        assertEquals(View.GONE, page.findViewById(R.id.face_tip_layout).getVisibility());
        assertEquals("2", UserDao.getInstance().loadUser().userFlag);
    }

    @Test
    public void registerPhotoIsFiledWithTheFaceSaas() throws Exception {
        // The sent bytes are kept so the server's stored copy can be compared byte for byte.
        byte[] photo = jpeg(face());
        Activity page = Robolectric.buildActivity(SampleRegisterResultActivity.class, new Intent()
                .putExtra(SampleRegisterActivity.EXTRA_USERNAME, "zhang_san").putExtra("capture_mode", 0)
                .putExtra(SampleRegisterResultActivity.EXTRA_IMAGE_CONTENT, photo)
                .putExtra(SampleRegisterResultActivity.EXTRA_FACE_EXISTS, true)
                .putExtra(SampleRegisterResultActivity.EXTRA_FACE_RECT, "8 8 40 40")).setup().get();
        // The upload is asynchronous, so the test polls the visible texts until the success
        // message appears.
        AppRunner.await(() -> AppRunner.visibleTexts(page).contains("恭喜您上传成功"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.doLivenessButton).getVisibility());
        // FaceEndpoints.databaseImage returns what the server filed under the username, and it
        // must equal the JPEG sent in the extra.
        assertArrayEquals(photo, FaceEndpoints.databaseImage("zhang_san"));
    }

    /** A picture with something in it: a dark square on a light ground. */
    private static Bitmap face() {
        // The bitmap is 48 by 48, filled with a light colour; the loops then paint x and y from 12
        // to 35, a 24 by 24 dark square in the middle.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 200, 180));
        for (int y = 12; y < 36; y++) {
            for (int x = 12; x < 36; x++) {
                bitmap.setPixel(x, y, Color.rgb(60, 40, 30));
            }
        }
        return bitmap;
    }

    private static byte[] jpeg(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The picture is compressed as JPEG at quality 90; these bytes are both the extra and the
        // expected server copy.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Waits up to 10000 ms for the next activity started from the given screen, then asserts
        // that its class is the expected one.
        Intent next = AppRunner.awaitNextActivity(from, 10000);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Registers a user with the server and signs the app in as that user. */
    private void signIn() throws Exception {
        // AppRunner.signUp registers the phone on the server, and the User is built from the JSON
        // it returns.
        User user = new User(AppRunner.signUp("13812345678", "pw"));
        UserDao.getInstance().saveUser(user);
        ApplicationEx.getInstance().session.loggedIn = true;
    }
}
