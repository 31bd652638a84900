/*
 * Dispatches four file actions from the web layer by name: image download, delete, existence check
 * and copy. resolvePath maps paths starting with "resources" or "images" into the package's www
 * directory and rejects any whose canonical form leaves it. Image downloads are posted to the UI
 * thread as an ImageDownloadTask, existence checks and copies run on a one-shot background thread,
 * and delete runs inline.
 */
package com.fenvetix.platform.cordovaplugin;

import android.app.Activity;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.cordova.cordova.CordovaPlugin;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.PackageFileManager;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;

public class FileHandlePlugin extends CordovaPlugin {
    private final String imageDownloadAction;
    private final String deleteFileAction;
    private final String fileExistAction;
    private final String copyFileAction;
    /** Picasso holds a target only weakly: each download's target is kept here until it answers. */
    final List<Target> imageTargets = new ArrayList<Target>();

    public FileHandlePlugin() {
        imageDownloadAction = "imageDownload";
        deleteFileAction = "deleteFile";
        fileExistAction = "fileExist";
        copyFileAction = "copyFile";
    }

    /**
     * Returns true for any of the four known names whether or not the arguments were usable; any
     * other name returns false.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        boolean handled = true;

        if (action.equals(imageDownloadAction)) {
            if (args != null) {
                String imageUrl = args.optString(0);
                String savePath = args.optString(1);
                Activity activity = cordova.getActivity();
                if (StringUtil.isNotBlank(imageUrl)
                        && StringUtil.isNotBlank(savePath)) {
                    // Picasso's into() must be called on the main thread, so the task is posted
                    // there; the save path is passed unresolved and mapped by the target once the
                    // bitmap arrives.
                    activity.runOnUiThread(new ImageDownloadTask(this, activity, imageUrl, savePath, callbackContext));
                }
            }
        } else if (action.equals(deleteFileAction)) {
            if (args != null) {
                // A path with another prefix, or one escaping its base, resolves to "" and skips
                // the delete.
                String filePath = resolvePath(args.optString(0));
                if (StringUtil.isNotBlank(filePath)) {
                    try {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        LogUtil.log();
                        callbackContext.error(e.getMessage());
                        return handled;
                    }
                    // Success is reported whether or not the file existed.
                    callbackContext.success();
                }
            }
        } else if (action.equals(fileExistAction)) {
            if (args != null && args.length() != 0) {
                // A fresh single-thread pool per call; shutdown() still lets the submitted task
                // finish, then ends the thread.
                ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(1);
                threadPool.execute(new FileExistTask(this, args, callbackContext));
                threadPool.shutdown();
            }
        } else if (action.equals(copyFileAction)) {
            // Arg 0 is the source path, resolved as for delete; arg 1 is the file name, used as
            // given.
            if(args != null && args.length() == 2) {
                String fileName = args.optString(1);
                String filePath = resolvePath(args.optString(0));
                if(StringUtil.isNotBlank(fileName)
                && StringUtil.isNotBlank(filePath)) {
                    ScheduledExecutorService threadPool = Executors.newScheduledThreadPool(1);
                    threadPool.execute(new CopyFileTask(this, filePath, fileName, callbackContext));
                    threadPool.shutdown();
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * For example, "images/a/b.png" becomes wwwDir + "/images/a/b.png" and "resources/x.js"
     * becomes wwwDir + "/webapp/resources/x.js"; a blank value, one without "/", or any other
     * prefix gives "".
     */
    static String resolvePath(String filePath) {
        String aimPath = "";
        if (StringUtil.isNotBlank(filePath) && filePath.contains("/")) {
            if (filePath.startsWith("resources")) {
                String baseDir = PackageFileManager.getInstance().getWwwDir() + "/webapp";
                aimPath = insideBase(baseDir, baseDir + "/" + filePath);
            }
            if (filePath.startsWith("images")) {
                String baseDir = PackageFileManager.getInstance().getWwwDir();
                aimPath = insideBase(baseDir, baseDir + "/" + filePath);
            }
        }
        return aimPath;
    }

    /**
     * Canonical forms collapse ".." segments, so "images/../../x" lands outside baseDir and yields
     * ""; the trailing separator stops a sibling such as "webappX" from matching "webapp". On
     * success the path is returned uncanonicalized; an IOException yields "".
     */
    private static String insideBase(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            if (targetPath.startsWith(basePath + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            LogUtil.log();
        }
        return "";
    }
}
