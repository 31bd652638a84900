/*
 * Shows a captured photo passed in the launching intent, outlines the face when one was reported,
 * and uploads the photo in the background. onCreate reads the username, capture mode, image bytes
 * and face data from the extras and wires the three buttons. It then either asks for a retake (an
 * ID card photo with no face) or starts UploadUserImageTask. The task shows a non-cancelable
 * progress dialog, calls SaasClient off the main thread, and maps the return code to a status
 * message, revealing the liveness button only on success.
 */
package com.fenvetix.credit.activity.yitu.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.yitu.MainRelaseActivity;
import com.fenvetix.platform.common.PropertiesUtil;
import com.cytalin.face.livenessdetectorsdk.datatype.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.datatype.UserInfo;
import com.cytalin.face.livenessdetectorsdk.saasclient.SaasClient;
import com.cytalin.face.livenessdetectorsdk.utilities.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * 注册结果页面
 * <p>
 * 如果上传照片成功，则引导用户进行活体检测。 - 如果上传照片失败，则引导用户继续上传照片。
 */
public class SampleRegisterResultActivity extends Activity {

    public static final String TAG = SampleRegisterResultActivity.class.getSimpleName();
    public static final String EXTRA_IMAGE_CONTENT = "image_content";
    public static final String EXTRA_FACE_EXISTS = "face_exists";
    public static final String EXTRA_FACE_RECT = "face_rect";

    /**
     * Photo type sent to uploadUserImage; only capture mode 0 sets it.
     */
    public static final int ID_CARD_PHOTO = 2;

    private ImageView captureImageView;
    private TextView captureImageTextView;
    private Button retakeButton;
    private Button confirmButton;
    private Button doLivenessButton;

    private String username;
    /**
     * Keeps its default of 0 for any capture mode other than 0.
     */
    private int photoType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_register_result);

        captureImageView = (ImageView) findViewById(R.id.captureImageImageView);
        captureImageTextView = (TextView) findViewById(R.id.captureImageTextView);
        retakeButton = (Button) findViewById(R.id.retakeButton);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        doLivenessButton = (Button) findViewById(R.id.doLivenessButton);

        Bundle extras = getIntent().getExtras();

        username = extras.getString(SampleRegisterActivity.EXTRA_USERNAME);
        Log.i(TAG, "Username: " + username);

        // Bundle.getInt returns 0 when the extra is missing, which selects the ID card photo type.
        final int captureMode = extras.getInt("capture_mode");
        // capture mode 0: ID card photo
        if (captureMode == 0) {
            photoType = ID_CARD_PHOTO;
        } else {
            Log.wtf(TAG, "Illegal Capture Mode");
        }

        byte[] imageContent = extras.getByteArray(SampleRegisterResultActivity.EXTRA_IMAGE_CONTENT);
        // The bitmap is only for display; the same byte array is what gets uploaded.
        Bitmap capturedBitmap = BitmapFactory.decodeByteArray(imageContent, 0, imageContent.length);

        boolean faceExists = extras.getBoolean(EXTRA_FACE_EXISTS);
        if (faceExists) {
            // Decoded bitmaps may be immutable, so a mutable ARGB_8888 copy is made for the Canvas
            // to draw on, and the original bytes stay unmarked.
            Bitmap copiedBitmap = capturedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(copiedBitmap);

            Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            rectPaint.setColor(Color.BLACK);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(10.0f);

            String faceRectStr = extras.getString(EXTRA_FACE_RECT);
            // The extra must be in Rect.flattenToString form, e.g. "10 20 110 220" for left 10,
            // top 20, right 110, bottom 220.
            Rect rect = Rect.unflattenFromString(faceRectStr);

            canvas.drawRect(rect, rectPaint);
            captureImageView.setImageBitmap(copiedBitmap);
        } else {
            captureImageView.setImageBitmap(capturedBitmap);
        }

        // 绑定按钮点击监听器

        // 点击重新拍摄, 跳转到拍摄界面
        retakeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relaunches capture with the same username and mode, and finishes this screen so
                // that pressing back does not return to the old result.
                Intent intent = new Intent(getActivity(), SampleImageCaptureActivity.class);
                intent.putExtra(SampleRegisterActivity.EXTRA_USERNAME, username);
                intent.putExtra("capture_mode", captureMode);
                startActivity(intent);
                finish();
            }

        });

        // 点击确定, 直接退出
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 开始活体检测
        doLivenessButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the username is forwarded to the liveness screen; the image is not.
                Intent intent = new Intent(getActivity(), MainRelaseActivity.class);
                intent.putExtra(SampleRegisterActivity.EXTRA_USERNAME, username);
                startActivity(intent);
                finish();
            }
        });

        // An ID card photo without a face is not uploaded; every other case goes to the server.
        if (photoType == ID_CARD_PHOTO && !faceExists) {
            captureImageTextView.setText("证件照中没有人脸, 请重新拍摄");
        } else {
            new UploadUserImageTask(username, photoType, imageContent).execute();
        }
    }

    private Activity getActivity() {
        return this;
    }

    /**
     * The third constructor argument is the photo type from onCreate. It is stored under the name
     * captureMode and sent as uploadUserImage's first argument.
     */
    private class UploadUserImageTask extends AsyncTask<Void, Void, Integer> {

        private String username;
        private int captureMode;
        private byte[] imageContent;
        private ProgressDialog progressDialog;

        UploadUserImageTask(String username, int captureMode, byte[] imageContent) {
            this.username = username;
            this.captureMode = captureMode;
            this.imageContent = imageContent;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The last two arguments make the dialog indeterminate and non-cancelable, so the user
            // waits until onPostExecute dismisses it.
            progressDialog = ProgressDialog.show(SampleRegisterResultActivity.this,
                    "正在注册", "请稍等...", true, false);
        }

        @Override
        protected Integer doInBackground(Void... nothing) {
            SaasClient saasClient = new SaasClient(new UserInfo(username, AccessInfo.getInstance()));
            // The endpoint is the configured base URL with this path appended directly, so the
            // base must end with '/'.
            saasClient.mURLUploadUserImage = PropertiesUtil.getFaceSaasUrl()
                    + "face/v1/application/identity_verification/user/upload_database_image";
            // Returned unchanged when the upload times out or cannot connect, which leads to the
            // generic failure message.
            int returnCode = -1;
            try {
                returnCode = saasClient.uploadUserImage(captureMode, imageContent);
            } catch (TimeoutException e) {
                LogUtil.e(TAG, "上传登记照片超时", e);
            } catch (IOException e) {
                LogUtil.e(TAG, "无法连接服务器", e);
            }
            return returnCode;
        }

        @Override
        protected void onPostExecute(Integer returnCode) {
            super.onPostExecute(returnCode);
            progressDialog.dismiss();
            // A code of 0 means success: the liveness button appears and retake is hidden. Codes
            // -6008 and -4600 ask for a clearer photo. Any other code, including -1 from
            // doInBackground, shows the generic failure text.
            if (returnCode == 0) {
                captureImageTextView.setText("恭喜您上传成功");
                doLivenessButton.setVisibility(View.VISIBLE);
                retakeButton.setVisibility(View.INVISIBLE);
            } else if (returnCode == -6008 || returnCode == -4600) {
                captureImageTextView.setText("请上传清晰的照片");
            } else {
                captureImageTextView.setText("抱歉，上传失败");
            }
        }

    }

}
