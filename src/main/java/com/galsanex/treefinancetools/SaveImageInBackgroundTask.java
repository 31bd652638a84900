/*
 * Saves a Bitmap as a PNG through the MediaStore on a background thread, then shows a toast on the
 * UI thread. The file name, path and timestamp are fixed when the task is constructed, and the
 * target folder is created then too. doInBackground fills the result code and Uri in the shared
 * data object, and onPostExecute reads that code to choose the success or failure message.
 */
package com.galsanex.treefinancetools;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 保存图片实现.
 *
 */
public class SaveImageInBackgroundTask extends
        AsyncTask<SaveImageInBackgroundData, Void, SaveImageInBackgroundData> {

    /**
     * 文件夹名称.
     */
    private static final String SCREENSHOTS_DIR_NAME = "Kestrel";

    /**
     * 文件名格式.
     */
    private static final String SCREENSHOT_FILE_NAME_TEMPLATE = "Kestrel_%s.png";

    /**
     * 路径格式.
     */
    private static final String SCREENSHOT_FILE_PATH_TEMPLATE = "%s/%s/%s";

    /**
     * Path格式.
     */
    private static final String SCREENSHOT_DIR_PATH = "%s/%s";

    /**
     * Full path under the public DCIM folder, in the form
     * DCIM/Kestrel/Kestrel_yyyy-MM-dd-HH-mm-ss.png.
     */
    private String mImageFilePath;
    private String mImageFileName;
    /**
     * This time is captured once in the constructor, so the file name and all three MediaStore
     * date columns share it, even if the task runs later.
     */
    private long mImageTime;

    /**
     * 构造器.
     */
    public SaveImageInBackgroundTask() {
        mImageTime = System.currentTimeMillis();
        String imageDate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
                .format(new Date(mImageTime));
        String dirPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        mImageFileName = String.format(SCREENSHOT_FILE_NAME_TEMPLATE, imageDate);
        mImageFilePath = String.format(SCREENSHOT_FILE_PATH_TEMPLATE, dirPath,
                SCREENSHOTS_DIR_NAME, mImageFileName);

        // 检查文件夹是否存在
        File file = new File(String.format(SCREENSHOT_DIR_PATH, dirPath,
                SCREENSHOTS_DIR_NAME));
        if (!file.exists()) {
            // 创建文件夹
            file.mkdirs();
        }
    }

    /**
     * Only a call with exactly one argument is processed; with any other count, null is returned.
     */
    @Override
    protected SaveImageInBackgroundData doInBackground(
            SaveImageInBackgroundData... params) {
        SaveImageInBackgroundData data = null;
        if (params.length == 1) {
            data = params[0];
            Context context = data.context;
            Bitmap image = data.image;
            try {
                ContentValues values = new ContentValues();
                ContentResolver resolver = context.getContentResolver();
                // The row is inserted with the precomputed path, name, timestamps and PNG MIME
                // type, before any bytes are written.
                values.put(MediaStore.Images.ImageColumns.DATA, mImageFilePath);
                values.put(MediaStore.Images.ImageColumns.TITLE, mImageFileName);
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, mImageFileName);
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mImageTime);
                values.put(MediaStore.Images.ImageColumns.DATE_ADDED, mImageTime);
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, mImageTime);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // The image bytes are written through the Uri returned by insert, rather than by
                // opening the file directly.
                OutputStream out = resolver.openOutputStream(uri);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                values.clear();
                // The size column can only be filled after the stream is closed, because it reads
                // the length of the file at the stored path.
                values.put(MediaStore.Images.Media.SIZE, new File(mImageFilePath).length());
                resolver.update(uri, values, null, null);
                data.imageUri = uri;
                // A result of 0 means success and 1 means any exception was caught; onPostExecute
                // treats any value above 0 as failure.
                data.result = 0;
            } catch (Exception e) {
                e.printStackTrace();
                data.result = 1;
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(SaveImageInBackgroundData params) {
        if (params.result > 0) {
            notifySaveImgError(params.context);
        } else {
            notifySaveImgSuccess(params.context);
        }
    }

    /**
     * 提示保存失败.
     */
    public void notifySaveImgError(Context context) {
        ToastUtils.showShort(context, "保存图片失败!请确保Kestrel有写储存卡的权限。");
    }

    /**
     * 提示保存成功.
     */
    public void notifySaveImgSuccess(Context context) {
        ToastUtils.showShort(context, "保存图片成功!位置:" + mImageFilePath);
    }
}
