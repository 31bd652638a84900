/*
 * Stand-in for the capture screen of the closed SenseTime liveness SDK, which can't be had here (nor its
 * native detector). Instead of guiding the user through the motions it takes one picture with the
 * phone's camera app (ACTION_IMAGE_CAPTURE), writes the picture it was given as JPEG into the folder
 * named by EXTRA_RESULT_PATH, keeps it as the last detection's image (MotionLivenessApi) and returns
 * RESULT_OK; without a picture it returns RESULT_CANCELED.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.sensetime.library.finance.liveness.MotionLivenessApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class LivenessActivity extends Activity {

    public static final String EXTRA_RESULT_PATH = "com.sensetime.liveness.resultPath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap picture = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        int result = RESULT_CANCELED;
        if (picture != null) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            byte[] image = jpeg.toByteArray();
            File dir = new File(getIntent().getStringExtra(EXTRA_RESULT_PATH));
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "0.jpg"))) {
                out.write(image);
                MotionLivenessApi.getInstance().setLastDetectImages(Collections.singletonList(image));
                result = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(result);
        finish();
    }
}
