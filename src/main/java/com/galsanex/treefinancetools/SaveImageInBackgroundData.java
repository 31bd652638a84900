package com.galsanex.treefinancetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One image for {@link SaveImageInBackgroundTask}: what to save, and (after the save) where it went and
 * whether it failed (result 0 saved, 1 failed).
 */
public class SaveImageInBackgroundData {
    public Context context;
    public Bitmap image;
    /**
     * Set by the save; null until then.
     */
    public Uri imageUri;
    /**
     * Until the task sets it, the default 0 reads as saved.
     */
    public int result;
}
