/*
 * Photo capture screen that launches the system camera to write a JPEG into a file under external
 * storage, then either crops it or rescales it, and returns the outcome to its caller as JSON.
 * initContent fixes the target path from the intent extras and calls takePicture, which starts the
 * camera with request code 1. onActivityResult then either sends the photo to a crop activity
 * (request 4000) or rescales it on a one-thread pool. Worker threads fill resultJson or base64Data
 * and post codes 1000, 2000 and 3000 to MyHandler, which runs them on the main thread to show or
 * hide progress and call sendResult.
 */
package com.fenvetix.platform.common.photo;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;
import android.content.Intent;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ActivityResult;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.CrashlyticsUtil;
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

public class TakeCaptureActivity extends BaseActivity {

    /**
     * Absolute path of the capture file; the camera writes here, and the rescaling steps read and
     * may overwrite it.
     */
    String filePath;
    /**
     * 80-pixel-wide thumbnail in Base64, filled only when the intent gives no thumbnail or normal
     * size; stays empty otherwise.
     */
    String base64Data;

    /**
     * Collects per-type results ("thumbnail", "origin") and is returned whenever the caller passed
     * a "data" extra.
     */
    JSONObject resultJson;

    private final String tag = "TakeCaptureActivity";
    /**
     * Matches case 1 in onActivityResult, so the camera's reply takes the capture branch.
     */
    private final int requestCode = 1;

    private String savePhotoName;
    private String saveDirectory;
    String intentData;
    boolean businessMode;

    public final String savePhotoNameKey = "save_photo_name";
    /**
     * Created in the constructor, so it binds to the looper of the thread that builds the
     * activity, which lets worker threads reach the UI through it.
     */
    Handler handler;

    public TakeCaptureActivity() {
        this.filePath = "";
        this.base64Data = "";
        this.intentData = "";
        this.savePhotoName = "";
        this.saveDirectory = "";
        this.resultJson = new JSONObject();
        this.handler = new MyHandler(this);
    }

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        // A translucent theme with no title bar leaves only the camera and the dialogs visible to
        // the user.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        // Gives e.g. "/storage/emulated/0/fenvetix" on a typical device.
        this.saveDirectory = String.format("%s%s%s", Environment.getExternalStorageDirectory().getAbsolutePath(), File.separator, "fenvetix");

        if (getIntent() != null && getIntent().hasExtra("data")) {
            this.intentData = getIntent().getStringExtra("data");
        }

        if (getIntent() != null && getIntent().hasExtra(savePhotoNameKey)) {
            this.savePhotoName = getIntent().getStringExtra(savePhotoNameKey);
        } else {
            // With no name extra the file is named by the current millisecond count, so successive
            // captures do not collide.
            this.savePhotoName = System.currentTimeMillis() + ".jpg";
        }

        // Only the presence of the key matters; its value is never read.
        if (getIntent() != null && getIntent().hasExtra("BUSINESS_BUNDLE_KEY"))
            businessMode = true;

        filePath = new StringBuilder(saveDirectory).append(File.separator).append(savePhotoName).toString();

