/*
 * Checks whether the file named by the first argument exists and, if so, returns its Base64
 * contents as a JPEG data URL together with its path. The argument goes through
 * FileHandlePlugin.resolvePath before use. Every callback call is posted to the UI thread.
 */
package com.fenvetix.platform.cordovaplugin;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.encryption.Base64;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.StringUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

class FileExistTask implements Runnable {
    final FileHandlePlugin plugin;
    final JSONArray array;
    final CallbackContext callback;

    FileExistTask(FileHandlePlugin plugin, JSONArray array, CallbackContext callback) {
        this.plugin = plugin;
        this.array = array;
        this.callback = callback;
    }

    @Override
    public void run() {
        // optString does not throw on a missing or non-string element, unlike getString, so a bad
        // argument cannot raise here.
        String filePath = FileHandlePlugin.resolvePath(array.optString(0));

        if (StringUtil.isNotBlank(filePath)) {
            try {
                File file = new File(filePath);
                if (file.exists()) {
                    //读取文件转Base64
                    byte[] bytes = FileUtil.readBytes(file);
                    String result = Base64.encode(bytes);
                    JSONObject obj=new JSONObject();
                    obj.put("base64", "data:image/jpeg;base64,"+result);
                    // This returns the resolved path, not the raw argument, so the caller learns
                    // which file was actually read.
                    obj.put("path", filePath);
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
                e.getMessage();
                LogUtil.log();
                plugin.cordova.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The exception's own message becomes the error text, so the caller sees
                        // the underlying cause, not a fixed message.
                        callback.error(e.getMessage());
                    }
                });
            }
        }
    }
}
