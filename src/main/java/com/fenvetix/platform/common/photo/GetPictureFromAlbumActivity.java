/*
 * Lets a caller pick an image from the media album and returns it as JSON through this activity's
 * result. The JSON parameters arrive as the "data" string extra. pickPicture checks the read
 * permission and the SD card, then launches the picker. If a crop size is requested, the picked
 * image goes to the system crop activity; otherwise a worker thread decodes thumbnail and normal
 * images from the file. Each worker fills the shared resultJson through putResult and then posts
 * message 4000, and MyHandler returns that JSON as the "data" extra and finishes.
 */
package com.fenvetix.platform.common.photo;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.graphics.BitmapFactory;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashlyticsUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.ui.dialog.AlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPictureFromAlbumActivity extends BaseActivity
{
    /**
     * Both request codes are constants, so they can serve as the case labels in onActivityResult.
     */
    private final int pickRequestCode = 1000;
    private final int cropRequestCode = 2000;
    private String storageDir;
    /**
     * Starts empty, so getParamValue yields "" for every key when the launching intent had no
     * "data" extra.
     */
    private String intentData = "";
    /**
     * Written by the worker threads and serialized by MyHandler once message 4000 arrives, so
     * every putResult call must come before that message is sent.
     */
    JSONObject resultJson = new JSONObject();

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        // The translucent theme lets the picker, crop screen or alert appear with no visible
        // screen of this activity behind it.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        if (getIntent() != null && getIntent().hasExtra("data"))
        {
            intentData = getIntent().getStringExtra("data");
        }

        // Non-crop outputs are written under this directory unless the "type" parameter redirects
        // them (see resolveOutputPath).
        this.storageDir = String.format("%s%s%s",
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                File.separator, "fenvetix");

        pickPicture();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reopens the picker but does not re-read the "data" extra, so the earlier
        // parameters stay in effect.
        pickPicture();
    }

    /**
     * Opening the album is gated on the storage read permission and a mounted SD card; either
     * failure shows an alert instead.
     */
    private void pickPicture() {
        boolean openAlbum = true;
        String msg = null;

        PackageManager pm = getPackageManager();
        // The permission is only checked here and never requested, so a missing grant always ends
        // in the reminder alert.
        boolean permission = (PackageManager.PERMISSION_GRANTED
                == pm.checkPermission("android.permission.READ_EXTERNAL_STORAGE", getPackageName()));

        if (!permission) {
            msg = getString(R.string.plat_open_album_reminder);
            openAlbum = false;
        } else if (!FileUtil.isSdCardMounted()) {
            openAlbum = false;
            msg = getString(R.string.plat_takepicture_sdcard_no_exist_reminder);
        }
        if (openAlbum) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            startActivityForResult(intent, pickRequestCode);
        } else {
            showAlert(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop finishes without calling setResult, so the caller receives no
        // "data" extra.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            Uri uri;
            ScheduledExecutorService threadPool;
            switch (requestCode) {
                case pickRequestCode:
                    uri = data.getData();
                    // A "crop" parameter takes precedence, and "thumbnail" and "normal" are then
                    // ignored for this pick.
                    if (StringUtil.isNotBlank(getParamValue(ImageTypeEnum.crop))) {
                        int width = 80;
                        int height = 80;
                        String str = getParamValue(ImageTypeEnum.crop);
                        if (StringUtil.isNotBlank(str) && str.contains("x")) {
                            int[] widthHeight = parseSizeParam(ImageTypeEnum.crop);
                            // A zero part falls back to 80, so "0x50" gives a 80x50 crop and
                            // "120x90" gives 120x90. Integer.parseInt throws NumberFormatException
                            // on non-digits.
                            width = widthHeight[0] == 0 ? 80 : widthHeight[0];
                            height = widthHeight[1] == 0 ? 80 : widthHeight[1];
                        }
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        // The 1:1 aspect ratio is fixed even when outputX and outputY differ.
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", width);
                        intent.putExtra("outputY", height);
                        // With return-data set, the crop activity returns the bitmap in the "data"
                        // extra, which the cropRequestCode case reads.
                        intent.putExtra("return-data", true);
                        ((FragmentActivity) context).startActivityForResult(intent, cropRequestCode);
                    } else {
                        // A single-thread pool runs the one task; shutdown() below lets it finish
                        // and then releases the thread.
                        threadPool = Executors.newScheduledThreadPool(1);
                        // Builds the requested thumbnail and normal images from the picked picture.
                        threadPool.execute(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Looper.prepare();
                                try
                                {
                                    // Without a filesystem path nothing is decoded and an empty result is returned.
                                    String path = GetPictureFromAlbumActivity.this.getRealPathFromUri(uri);
                                    if (path == null)
                                    {
                                        GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                                        return;
                                    }
                                    // A thumbnail is built only when the parameter contains "x",
                                    // for example "120x120"; only its width part is used as the
                                    // target size.
                                    String sizeParam = GetPictureFromAlbumActivity.this.getParamValue(ImageTypeEnum.thumbnail);
                                    if ((StringUtil.isNotBlank(sizeParam)) && (sizeParam.contains("x")))
                                    {
                                        ImageTypeEnum type = ImageTypeEnum.thumbnail;
                                        int size = 80;
                                        int[] widthHeight = GetPictureFromAlbumActivity.this.parseSizeParam(type);
                                        if (widthHeight[0] != 0)
                                            size = widthHeight[0];
                                        if (type == ImageTypeEnum.normal)
                                            size = 600;
                                        File file = new File(path);
                                        byte[] imageBytes = null;
                                        if ((file.isFile()) && (file.exists()))
                                        {
                                            BitmapFactory.Options options = new BitmapFactory.Options();
                                            options.inJustDecodeBounds = true;
                                            // This bounds-only decode fills outWidth and outHeight
                                            // without allocating pixels.
                                            BitmapFactory.decodeFile(path, options);
                                            int width = options.outWidth;
                                            int height = options.outHeight;
                                            int scaledHeight = (int)((float)height / width * size);
                                            int scaledWidth = size;
                                            // For a 3000x4000 photo with size 120: scaledHeight =
                                            // 4000/3000*120 = 160, and min(3000/120, 4000/160) =
                                            // 25, so the decode is about 120x160. An image smaller
                                            // than the target gives 0, which becomes 1.
                                            int sampleSize = Math.min(width / scaledWidth, height / scaledHeight);
                                            if (sampleSize == 0)
                                                sampleSize = 1;
                                            options.inSampleSize = sampleSize;
                                            options.inJustDecodeBounds = false;
                                            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                                            if (bitmap != null)
                                            {
                                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                                // The bitmap is re-encoded as JPEG at quality 100
                                                // whatever the source format was.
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
                                        String outputPath = GetPictureFromAlbumActivity.this.resolveOutputPath(path, type.name());
                                        // The thumbnail is never written to disk; it is returned
                                        // only as base64.
                                        if ((StringUtil.isNotBlank(outputPath)) && (type != ImageTypeEnum.thumbnail))
                                            GetPictureFromAlbumActivity.writeBytesToFile(imageBytes, outputPath);
                                        if (StringUtil.isNotBlank(base64))
                                        {
                                            JSONObject json = new JSONObject();
                                            if (type == ImageTypeEnum.thumbnail)
                                                json.put("base64", "data:image/jpeg;base64," + base64);
                                            if (type == ImageTypeEnum.normal)
                                                json.put("path", outputPath);
                                            GetPictureFromAlbumActivity.this.putResult(type, json);
                                        }
                                    }
                                    // The normal pass runs independently of the thumbnail pass and
                                    // decodes the same file again; either, both or neither may
                                    // run.
                                    sizeParam = GetPictureFromAlbumActivity.this.getParamValue(ImageTypeEnum.normal);
                                    if ((StringUtil.isNotBlank(sizeParam)) && (sizeParam.contains("x")))
                                    {
                                        ImageTypeEnum type = ImageTypeEnum.normal;
                                        int size = 80;
                                        int[] widthHeight = GetPictureFromAlbumActivity.this.parseSizeParam(type);
                                        if (widthHeight[0] != 0)
                                            size = widthHeight[0];
                                        // The size is always 600 here whatever width the parameter
                                        // gives, so a 3000x4000 photo gets scaledHeight 800 and
                                        // sample size min(5, 5) = 5.
                                        if (type == ImageTypeEnum.normal)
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
                                        String outputPath = GetPictureFromAlbumActivity.this.resolveOutputPath(path, type.name());
                                        if ((StringUtil.isNotBlank(outputPath)) && (type != ImageTypeEnum.thumbnail))
                                            GetPictureFromAlbumActivity.writeBytesToFile(imageBytes, outputPath);
                                        if (StringUtil.isNotBlank(base64))
                                        {
                                            JSONObject json = new JSONObject();
                                            if (type == ImageTypeEnum.thumbnail)
                                                json.put("base64", "data:image/jpeg;base64," + base64);
                                            if (type == ImageTypeEnum.normal)
                                                json.put("path", outputPath);
                                            GetPictureFromAlbumActivity.this.putResult(type, json);
                                        }
                                    }
                                    // Removing any pending 4000 first leaves a single message
                                    // queued, so the result is delivered once.
                                    GetPictureFromAlbumActivity.this.handler.removeMessages(4000);
                                    GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                                }
                                catch (EOFException e)
                                {
                                    e.printStackTrace();
                                    CrashlyticsUtil.logException(e);
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                    GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                                }
                                Looper.myLooper().quit();
                                Looper.loop();
                            }
                        });
                        threadPool.shutdown();
                    }
                    break;

                case cropRequestCode:
                    // The bitmap is read on the main thread and captured final for the worker.
                    final Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    threadPool = Executors.newScheduledThreadPool(1);
                    // Stores the cropped bitmap and adds it to the activity's result.
                    threadPool.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Looper.prepare();
                            try
                            {
                                if (bitmap != null)
                                {
                                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                    byte[] bytes = stream.toByteArray();
                                    FileUtil.closeQuietly(stream);
                                    if (bytes != null)
                                    {
                                        User user = ApplicationEx.getInstance().session.user;
                                        String userName = "";
                                        if (user != null)
                                            userName = user.mobilePhone;
                                        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
                                        String outputPath = String.format("%s%s%s", new Object[] { GetPictureFromAlbumActivity.this.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath(), File.separator, userName + ".jpg" });
                                        ImageTypeEnum key = ImageTypeEnum.crop;
                                        // resolveOutputPath replaces this path: with a "type"
                                        // parameter it becomes a timestamped file in the images
                                        // dir, otherwise storageDir/crop_<name>.jpg.
                                        outputPath = GetPictureFromAlbumActivity.this.resolveOutputPath(outputPath, key.name());
                                        if (StringUtil.isNotBlank(outputPath))
                                            GetPictureFromAlbumActivity.writeBytesToFile(bytes, outputPath);
                                        // A crop entry is added only when both the base64 text and
                                        // the output path are non-blank; it carries both values.
                                        if ((StringUtil.isNotBlank(base64)) && (StringUtil.isNotBlank(outputPath)))
                                        {
                                            JSONObject json = new JSONObject();
                                            json.put("base64", "data:image/jpeg;base64," + base64);
                                            json.put("path", outputPath);
                                            GetPictureFromAlbumActivity.this.putResult(ImageTypeEnum.crop, json);
                                        }
                                    }
                                }
                                GetPictureFromAlbumActivity.this.handler.removeMessages(4000);
                                GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                            }
                            catch (EOFException e)
                            {
                                e.printStackTrace();
                                CrashlyticsUtil.logException(e);
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                                GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                GetPictureFromAlbumActivity.this.handler.sendEmptyMessage(4000);
                            }
                            // The looper is quit before loop(), so loop() returns at once and the
                            // thread ends.
                            Looper.myLooper().quit();
                            Looper.loop();
                        }
                    });
                    threadPool.shutdown();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Null data is skipped silently, and no file is created. The parent file is created if absent
     * before the stream opens, and any existing content is overwritten.
     */
    static void writeBytesToFile(byte[] data, String file) throws IOException {
        File ble = new File(file);
        if (data != null) {
            FileUtil.createFileIfAbsent(ble);
            FileOutputStream out = new FileOutputStream(ble);
            out.write(data);
            out.close();
        }
    }

    /**
     * Any non-blank "type" parameter sends output to the images dir as <currentTimeMillis>.jpg.
     * Otherwise the last path segment is prefixed: "/sdcard/DCIM/a.jpg" with type "normal" becomes
     * storageDir + "/normal_a.jpg". A path without "/" is returned unchanged.
     */
    String resolveOutputPath(String path, String type) {
        String str = getParamValue(ImageTypeEnum.type);
        if (StringUtil.isNotBlank(str)) {
            String imagesDir = PackageFileManager.getInstance().getImagesDir();
            path = new StringBuilder(imagesDir).append(File.separator).append(System.currentTimeMillis()).append(".jpg").toString();
        } else {
            int index = path.lastIndexOf("/");
            if (index != -1) {
                path = String.format("%s%s%s%s%s", storageDir,
                        File.separator, type, "_",
                        path.substring(index + 1, path.length()));
            }
        }
        return path;
    }

    /**
     * Resolves a content URI to a filesystem path through the MediaStore DATA column of the first
     * row. It returns null for a null URI, a null cursor or any query error.
     */
    String getRealPathFromUri(Uri contentUri) {
        String result = null;
        if (contentUri == null)
            return result;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null,
                    null);
            if (cursor != null) {
                cursor.moveToFirst();
                int column_index = cursor
                        .getColumnIndex(proj[0]);
                result = cursor.getString(column_index);
                cursor.close();
                // Nulling the cursor after the close keeps the finally block from closing it a
                // second time.
                cursor = null;
            }
        } catch (Exception e) {
            // the path stays unresolved
        } finally {
            if (cursor != null)
                try {
                    cursor.close();
                } catch (SQLiteException closeException) {
                    // ignored
                }
        }
        return result;
    }

    /**
     * Reads one key, named by the enum constant, from the JSON parameters, parsing intentData
     * again on every call. optString returns "" for a missing key.
     */
    String getParamValue(final ImageTypeEnum type) {
        String value = "";
        if (!StringUtil.isBlank(intentData)) {
            try {
                JSONObject json = new JSONObject(intentData);
                value = json.optString(type.name());
            } catch (Exception e) {
                // malformed parameters yield an empty value
            }
        }
        return value;
    }

    /**
     * Splits a "WxH" value into {W, H}. A missing value, a value without "x" or one with a part
     * count other than two (such as "1x2x3") gives {0, 0}. Callers then substitute their defaults.
     */
    final int[] parseSizeParam(final ImageTypeEnum type) {
        int[] widthHeight = { 0, 0 };
        String str = getParamValue(type);
        if (StringUtil.isNotBlank(str) && str.contains("x")) {
            String[] size = str.split("x");
            if ((size != null) && size.length == 2) {
                widthHeight[0] = Integer.parseInt(size[0]);
                widthHeight[1] = Integer.parseInt(size[1]);
            }
        }
        return widthHeight;
    }

    void putResult(ImageTypeEnum type, JSONObject value) {
        try {
            // Crop and normal results share the "origin" key, so a later call replaces the earlier
            // entry. A thumbnail result goes under "thumbnail".
            if ((type == ImageTypeEnum.crop) || type == ImageTypeEnum.normal)
                resultJson.put("origin", value);
            else
                resultJson.put(type.name(), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main looper; the
     * workers post to it so setResult and finish run on that thread.
     */
    Handler handler = new MyHandler(this);

    private void showAlert(final String err) {
        DialogController.getInstance().showAlert(this, "提示", err, new AlertDialog.Builder.AlertDialogClickListener()
        {
            @Override
            public final void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog)
            {
                // Only the middle button ends the activity; any other button leaves the
                // translucent activity open.
                if (buttonType == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON)
                    finish();
            }
        });
    }

    static class MyHandler extends Handler
    {
        /**
         * A weak reference lets a queued message outlive the activity without keeping it in
         * memory.
         */
        private final WeakReference mActivity;

        public MyHandler(GetPictureFromAlbumActivity activity)
        {
            this.mActivity = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);
            switch (message.what)
            {
            // the worker threads have finished building the result
            case 4000:
                GetPictureFromAlbumActivity activity = (GetPictureFromAlbumActivity)mActivity.get();
                // A collected or finishing activity is skipped, so a late message sets no result.
                if ((activity != null) && (!activity.isFinishing()))
                    try
                    {
                        Intent intent = new Intent();
                        intent.putExtra("data", activity.resultJson.toString());
                        // -1 is Activity.RESULT_OK. The caller receives the JSON string, which is
                        // "{}" when nothing was built.
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        CrashlyticsUtil.logException(e);
                    }
                break;
            default:
                break;
            }
        }
    }

    static enum ImageTypeEnum
    {
        /**
         * Constant names double as JSON keys through name(). The "type" constant is only a
         * parameter key, and its presence switches the output location.
         */
        thumbnail, normal, crop, type
    }
}
