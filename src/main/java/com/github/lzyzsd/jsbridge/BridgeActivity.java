/*
 * Short-lived screen that starts the camera for one photo written to a cache file. When the camera
 * returns, it decodes the photo and hands the bitmap to TakePicture. It then closes whether or not
 * a photo came back.
 */
package com.github.lzyzsd.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * 调起相机拍照，照片交给TakePicture回传
 */
public class BridgeActivity extends Activity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every creation, including after recreation, so onActivityResult always has the
        // file to read.
        photoFile = new File(getCacheDir(), "bridge_photo.jpg");
        // Only on a fresh start: after recreation the camera request is already under way, and
        // starting it again would open a second camera.
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app writes to the file through a content URI, with write access granted
            // by the flag below.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, LKLForZxFileProvider.LKLGetUriForFile(this, photoFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK) {
            // Decoding gives null when the file cannot be read as an image, and then nothing is
            // handed on.
            Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath());
            if (bitmap != null) {
                TakePicture.getInstance().getBitmap(bitmap);
            }
        }
        // Runs for every result, so a cancelled camera also closes this screen.
        finish();
    }
}
