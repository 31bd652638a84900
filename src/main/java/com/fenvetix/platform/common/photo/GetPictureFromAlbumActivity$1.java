package com.fenvetix.platform.common.photo;

import android.graphics.Bitmap;
import android.os.Looper;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashlyticsUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import android.os.Environment;
import android.util.Base64;

import org.json.JSONObject;

/**
 * Stores the cropped bitmap and adds it to the activity's result.
 */
class GetPictureFromAlbumActivity$1 implements Runnable
{
    final GetPictureFromAlbumActivity activity;
    final Bitmap bitmap;

    GetPictureFromAlbumActivity$1(GetPictureFromAlbumActivity activity, Bitmap bitmap)
    {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        // The worker thread gets its own looper before any code on it may need one.
        Looper.prepare();
        try
        {
            if (this.bitmap != null)
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                this.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                byte[] bytes = stream.toByteArray();
                FileUtil.closeQuietly(stream);
                if (bytes != null)
                {
                    // The file is named after the logged-in user's mobile number, or ".jpg" alone
                    // with no user.
                    User user = ApplicationEx.getInstance().session.user;
                    String userName = "";
                    if (user != null)
                        userName = user.mobilePhone;
                    String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                    String outputPath = String.format("%s%s%s", new Object[] { this.activity.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(), File.separator, userName + ".jpg" });
                    GetPictureFromAlbumActivity$ImageTypeEnum key = GetPictureFromAlbumActivity$ImageTypeEnum.crop;
                    // The path is passed through resolveOutputPath so "type" and storageDir rules
                    // apply to it as well.
                    outputPath = this.activity.resolveOutputPath(outputPath, key.name());
                    if (StringUtil.isNotBlank(outputPath))
                        GetPictureFromAlbumActivity.writeBytesToFile(bytes, outputPath);
                    if ((StringUtil.isNotBlank(base64)) && (StringUtil.isNotBlank(outputPath)))
                    {
                        JSONObject json = new JSONObject();
                        json.put("base64", "data:image/jpeg;base64," + base64);
                        json.put("path", outputPath);
                        this.activity.putResult(GetPictureFromAlbumActivity$ImageTypeEnum.crop, json);
                    }
                }
            }
            // Removing pending messages first keeps a single completion message queued.
            this.activity.handler.removeMessages(4000);
            this.activity.handler.sendEmptyMessage(4000);
        }
        catch (EOFException e)
        {
            e.printStackTrace();
            CrashlyticsUtil.logException(e);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // loop() blocks this worker thread until its looper is quit.
        Looper.loop();
    }
}
