/*
 * Stand-in for the SaaS client of the closed "cytalin" face SDK, which can't be had here.
 * uploadUserImage posts the image to mURLUploadUserImage as JSON
 * {"user_name", "image_type", "image_content" (Base64)} and returns the "rtn" of the JSON answer
 * (0: filed in the user's database; negative: refused). A timeout is a TimeoutException; no answer
 * or an unreadable one is an IOException.
 */
package com.cytalin.face.livenessdetectorsdk.saasclient;

import android.util.Base64;

import com.cytalin.face.livenessdetectorsdk.datatype.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeoutException;

public class SaasClient {
    public String mURLUploadUserImage;
    private final UserInfo userInfo;

    public SaasClient(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int uploadUserImage(int imageType, byte[] imageContent) throws TimeoutException, IOException {
        try {
            JSONObject request = new JSONObject()
                    .put("user_name", userInfo.userName)
                    .put("image_type", imageType)
                    .put("image_content", Base64.encodeToString(imageContent, Base64.NO_WRAP));
            HttpURLConnection connection = (HttpURLConnection) new URL(mURLUploadUserImage).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8)).getInt("rtn");
        } catch (SocketTimeoutException e) {
            throw new TimeoutException(e.getMessage());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
