/*
 * Tests GetPictureFromAlbumActivity, which starts the album picker for a result as soon as it
 * opens. After a pick it either starts a crop step, when the "data" JSON asks for a crop, or
 * finishes straight away. The tests deliver each result with receiveResult and poll the main
 * looper until the screen finishes. They then read the RESULT_OK intent, whose "data" extra is
 * JSON describing the saved copy. Setup marks a user as signed in, reports external storage as
 * mounted and installs MediaStoreStandIn, which maps picked URIs to files.
 */
package com.fenvetix.platform.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.stubs.MediaStoreStandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** A picture picked from the album goes through the crop step and comes back with its saved copy. */
@RunWith(RobolectricTestRunner.class)
public class GetPictureFromAlbumActivityTest {

    private ApplicationEx app;

    @Before
    public void signedInWithStorage() {
        app = ApplicationEx.getInstance();
        app.session.loggedIn = true;
        app.session.user = new User();
        // Storage is reported as mounted, and picked files are placed under its directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn.install();
    }

    @Test
    public void croppedPictureComesBackSaved() throws Exception {
        // Registers the file with MediaStoreStandIn and gets back the content URI that the album
        // would return.
        Uri picked = MediaStoreStandIn.add(new File(Environment.getExternalStorageDirectory(), "IMG_1.jpg"));

        GetPictureFromAlbumActivity screen = Robolectric.buildActivity(GetPictureFromAlbumActivity.class,
                new Intent(app, GetPictureFromAlbumActivity.class).putExtra("data", "{\"crop\":\"120x0\"}")).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // A size without a height crops to the default height of 80.
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        assertEquals(120, crop.intent.getIntExtra("outputX", 0));
        assertEquals(80, crop.intent.getIntExtra("outputY", 0));
        // The crop result is a 120x80 bitmap in the "data" extra, as the crop step returns it.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888)));
        // Waits up to 500 rounds of 20 ms, about 10 seconds, for the screen to save the picture
        // and finish.
        for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result's "data" JSON holds an origin object with a jpeg data URL and the path of the
        // saved file.
        JSONObject origin = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("data")).getJSONObject("origin");
        assertTrue(origin.getString("base64").startsWith("data:image/jpeg;base64,"));
        // The file at that path must decode to the cropped size, 120x80.
        Bitmap saved = BitmapFactory.decodeFile(origin.getString("path"));
        assertEquals(120, saved.getWidth());
        assertEquals(80, saved.getHeight());
    }

    @Test
    public void albumOpensWithoutTheCameraPermission() throws Exception {
        PackageManager pm = app.getPackageManager();
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> permissions = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        permissions.remove(Manifest.permission.CAMERA);
        // CAMERA is removed from the requested permissions and the package info is reinstalled, so
        // the screen sees a manifest without it.
        info.requestedPermissions = permissions.toArray(new String[0]);
        shadowOf(pm).installPackage(info);

        GetPictureFromAlbumActivity screen = Robolectric.buildActivity(GetPictureFromAlbumActivity.class,
                new Intent(app, GetPictureFromAlbumActivity.class)).setup().get();
        // Even without CAMERA, the screen still starts ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void pictureWithoutAFilePathComesBackEmpty() throws Exception {
        // Id 99 was never added to MediaStoreStandIn, so no file path can be found for this URI.
        Uri unknown = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99");

        GetPictureFromAlbumActivity screen = Robolectric.buildActivity(GetPictureFromAlbumActivity.class,
                new Intent(app, GetPictureFromAlbumActivity.class).putExtra("data", "{\"thumbnail\":\"80x80\"}")).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unknown));
        // Waits up to 250 rounds of 20 ms, about 5 seconds, for the screen to finish.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertTrue("the screen stayed open", screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Without a file to work from, the result is still RESULT_OK, with an empty JSON object as
        // its data.
        assertEquals("{}", shadowOf(screen).getResultIntent().getStringExtra("data"));
    }
}
