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
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.platform.common.PackageFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that picks an image from the album, optionally crops or rescales it, and returns a JSON
 * object of results in the "data" extra.
 */
public class GetPictureFromAlbumActivity extends BaseActivity
{
    /**
     * Request codes tell the album pick apart from the crop step in onActivityResult.
     */
    private final int pickRequestCode = 1000;
    private final int cropRequestCode = 2000;
    private String storageDir;
    /**
     * Raw JSON parameters from the launching intent; empty means every parameter reads as empty.
     */
    private String intentData = "";
    /**
     * Filled by the worker threads through putResult, then serialized by the handler when it
     * finishes the activity.
     */
    JSONObject resultJson = new JSONObject();

    @Override
    protected final void initContent(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);

        if (getIntent() != null && getIntent().hasExtra("data"))
        {
            intentData = getIntent().getStringExtra("data");
        }

        // Non-"type" outputs are written under this directory on external storage.
        this.storageDir = String.format("%s%s%s",
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                File.separator, "fenvetix");

        pickPicture();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pickPicture();
    }

    /**
     * Opening the album is gated on the camera permission and a mounted SD card; either failure
     * shows an alert instead.
     */
    private void pickPicture() {
        boolean openAlbum = true;
        String msg = null;

        PackageManager pm = getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED
                == pm.checkPermission("android.permission.CAMERA", getPackageName()));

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
        // Any cancelled or failed step ends the activity without setting a result.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            Uri uri;
            ScheduledExecutorService threadPool;
            switch (requestCode) {
                case pickRequestCode:
                    uri = data.getData();
                    // A non-blank "crop" parameter routes the picked image through the crop
                    // activity; otherwise it is processed directly.
                    if (StringUtil.isNotBlank(getParamValue(GetPictureFromAlbumActivity$ImageTypeEnum.crop))) {
                        // Default crop output is 80x80 when the parameter gives no usable "WxH"
                        // size, e.g. "120x90" crops to 120 by 90.
                        int width = 80;
                        int height = 80;
                        String str = getParamValue(GetPictureFromAlbumActivity$ImageTypeEnum.crop);
                        if (StringUtil.isNotBlank(str) && str.contains("x")) {
                            int[] widthHeight = parseSizeParam(GetPictureFromAlbumActivity$ImageTypeEnum.crop);
                            width = widthHeight[0] == 0 ? 80 : widthHeight[0];
                            height = widthHeight[1] == 1 ? 80 : widthHeight[1];
                        }
                        Intent intent = new Intent("com.android.camera.action.CROP");
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("crop", "true");
                        intent.putExtra("aspectX", 1);
                        intent.putExtra("aspectY", 1);
                        intent.putExtra("outputX", width);
                        intent.putExtra("outputY", height);
                        intent.putExtra("return-data", true);
                        ((FragmentActivity) context).startActivityForResult(intent, cropRequestCode);
                    } else {
                        // Image decoding and file writes run off the main thread; shutdown lets
                        // the single task finish and then releases the thread.
                        threadPool = Executors.newScheduledThreadPool(1);
                        threadPool.execute(new GetPictureFromAlbumActivity$2(this, uri));
                        threadPool.shutdown();
                    }
                    break;

                case cropRequestCode:
                    // The crop activity returns the bitmap inline because "return-data" was set to
                    // true.
                    final Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    threadPool = Executors.newScheduledThreadPool(1);
                    threadPool.execute(new GetPictureFromAlbumActivity$1(this, bitmap));
                    threadPool.shutdown();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Null data writes nothing and creates no file.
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
     * With a "type" parameter the output gets a fresh timestamped name in the images directory;
     * otherwise it is the original file name prefixed with the type, e.g. ".../IMG_1.jpg" with
     * "normal" becomes storageDir + "/normal_IMG_1.jpg".
     */
    String resolveOutputPath(String path, String type) {
        String str = getParamValue(GetPictureFromAlbumActivity$ImageTypeEnum.type);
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
     * Returns null for a null URI, a missing row or any query error.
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
     * Returns "" when there are no parameters, the JSON is malformed or the key is absent.
     */
    String getParamValue(final GetPictureFromAlbumActivity$ImageTypeEnum type) {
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
     * Parses "WxH" into {W, H}; anything not split into exactly two parts yields {0, 0}. A
     * non-numeric part throws NumberFormatException.
     */
    final int[] parseSizeParam(final GetPictureFromAlbumActivity$ImageTypeEnum type) {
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

    /**
     * Crop and normal results share the "origin" key, so whichever is stored last wins.
     */
    void putResult(GetPictureFromAlbumActivity$ImageTypeEnum type, JSONObject value) {
        try {
            if ((type == GetPictureFromAlbumActivity$ImageTypeEnum.crop) || type == GetPictureFromAlbumActivity$ImageTypeEnum.normal)
                resultJson.put("origin", value);
            else
                resultJson.put(type.name(), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives message 4000 from the workers to post the result on the main thread.
     */
    Handler handler = new GetPictureFromAlbumActivity$MyHandler(this);

    private void showAlert(final String err) {
        DialogController.getInstance().showAlertDialog(this, "提示", err, new GetPictureFromAlbumActivity$3(this));
    }
}
