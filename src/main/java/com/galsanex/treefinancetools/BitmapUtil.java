package com.galsanex.treefinancetools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class BitmapUtil {

    /**
     * Decodes a Base64 image and saves it to the gallery through the task; text that is no image gets
     * the task's failure notice.
     */
    public static void saveBase64Imge(String base64, Activity activity, SaveImageInBackgroundTask task) {
        Bitmap image = null;
        try {
            // Bad Base64 throws IllegalArgumentException, and bytes that aren't an image decode to
            // null. Both end in the task's failure notice.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (image == null) {
            task.notifySaveImgError(activity);
            return;
        }
        SaveImageInBackgroundData data = new SaveImageInBackgroundData();
        data.context = activity;
        data.image = image;
        task.execute(data);
    }
}
