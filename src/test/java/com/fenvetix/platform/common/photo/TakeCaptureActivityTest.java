/*
 * Drives TakeCaptureActivity end to end under Robolectric: it marks a user as logged in, declares
 * the camera feature and a resolvable capture app, installs MediaStoreStandIn, then starts the
 * screen asking for an 80x80 thumbnail. It catches the capture intent the screen starts for a
 * result, writes a 400x300 JPEG to the file path the content resolver reports for the output Uri,
 * and hands back RESULT_OK. It then pumps the main looper until the screen finishes, decodes the
 * base64 data URL from the result JSON and checks the thumbnail size.
 */
package com.fenvetix.platform.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.stubs.MediaStoreStandIn;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The "Camera" business returns the photo the camera app took, scaled as asked. */
@RunWith(RobolectricTestRunner.class)
public class TakeCaptureActivityTest {

    @Test
    public void photoComesBackAsAThumbnail() throws Exception {
        ApplicationEx app = ApplicationEx.getInstance();
        // Session, camera feature and mounted storage are all set before the screen is built, so
        // the activity sees them when it is created.
        app.session.loggedIn = true;
        app.session.user = new User();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn.install();
        // Registering a ResolveInfo for ACTION_IMAGE_CAPTURE gives the package manager a camera
        // app to report, so the capture intent has a target.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.android.camera";
        cameraApp.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);

        TakeCaptureActivity screen = Robolectric.buildActivity(TakeCaptureActivity.class,
                new Intent(app, TakeCaptureActivity.class).putExtra("data", "{\"thumbnail\":\"80x80\"}")).setup().get();
        // getNextStartedActivityForResult returns null if the screen started nothing for a result,
        // so a missing launch shows up as a NullPointerException on the next line.
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera app writes a 400x300 photo where it was told to.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The DATA column of the row behind the output Uri holds the file path the photo has to be
        // written to.
        Cursor row = app.getContentResolver().query(output, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real JPEG with a 4:3 shape, so the scaling can be checked for keeping the aspect
        // ratio.
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        FileOutputStream out = new FileOutputStream(row.getString(0));
        row.close();
        out.write(jpeg.toByteArray());
        out.close();
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Each turn runs queued main-looper work and sleeps 20 ms; after 500 turns, about 10
        // seconds, the loop gives up and the assertions below fail.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JSONObject result = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("data"));
        String thumbnail = result.getJSONObject("thumbnail").getString("base64");
        assertTrue(thumbnail.startsWith("data:image/jpeg;base64,"));
        byte[] bytes = Base64.decode(thumbnail.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        Bitmap scaled = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The 80x80 request acts as a bounding box here: 400x300 scaled by 80/400 = 0.2 gives
        // 80x60, so the height check proves the ratio was kept.
        assertEquals(80, scaled.getWidth());
        assertEquals(60, scaled.getHeight());
    }
}
