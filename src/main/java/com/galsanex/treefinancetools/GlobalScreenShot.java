package com.galsanex.treefinancetools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏: draws a view into a picture and saves it to the gallery.
 */
public class GlobalScreenShot {
    private final Activity activity;

    public GlobalScreenShot(Activity activity) {
        this.activity = activity;
    }

    /**
     * Saves what the view shows; the finisher runs once the save is handed on. The bar flags tell
     * whether the system bars show (as the system screenshot takes them); the picture is the view's.
     */
    public void takeScreenshot(View target, Runnable finisher, boolean statusBarVisible, boolean navBarVisible) {
        // A view not laid out yet has size 0, and createBitmap throws on that, so nothing is saved
        // then, but the finisher still runs.
        if (target.getWidth() > 0 && target.getHeight() > 0) {
            Bitmap image = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Bitmap.Config.ARGB_8888);
            target.draw(new Canvas(image));
            SaveImageInBackgroundData data = new SaveImageInBackgroundData();
            data.context = activity;
            data.image = image;
            // The save runs off this thread; the finisher below does not wait for it.
            new SaveImageInBackgroundTask().execute(data);
        }
        finisher.run();
    }
}
