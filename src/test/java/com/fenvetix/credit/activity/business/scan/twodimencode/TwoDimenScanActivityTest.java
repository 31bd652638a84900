/*
 * Robolectric tests feed real QR codes made by ZXing's QRCodeWriter into TwoDimenScanActivity by
 * two routes: as a PNG registered with MediaStoreStandIn and returned from the album picker, and
 * as a raw preview frame handed to the shadow camera's callback. The type in the launch bundle
 * decides what happens to the decoded text: pubpay returns it to the caller, and insurance opens a
 * third-party web page. Decoding finishes off the main thread, so awaitFinish keeps idling the
 * main looper until the activity finishes.
 */
package com.fenvetix.credit.activity.business.scan.twodimencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;

import com.fenvetix.credit.AppRunner;
import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.stubs.MediaStoreStandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** QR codes from the camera and the album are decoded for real and handled by the scan business type. */
@RunWith(RobolectricTestRunner.class)
public class TwoDimenScanActivityTest {

    @Before
    public void signedInWithACamera() {
        ApplicationEx app = ApplicationEx.getInstance();
        app.session.loggedIn = true;
        app.session.user = new User();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreStandIn.install();
    }

    @Test
    public void payCodeFromTheAlbumIsReturnedToTheCaller() throws Exception {
        TwoDimenScanActivity scan = scanAlbumImage("pubpay", "6225880012345678");

        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // The decoded result comes back as one JSON string under result_bundle, not as separate
        // extras.
        JSONObject result = new JSONObject(shadowOf(scan).getResultIntent().getStringExtra("result_bundle"));
        assertEquals("6225880012345678", result.getString("barcode"));
    }

    @Test
    public void payCodeSeenByTheCameraIsReturnedToTheCaller() throws Exception {
        TwoDimenScanActivity scan = openScanner("pubpay");
        // Nothing creates a real surface here, so the surface callback is called by hand;
        // afterwards the manager's private camera field is read to reach its shadow.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.activity_capture_preview_view)).getHolder());
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");

        // A 640x480 preview frame (Y plane, then chroma) with the code inside the scan frame.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        // The frame holds 640*480*3/2 = 460800 bytes: 307200 luma bytes, then chroma. Filling it
        // with 255 makes the background white.
        Arrays.fill(frame, (byte) 255);
        BitMatrix matrix = new QRCodeWriter().encode("6225880012345678", BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Byte (row * 640 + column) of the Y plane. The 300 px code covers columns 170-469
                // and rows 90-389, leaving 170 px on each side and 90 px above and below, so it
                // sits in the middle of the frame.
                frame[(90 + y) * 640 + 170 + x] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        // Hands the frame to the preview callback, as a camera would deliver it.
        shadowOf(camera).invokePreviewCallback(frame);
        awaitFinish(scan);

        JSONObject result = new JSONObject(shadowOf(scan).getResultIntent().getStringExtra("result_bundle"));
        assertEquals("6225880012345678", result.getString("barcode"));
    }

    @Test
    public void policyCodeOpensTheInsurerPage() throws Exception {
        TwoDimenScanActivity scan = scanAlbumImage("insurance", "productCode=P1&partnerCode=C2&checkNo=a b");

        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(ThirdPartyWebActivity.class.getName(), page.getComponent().getClassName());
        // The scanned query is appended after AccessChannel in its own order, and the space in "a
        // b" is sent percent-encoded as %20.
        assertTrue(page.getStringExtra("url").endsWith("&AccessChannel=koala&productCode=P1&partnerCode=C2&checkNo=a%20b"));
    }

    @Test
    public void albumPictureTheStoreHasNoPathForShowsTheDecodeFailToast() throws Exception {
        // A blank 240x240 picture holds no code, so the first pick ends with the no-code text on
        // screen.
        File blank = File.createTempFile("blank", ".png");
        FileOutputStream out = new FileOutputStream(blank);
        Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        TwoDimenScanActivity scan = openScanner("pubpay");
        pick(scan, MediaStoreStandIn.add(blank));
        AppRunner.await(() -> AppRunner.visibleTexts(scan).contains(scan.getString(R.string.scan_no_two_dimen)));

        // no row for this picture: the earlier picture is not decoded again
        pick(scan, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99"));
        // Id 99 was never added to MediaStoreStandIn. The check reads the latest toast, which is a
        // different message from the no-code text the first pick left on screen.
        AppRunner.await(() -> scan.getString(R.string.result_decode_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static TwoDimenScanActivity openScanner(String type) throws Exception {
        Bundle business = new Bundle();
        // The business type travels as a JSON string under data inside the BUSINESS_BUNDLE_KEY
        // bundle.
        business.putString("data", new JSONObject().put("type", type).put("title", "扫一扫").toString());
        return Robolectric.buildActivity(TwoDimenScanActivity.class,
                new Intent(ApplicationEx.getInstance(), TwoDimenScanActivity.class)
                        .putExtra("BUSINESS_BUNDLE_KEY", business)).setup().get();
    }

    /** Opens the scanner for the business type, picks a QR image of the text and waits for the scan to end. */
    private static TwoDimenScanActivity scanAlbumImage(String type, String text) throws Exception {
        // The image is registered before the scanner opens, so its URI is ready when the picker
        // result is delivered.
        Uri image = MediaStoreStandIn.add(qrImage(text));
        TwoDimenScanActivity scan = openScanner(type);
        pick(scan, image);
        awaitFinish(scan);
        return scan;
    }

    private static void pick(TwoDimenScanActivity scan, Uri image) {
        scan.findViewById(R.id.viewfinder_view_open_album_imageview).performClick();
        // The album icon starts a picker for a result; the test answers that request directly with
        // the image URI, in place of a picker app.
        Intent pick = shadowOf(scan).getNextStartedActivityForResult().intent;
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** Decoding runs on worker threads that post back to the main looper. */
    private static void awaitFinish(Activity scan) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. Each round runs the messages the decoding
        // threads have posted to the main looper.
        for (int i = 0; i < 500 && !scan.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(scan.isFinishing());
    }

    private static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        // The code is 240x240 modules at one pixel each. Pixel i is at column i % 240, row i /
        // 240, opaque black when set and white otherwise; for example i = 241 is column 1, row 1.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 240, i / 240) ? 0xFF000000 : 0xFFFFFFFF;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Written as a real PNG file so the activity decodes it the same way it would decode an
        // album picture.
        File file = File.createTempFile("qrcode", ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(png.toByteArray());
        out.close();
        return file;
    }
}
