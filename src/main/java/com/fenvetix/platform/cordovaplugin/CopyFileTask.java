/*
 * Copies a file on a worker thread and returns its contents to a Cordova callback as a Base64 data
 * URL. run checks both paths and splits the source into a directory and a file name. It asks
 * FileUtil.copyFile for the new file, then reads it and encodes it. Each outcome, including any
 * exception, is posted through runOnUiThread, so the callback gets exactly one success or error
 * call per run.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.CrashlyticsUtil;

import java.io.File;

import org.json.JSONObject;

class CopyFileTask implements Runnable {
    final FileHandlePlugin plugin;
    final String sourcePath;
    final String targetName;
    final CallbackContext callback;

    CopyFileTask(FileHandlePlugin plugin, String sourcePath, String targetName, CallbackContext callback) {
        this.plugin = plugin;
        this.sourcePath = sourcePath;
        this.targetName = targetName;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A blank source or target gets an empty error message and stops before any file work.
            if (StringUtil.isBlank(sourcePath) ||
                    StringUtil.isBlank(targetName)) {
                plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.error("");
                    }
                });
                return;
            }

            // targetName must hold a separator, so it must be a path and not a bare name;
            // otherwise the file-name error is sent.
            if(!targetName.contains(File.separator)){
                plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.error("文件名称错误");
                    }
                });
                return;
            }

            String targetDirPath="";
            String sourceFileName = "";
            // With a slash in the source, "/a/b/c.jpg" gives directory "/a/b" and name "c.jpg".
            // With a bare source "c.jpg" and target "/x/y.jpg", the directory comes from the
            // target: "/x".
            if(sourcePath.lastIndexOf(File.separator)==-1){
                targetDirPath=targetName.substring(0, targetName.lastIndexOf(File.separator));
                sourceFileName = sourcePath;
            }else{
                targetDirPath = sourcePath.substring(0, sourcePath.lastIndexOf(File.separator));
                sourceFileName = sourcePath.substring(sourcePath.lastIndexOf(File.separator)+1);
            }

            // A null result is reported with the same not-found message used for exceptions.
            File newFile = FileUtil.copyFile(targetName, targetDirPath, sourceFileName);
            if (newFile != null) {
                //读取文件转Base64
                byte[] bytes = FileUtil.readBytes(newFile);
                String result = Base64.encode(bytes);
                JSONObject obj=new JSONObject();
                // The prefix is always image/jpeg, whatever the copied file holds.
                obj.put("base64", "data:image/jpeg;base64,"+result);
                plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.success(obj);
                    }
                });
            } else {
                plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.error("文件不存在");
                    }
                });
            }
        } catch (Exception e) {
            // Read, encode and JSON failures land here too. They are logged to Crashlytics and
            // reported with the not-found message.
            CrashlyticsUtil.logException(e);
            plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.error("文件不存在");
                }
            });
        }
    }
}