        takePicture();
    }

    /**
     * Shows a dialog and stops when there is no camera or no mounted SD card; otherwise creates an
     * empty target file and hands its URI to the camera app.
     */
    private void takePicture() {
        boolean continueTake = false;
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            showMessageDialog(getString(R.string.plat_takepicture_no_camera_reminder));
        } else if (!FileUtil.isSdCardMounted()) {
            showMessageDialog(getString(R.string.plat_takepicture_sdcard_no_exist_reminder));
        } else {
            continueTake = true;
        }

        if (continueTake) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                File file = createFile(saveDirectory, savePhotoName);
                if (file != null) {
                    // Replaces the path built in initContent with the canonical file actually
                    // created, which later steps read.
                    filePath = file.getAbsolutePath();
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                    startActivityForResult(intent, requestCode);
                } else {
                    showMessageDialog(getString(R.string.plat_takepicture_exception_reminder));
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Restarts capture with the path and name fixed in initContent; extras of the new intent
        // are not read, and createFile removes the earlier photo of the same name first.
        takePicture();
    }

    /**
     * Returns null on any failure, since the catch clears the file and the finally returns it, so
     * callers only need a null check.
     */
    private static File createFile(String folderPath, String fileName) {

        File destDir = null;
        File file = null;

        try {
            //判断是否存在
            destDir = new File(folderPath);
            if (destDir.exists()) {
                destDir.delete();
            }
            destDir.mkdirs();
            //创建文件
            file = new File(destDir, fileName);
            // Rejects names that resolve outside the folder, e.g. "../x.jpg", by comparing
            // canonical paths; the IOException is caught below and yields null.
            if (!file.getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (file.exists()) {
                file.delete();
            }
            // The empty file must exist before the camera app is given its URI.
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            return file;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled camera or crop activity finishes this screen without setting a result, so
        // the caller sees RESULT_CANCELED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 4000://裁剪完成
                    // The crop activity returns the cropped bitmap in the "data" extra because the
                    // crop intent asked for "return-data".
                    final Bitmap parcelableExtra = data.getParcelableExtra("data");
                    ScheduledExecutorService pool;
                    // A single worker thread; shutdown below lets it end once the task completes.
                    pool = Executors.newScheduledThreadPool(1);

                    pool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The worker thread prepares a Looper before posting to the handler
                            // and quits it before loop(), so loop() returns at once and the
                            // thread exits once the pool has been shut down.
                            Looper.prepare();

                            try {
                                saveCroppedImage(TakeCaptureActivity.this, parcelableExtra);
                                handler.removeMessages(3000);//移除尚未处理的结果消息后重新发送
                                handler.sendEmptyMessage(3000);
                            } catch (EOFException e) {
                                CrashlyticsUtil.logException(e);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(3000);
                            }

                            Looper.myLooper().quit();
                            Looper.loop();
                        }
                    });

                    pool.shutdown();

                    break;
                case 1://拍照完成
                    // A non-blank "crop" entry in the intent JSON chooses cropping over rescaling.
                    if (StringUtil.isNotBlank(getSizeSpec(ImageTypeEnum.crop))) {//需裁剪时
                        // Fallback output size when the spec has no "x", e.g. "crop":"yes" gives
                        // 80x80; "200x300" gives outputX 200 and outputY 300.
                        int cx = 80, cy = 80;

                        String sizeSpec = getSizeSpec(ImageTypeEnum.crop);
                        if (StringUtil.isNotBlank(sizeSpec) && sizeSpec.contains("x")) {
                            int[] s = parseSize(ImageTypeEnum.crop);
                            cx = s[0];
                            cy = s[1];
                        }
                        Uri uri = Uri.fromFile(new File(filePath));
                        Intent intent2 = new Intent("com.android.camera.action.CROP");
                        intent2.setDataAndType(uri, "image/*");
                        intent2.putExtra("crop", "true");
                        intent2.putExtra("aspectX", 1);
                        intent2.putExtra("aspectY", 1);
                        intent2.putExtra("outputX", cx);
                        intent2.putExtra("outputY", cy);
                        intent2.putExtra("return-data", true);
                        ((FragmentActivity) context).startActivityForResult(intent2, 4000);
                    } else {//不需要裁剪
                        // Rescaling runs off the main thread; progress show, hide and result
                        // delivery go through the handler in that order, since the queue runs them
                        // in sequence.
                        ScheduledExecutorService pool2 = Executors.newScheduledThreadPool(1);

                        pool2.execute(new Runnable() {
                            @Override
                            public void run() {
                                Looper.prepare();

                                handler.sendEmptyMessage(1000);//显示loading
                                boolean isScaledAndSaved = false;

                                try {
                                    //缩略图
                                    String sizeSpec = getSizeSpec(ImageTypeEnum.thumbnail);
                                    if (StringUtil.isNotBlank(sizeSpec) && sizeSpec.contains("x")) {
                                        int[] sizes = parseSize(ImageTypeEnum.thumbnail);
                                        processImage(TakeCaptureActivity.this, ImageTypeEnum.thumbnail, sizes[0]);
                                        isScaledAndSaved = true;
                                    }
                                    String sizeSpec2 = getSizeSpec(ImageTypeEnum.normal);
                                    if (StringUtil.isNotBlank(sizeSpec2) && sizeSpec2.contains("x")) {
                                        int[] sizes = parseSize(ImageTypeEnum.normal);
                                        //600大图
                                        processImage(TakeCaptureActivity.this, ImageTypeEnum.normal, sizes[0]);
                                        isScaledAndSaved = true;
                                    }

                                    //未处理过，先进行base64生成
                                    if (!isScaledAndSaved) {
                                        setBase64Thumbnail(TakeCaptureActivity.this, filePath);

                                        //正常的大图
                                        saveNormalImage(filePath);
                                    }
                                } catch (EOFException e) {
                                    CrashlyticsUtil.logException(e);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                handler.sendEmptyMessage(2000);//隐藏loading
                                handler.sendEmptyMessage(3000);//发送结果
                                // The prepared looper is quit before loop(), so loop() returns at
                                // once and the worker thread can end.
                                Looper.myLooper().quit();
                                Looper.loop();
                            }
                        });

                        pool2.shutdown();
                    }
                    break;
            }
        } else {
            finish();
        }
    }

    private void showMessageDialog(String message) {
        DialogController.getInstance().showAlert(this, "提示", message, new AlertDialog.Builder.AlertDialogClickListener() {
            @Override
            public final void onButtonClick(AlertDialog.Builder.ButtonTypeEnum which, AlertDialog dialog) {
                // Only the middle button closes the activity; other buttons leave it open.
                if (which == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns null if the path is not a file or cannot be decoded; otherwise re-encodes a
     * subsampled decode as JPEG at quality 100.
     */
    private static byte[] loadScaledJpeg(String rawFilePath, int pixelLength) {
        File tmpFile = new File(rawFilePath);
        ByteArrayOutputStream out = null;
        byte[] result = null;
        if (tmpFile.isFile() && tmpFile.exists()) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            // A bounds-only decode reads width and height without allocating pixels.
            BitmapFactory.decodeFile(rawFilePath, opts);

            int scaleWidth = opts.outWidth;
            int scaleHeight = opts.outHeight;

            // Keeps the aspect ratio: for 4000x3000 and pixelLength 600, rate is 0.75 and
            // needHeight 450.
            float rate = (float) scaleHeight / scaleWidth;

            int needWidth = pixelLength;
            int needHeight = (int) (needWidth * rate);

            int w = scaleWidth / needWidth;
            int h = scaleHeight / needHeight;

            // In that example w and h are both 6, so the decode is about 666x500; the exact result
            // still depends on the decoder.
            int sampleSize = Math.min(w, h);
            // A source narrower than the target gives 0 from integer division, so full resolution
            // is used instead.
            opts.inSampleSize = (sampleSize == 0) ? 1 : sampleSize;
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeFile(rawFilePath, opts);
            if (bitmap != null) {
                out = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                result = out.toByteArray();
                FileUtil.closeQuietly(out);
                bitmap.recycle();//回收内存
            }
        }

        return result;
    }

    /**
     * Does nothing when the data is null, so a failed decode leaves any existing file untouched.
     */
    private static void writeFile(byte[] rawData, String destFilePath) throws IOException {
        File file = new File(destFilePath);
        if (rawData != null) {
            FileUtil.createFileIfAbsent(file);
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(rawData);
            fos.close();
        }
    }

    /**
     * Parses intentData on every call and returns "" when it is blank, not valid JSON, or lacks
     * the key; e.g. {"normal":"600x800"} gives "600x800" for normal.
     */
    private String getSizeSpec(ImageTypeEnum typeEnum) {
        String intentSpec = "";
        if (!StringUtil.isBlank(intentData)) {
            try {
                JSONObject json = new JSONObject(intentData);
                intentSpec = json.optString(typeEnum.name());
            } catch (Exception e) {
            }
        }

        return intentSpec;
    }

    /**
     * "600x800" yields [600, 800]; "600x" splits to one part and yields [0, 0]; non-numeric parts
     * make Integer.parseInt throw NumberFormatException.
     */
    private int[] parseSize(ImageTypeEnum typeEnum) {
        int[] result = {0, 0};
        String sizeSpec = getSizeSpec(typeEnum);
        if (StringUtil.isNotBlank(sizeSpec) && sizeSpec.contains("x")) {
            String[] s = sizeSpec.split("x");
            if (s != null && s.length == 2) {
                result[0] = Integer.parseInt(s[0]);
                result[1] = Integer.parseInt(s[1]);
            }
        }

        return result;
    }

    /**
     * With a non-blank "type" entry, every output goes to a new timestamped file in the package
     * images folder; otherwise the suffix goes before the last ".jpg".
     */
    final String buildFilePath(String rawPath, String appendStr) {
        String destPath;
        String typeSpec = getSizeSpec(ImageTypeEnum.type);
        if (StringUtil.isNotBlank(typeSpec)) {
            String targetDir = PackageFileManager.getInstance().getImagesDir();
            destPath = new StringBuilder(targetDir)
                    .append(File.separator)
                    .append(System.currentTimeMillis())
                    .append(".jpg").toString();
        } else {
            int index = rawPath.lastIndexOf(".jpg");
            if (index != -1) {
                // E.g. "/x/123.jpg" with "normal" becomes "/x/123_normal.jpg".
                destPath = new StringBuilder(rawPath.substring(0, index))
                        .append("_").append(appendStr)
                        .append(".jpg").toString();
            } else {
                // Without ".jpg" the source path is reused, so the write overwrites the source.
                destPath = rawPath;
            }
        }

        return destPath;
    }

    private void putResult(ImageTypeEnum typeEnum, JSONObject data) {
        try {
            // Cropped and normal images share the "origin" key; thumbnails go under "thumbnail"
            // and any other type under its own name.
            if (typeEnum == ImageTypeEnum.crop || typeEnum == ImageTypeEnum.normal) {
                resultJson.put("origin", data);
            } else {
                resultJson.put(typeEnum.name(), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The size argument only matters for types other than normal and thumbnail, because those two
     * are forced to 600 and 80 pixels wide.
     */
    static void processImage(TakeCaptureActivity activity, ImageTypeEnum typeEnum, int size)
            throws IOException, JSONException {
        if (typeEnum == ImageTypeEnum.normal) {
            size = 600;//高清图片
        }
        if (typeEnum == ImageTypeEnum.thumbnail) {
            size = 80;//缩略图
        }

        String rawPath = activity.filePath;//将要保存的文件路径
        byte[] data = loadScaledJpeg(rawPath, size);

        String saveToPath = rawPath;
        if (typeEnum != null) {
            saveToPath = activity.buildFilePath(saveToPath, typeEnum.name());
        }

        // Thumbnails are never written to disk; they reach the caller only as Base64 inside
        // resultJson.
        if (typeEnum != null && typeEnum != ImageTypeEnum.thumbnail) {//生成图片,和原图不一致的,保存
            writeFile(data, saveToPath);
        }

        if (typeEnum != null) {
            JSONObject js = new JSONObject();
            if (typeEnum == ImageTypeEnum.thumbnail) {
                // If loadScaledJpeg returned null, the Base64 call receives null data.
                js.put("base64", "data:image/jpeg;base64," + Base64.encodeToString(data, Base64.DEFAULT));//缩略图写入base64
            }

            // For normal images the JSON carries only the new file path, without Base64.
            if (typeEnum == ImageTypeEnum.normal) {//写入调整过大小的文件路径
                js.put("path", saveToPath);
            }

            activity.putResult(typeEnum, js);
        }
    }

    //返回base64图片:缩略图
    static void setBase64Thumbnail(TakeCaptureActivity activity, String rawPath) {
        // Leaves base64Data unchanged when the file cannot be decoded.
        byte[] scaleData = loadScaledJpeg(rawPath, 80);
        if (scaleData != null) {
            activity.base64Data = Base64.encodeToString(scaleData, Base64.DEFAULT);
        }
    }

    //生成标准宽度文件
    static void saveNormalImage(String rawPath) throws IOException {
        byte[] scaleData = loadScaledJpeg(rawPath, 600);
        if (scaleData != null) {
            // Writes back to the same path, replacing the full-size capture with the
            // 600-pixel-wide copy.
            writeFile(scaleData, rawPath);
        }
    }

    //保存裁剪图片
    static void saveCroppedImage(TakeCaptureActivity activity, Bitmap bitmap)
            throws IOException, JSONException {
        if (bitmap != null) {
            ByteArrayOutputStream word = new ByteArrayOutputStream();
            // Quality 100 keeps the cropped bitmap's JPEG as close to the crop output as JPEG
            // allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, word);
            byte[] data = word.toByteArray();
            FileUtil.closeQuietly(word);

            if (data != null) {
                User user = ApplicationEx.getInstance().session.user;
                // With no logged-in user the name becomes ".jpg", so the "_crop" suffix gives
                // "_crop.jpg".
                String phone = user != null ? user.mobilePhone : "";
                // The app-specific DCIM folder on external storage, not the folder used for camera
                // captures.
                File picDir = activity.getExternalFilesDir(Environment.DIRECTORY_DCIM);
                String filename = phone + ".jpg";
                String path = String.format("%s%s%s", picDir.getAbsolutePath(), File.separator, filename);
                String saveToPath = activity.buildFilePath(path, ImageTypeEnum.crop.name());
                if (StringUtil.isNotBlank(saveToPath)) {
                    writeFile(data, saveToPath);
                }
                String base64 = Base64.encodeToString(data, Base64.DEFAULT);

                // The crop result is recorded under "origin" only when both the Base64 text and
                // the save path are non-blank.
                if (StringUtil.isNotBlank(base64) && StringUtil.isNotBlank(saveToPath)) {
                    JSONObject js = new JSONObject();
                    js.put("base64", "data:image/jpeg;base64," + base64);
                    js.put("path", saveToPath);
                    activity.putResult(ImageTypeEnum.crop, js);
                }
            }
        }
    }

    /**
     * Sends resultJson when the caller passed a "data" extra and the path-plus-Base64 object
     * otherwise; the finally still delivers a result if building that object fails.
     */
    static void sendResult(TakeCaptureActivity activity) {
        JSONObject onlyPath = new JSONObject();
        try {
            // With base64Data empty this is just the data-URI prefix with no image bytes.
            onlyPath.put("data", "data:image/jpeg;base64," + activity.base64Data);
            onlyPath.put("path", activity.filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            try {
                if (activity.businessMode) {
                    if (StringUtil.isNotBlank(activity.intentData)) {
                        Intent intent = new Intent();
                        intent.putExtra("data", activity.resultJson.toString());
                        activity.setResult(RESULT_OK, intent);
                        activity.finish();
                    } else {
                        // Business mode without an intent spec hands the path-only JSON to
                        // ActivityResult, which ends the screen instead of the setResult call.
                        ActivityResult.finishWithResult(activity, onlyPath.toString());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", StringUtil.isNotBlank(activity.intentData) ? activity.resultJson.toString() : onlyPath.toString());
                    activity.setResult(RESULT_OK, intent);
                    activity.finish();
                }
            } catch (Exception e1) {
                CrashlyticsUtil.logException(e1);
            }
        }

    }

    /**
     * Holds the activity weakly so queued messages do not keep a closed screen in memory; codes
     * are 1000 show progress, 2000 hide it, 3000 deliver the result.
     */
    static class MyHandler extends Handler {
        private final WeakReference activityRef;

        public MyHandler(TakeCaptureActivity activity) {
            activityRef = new WeakReference(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TakeCaptureActivity activity = (TakeCaptureActivity) activityRef.get();
            switch (msg.what) {
                case 3000:
                    if (activity != null && !activity.isFinishing()) {//窗口已经销毁,不再发送消息
                        sendResult(activity);
                    }
                    break;
                case 1000:
                    if (activity != null && !activity.isFinishing()) {//窗口已经销毁,不再发送消息
                        DialogController.getInstance().showProgress(activity, activity.getString(R.string.plat_takepicture_save_image_loadmessage));
                    }
                    break;
                case 2000:
                    if (activity != null && !activity.isFinishing()) {//窗口已经销毁,不再发送消息
                        DialogController.getInstance().dismissProgress();
                    }
                    break;
            }
        }
    }

    /**
     * The constant names are the keys read from the intent JSON and, except crop and normal, the
     * keys written to resultJson.
     */
    static enum ImageTypeEnum {
        thumbnail,//缩略图
        normal,//普通图片
        crop,//裁剪图片
        /**
         * Only checked for presence; a non-blank value sends outputs to the package images folder.
         */
        type
    }
}
