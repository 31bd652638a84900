package com.fenvetix.platform.common.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.CrashlyticsUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

/**
 * Builds the requested thumbnail and normal images from the picked picture.
 */
class GetPictureFromAlbumActivity$2 implements Runnable
{
    final GetPictureFromAlbumActivity activity;
    final Uri uri;

    GetPictureFromAlbumActivity$2(GetPictureFromAlbumActivity activity, Uri uri)
    {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        try
        {
            // Without a filesystem path nothing is decoded and no completion message is sent.
            String path = this.activity.getRealPathFromUri(this.uri);
            if (path == null)
                return;
            // The thumbnail is produced only when its parameter contains "x"; only the width sets
            // the target size.
            String sizeParam = this.activity.getParamValue(GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail);
            if ((StringUtil.isNotBlank(sizeParam)) && (sizeParam.contains("x")))
            {
                GetPictureFromAlbumActivity$ImageTypeEnum type = GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail;
                int size = 80;
                int[] widthHeight = this.activity.parseSizeParam(type);
                if (widthHeight[0] != 0)
                    size = widthHeight[0];
                // Never true in this block, since type is thumbnail here.
                if (type == GetPictureFromAlbumActivity$ImageTypeEnum.normal)
                    size = 600;
                File file = new File(path);
                byte[] imageBytes = null;
                if ((file.isFile()) && (file.exists()))
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // The target height keeps the aspect ratio; e.g. a 4000x3000 image at size 80
                    // gives 60 high and a sample size of min(50, 50) = 50.
                    int scaledHeight = (int)((float)height / width * size);
                    int scaledWidth = size;
                    int sampleSize = Math.min(width / scaledWidth, height / scaledHeight);
                    // Images smaller than the target give a ratio of 0, so decode at full size
                    // instead.
                    if (sampleSize == 0)
                        sampleSize = 1;
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap != null)
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] compressed = stream.toByteArray();
                        FileUtil.closeQuietly(stream);
                        bitmap.recycle();
                        imageBytes = compressed;
                    }
                }
                String base64 = "";
                if (imageBytes != null)
                    base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                String outputPath = this.activity.resolveOutputPath(path, type.name());
                // Thumbnails are returned only as base64 and never written to disk.
                if ((StringUtil.isNotBlank(outputPath)) && (type != GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail))
                    GetPictureFromAlbumActivity.writeBytesToFile(imageBytes, outputPath);
                if (StringUtil.isNotBlank(base64))
                {
                    JSONObject json = new JSONObject();
                    if (type == GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail)
                        json.put("base64", "data:image/jpeg;base64," + base64);
                    if (type == GetPictureFromAlbumActivity$ImageTypeEnum.normal)
                        json.put("path", outputPath);
                    this.activity.putResult(type, json);
                }
            }
            // The normal image is processed after the thumbnail in the same task, so both results
            // are in resultJson before completion.
            sizeParam = this.activity.getParamValue(GetPictureFromAlbumActivity$ImageTypeEnum.normal);
            if ((StringUtil.isNotBlank(sizeParam)) && (sizeParam.contains("x")))
            {
                GetPictureFromAlbumActivity$ImageTypeEnum type = GetPictureFromAlbumActivity$ImageTypeEnum.normal;
                int size = 80;
                int[] widthHeight = this.activity.parseSizeParam(type);
                if (widthHeight[0] != 0)
                    size = widthHeight[0];
                // The normal size is always 600, whatever width the parameter gives.
                if (type == GetPictureFromAlbumActivity$ImageTypeEnum.normal)
                    size = 600;
                File file = new File(path);
                byte[] imageBytes = null;
                if ((file.isFile()) && (file.exists()))
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    int scaledHeight = (int)((float)height / width * size);
                    int scaledWidth = size;
                    int sampleSize = Math.min(width / scaledWidth, height / scaledHeight);
                    if (sampleSize == 0)
                        sampleSize = 1;
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                    if (bitmap != null)
                    {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] compressed = stream.toByteArray();
                        FileUtil.closeQuietly(stream);
                        bitmap.recycle();
                        imageBytes = compressed;
                    }
                }
                String base64 = "";
                if (imageBytes != null)
                    base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                String outputPath = this.activity.resolveOutputPath(path, type.name());
                if ((StringUtil.isNotBlank(outputPath)) && (type != GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail))
                    GetPictureFromAlbumActivity.writeBytesToFile(imageBytes, outputPath);
                if (StringUtil.isNotBlank(base64))
                {
                    JSONObject json = new JSONObject();
                    if (type == GetPictureFromAlbumActivity$ImageTypeEnum.thumbnail)
                        json.put("base64", "data:image/jpeg;base64," + base64);
                    if (type == GetPictureFromAlbumActivity$ImageTypeEnum.normal)
                        json.put("path", outputPath);
                    this.activity.putResult(type, json);
                }
            }
            // Posted only after both passes so the handler sees the full result.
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
        Looper.loop();
    }
}
