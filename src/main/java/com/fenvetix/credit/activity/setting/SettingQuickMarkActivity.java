/*
 * Fetches a QR-code image from the server as a Base64 string in the response's "avatar" field,
 * decodes it to a Bitmap and shows it. A spinner stays up until the decode attempt finishes. The
 * screen needs no login, and a failed request shows its error message as a toast.
 */
package com.fenvetix.credit.activity.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.AppBaseActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.SettingRequestFactory;

import org.json.JSONException;

public class SettingQuickMarkActivity extends AppBaseActivity {

    private ProgressBar progressBar;
    private TextView hintTextView;

    ImageView qrImageView;


    @Override
    protected final boolean requiresLogin() {
        return false;
    }


    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_quick_mark);
        hintTextView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progress);


        navigationBar.setTitle(R.string.setting_quick_mark);

        qrImageView = (ImageView) findViewById(R.id.iv_quick_mark);


        SettingRequestFactory.createAppTwowcode(this, new HttpCallback() {
            @Override
            public final void onSuccess(HttpResponse response) {
                super.onSuccess(response);
                String quickMark = null;
                try {
                    // A missing "avatar" key throws JSONException, which skips decodeBitmap, so
                    // the spinner stays visible and no image is set.
                    quickMark = ((BusinessDefaultResponse) response).retData.getString("avatar");
                    qrImageView.setImageBitmap(decodeBitmap(quickMark));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public final void onFailure(HttpResponse response, Throwable error) {
                super.onFailure(response, error);
                // Only a toast is shown on this path; the spinner is not hidden here.
                ToastUtil.show(SettingQuickMarkActivity.this, error.getMessage());
            }
        }).execute();
    }

    /**
     * Decodes the string as Base64 with default flags and turns the bytes into a Bitmap. Any
     * exception, such as malformed Base64 or null input, is caught and null is returned. Null is
     * also returned when BitmapFactory cannot parse the bytes.
     */
    public final Bitmap decodeBitmap(String quickMark) {
        Bitmap bitmap = null;
        byte[] bitmapArray;
        try {
            bitmapArray = Base64.decode(quickMark, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after every decode attempt, successful or not, swapping the spinner for the hint
        // text. Because of this, any caller of decodeBitmap also changes the screen.
        progressBar.setVisibility(View.GONE);
        hintTextView.setVisibility(View.VISIBLE);
        return bitmap;
    }
}
