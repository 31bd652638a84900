/*
 * Receives the result of one Picasso load, writes the bitmap as a PNG file at the save path
 * resolved by FileHandlePlugin.resolvePath, and reports through the owning task's callback. Each
 * callback first removes this target from the plugin's list, since it no longer needs to stay
 * reachable.
 */
package com.fenvetix.platform.cordovaplugin;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.fenvetix.foundation.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class ImageDownloadTarget implements Target {
    final ImageDownloadTask owner;

    ImageDownloadTarget(ImageDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        owner.plugin.imageTargets.remove(this);
        String aimSavePath = FileHandlePlugin.resolvePath(owner.savePath);
        try {
            if (StringUtil.isNotBlank(aimSavePath) && bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the encoder ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] data = stream.toByteArray();
                if (data != null && data.length == 0) {
                    owner.callback.error("");
                } else {
                    // An existing file is deleted and recreated, so the new image replaces it.
                    File file = new File(aimSavePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(stream.toByteArray());
                    stream.close();
                    fos.close();
                    owner.callback.success();
                }
            } else {
                // Reached when the save path resolves to "" or no bitmap arrived.
                owner.callback.error("");
            }
        } catch (Exception e) {
            owner.callback.error(e.getMessage());
        }
    }

    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
        owner.plugin.imageTargets.remove(this);
        owner.callback.error("下载失败");
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
