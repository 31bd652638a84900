/*
 * Downloads an APK from the url in the start intent into a fenvetix folder on external storage,
 * shows its progress in one notification, then opens the package installer. onStartCommand calls
 * startDownload, which posts the first notification, creates the target file and runs an HTTP GET.
 * Its DownloadCallback updates the shared state, tells the bound UpgradeListener and refreshes the
 * notification. Clients bind to get an UpgradeBinder, through which they set the listener, cancel
 * the download or install a file. The service stops itself after success, failure or cancellation.
 */
package com.fenvetix.platform.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenvetix.foundation.R;
import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.http.HttpResponseHandler;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.ERequestMethod;
import com.fenvetix.foundation.net.LKLRequestParams;
import com.fenvetix.foundation.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 版本更新服务类
 */

public class AppUpgradeService extends Service {

    private NotificationManager notificationManager;//通知管理器
    private Notification notification;//通知
    private UpgradeListener listener;//监听器
    /**
     * Stays null until the first download's onStart; while it is start or progress, onStartCommand
     * ignores new intents.
     */
    private DownloadState state;//下载状态
    private UpgradeBinder binder = new UpgradeBinder();//绑定器
    /**
     * Kept so stopDownload can cancel it; null until a download file has been created.
     */
    private HttpRequest request;//下载请求

    /**
     * 下载状态
     */
    private enum DownloadState {
        start, progress, success, fail
    }

    /**
     * 监听器
     */
    public interface UpgradeListener {
        void onStart();

        void onProgress(int percent);

        void onSuccess(File file);

        void onFail();
    }

    /**
     * 绑定器
     */
    public class UpgradeBinder extends Binder {

        /**
         * Replaces any earlier listener, so only one listener gets callbacks, and events from
         * before this call are not replayed.
         */
        public void setListener(UpgradeListener listener) {
            AppUpgradeService.this.listener = listener;
        }

        public void installFile(File file) {
            installApk(file);
        }

        /**
         * Cancels the running request if there is one, then stops the service whether or not
         * anything was downloading.
         */
        public void stopDownload() {
            if (request != null) {
                request.cancel();
            }
            stopSelf();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null state (no download yet), success or fail lets a new download start. Since state
        // is only set when the callback's onStart runs, an intent arriving before then is not
        // treated as busy.
        if (intent != null && state != DownloadState.start && state != DownloadState.progress) {
            String url = intent.getStringExtra("url");
            if (url != null && !url.equals("")) {
                startDownload(url);
                // Asks the system to restart the service with the same intent if it is killed, so
                // the download would begin again.
                return Service.START_REDELIVER_INTENT;
            } else {
                return Service.START_NOT_STICKY;
            }

        } else {
            return Service.START_NOT_STICKY;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 创建文件
     */
    private File createDownloadFile(String url) {
        File file = null;
        // 检查是否有可用存储卡
        if (FileUtil.isSdCardMounted()) {
            // 检查下载目录
            String fenvetixPath = FileUtil.getExternalStoragePath() + File.separator + "fenvetix";

            // If the folder cannot be made, null is returned and the caller shows the failure
            // notification.
            if (FileUtil.makeDirs(fenvetixPath)) {
                // Keeps the last slash: for a url ending in /app.apk the name is "/app.apk".
                String fileName = url.substring(url.lastIndexOf("/"));
                File fullFile = new File(fenvetixPath + File.separator + fileName);
                try {
                    // 创建文件
                    FileUtil.deleteRecursively(fullFile);
                    if (fullFile.createNewFile()) {
                        file = fullFile;
                    }
                } catch (IOException e) {
                    Log.e("zrzrzr", e.getMessage());
                }
            }
        }

        return file;
    }

    /**
     * 开始下载（Http）
     */
    private void startDownload(String url) {
        //弹出下载通知
        showDownloadNotification();

        //创建文件
        File file = createDownloadFile(url);
        // Null means no mounted storage, no folder, or the file could not be created; the
        // notification posted above is turned into the failure one.
        if (file == null) {
            showFailNotification();
            stopSelf();
        } else {
            //构建Http请求
            request = buildRequest(url, file);
            //发送请求
            request.execute(new DownloadCallback());
        }
    }

    /**
     * 构建Http请求
     */
    private HttpRequest buildRequest(String url, File file) {
        HttpRequest request = new HttpRequest();
        request.url = url;
        HashMap<String, String> header = new HashMap<>();
        header.put("Accept-Encoding", "gzip, deflate");
        header.put("Content-Type", "text/plain;charset=UTF-8");
        request.headers = header;
        request.params = new LKLRequestParams();
        request.method = ERequestMethod.GET;
        request.dataType = ERequestDataType.FILE;
        request.file = file;

        return request;
    }

    /**
     * 下载回调
     */
    private class DownloadCallback extends HttpResponseHandler {
        /**
         * Last percent shown; it starts at 0, so a 0% progress event never triggers an update.
         */
        private long lastPercent = 0;
        /**
         * Set by the timer every two seconds and cleared after each update, which limits
         * notification refreshes to one per interval.
         */
        private boolean canUpdate = false;
        /**
         * Runs its task on its own thread; it is cancelled on success or failure.
         */
        private Timer timer = new Timer();

        /**
         * 开始下载
         */
        @Override
        public void onStart() {
            super.onStart();
            state = DownloadState.start;
            if (listener != null) {
                listener.onStart();
            }
            // 每两秒允许刷新一次进度通知
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    canUpdate = true;
                }
            }, 2000, 2000);

        }

        @Override
        public void onProgress(int count, int total) {
            super.onProgress(count, total);
            state = DownloadState.progress;
            if (total >= 0) {
                // Example: count 512 of total 2048 gives 0.25 * 100 = 25; the cast truncates, so
                // 1999 of 2000 shows 99.
                int currentPercent = (int) ((double) count / total * 100);
                // Both conditions are needed: an unchanged percent does not use up the two-second
                // slot, so the next changed value can still be shown.
                if (canUpdate && currentPercent != lastPercent) {
                    if (listener != null) {
                        listener.onProgress(currentPercent);
                    }
                    showProgressNotification(currentPercent);
                    lastPercent = currentPercent;
                    canUpdate = false;
                }
            }
        }

        /**
         * 下载成功
         */
        @Override
        public void onFileSuccess(File file) {
            super.onFileSuccess(file);
            state = DownloadState.success;
            if (listener != null) {
                listener.onSuccess(file);
            }
            Log.e("wcwcwc", "onSuccess: " + file.getPath() + ", " + file.length());
            showCompleteNotification(file);
            // Installs right away, while the completion notification also lets the user start the
            // install later by tapping it.
            installApk(file);
            stopSelf();
            // Stops the timer thread; without this the repeating task keeps running after the
            // service stops.
            timer.cancel();
        }

        /**
         * 下载失败
         */
        @Override
        public void onFailure(BaseException exception) {
            super.onFailure(exception);
            state = DownloadState.fail;
            if (listener != null) {
                listener.onFail();
            }
            showFailNotification();
            stopSelf();
            timer.cancel();
        }
    }


    /**
     * 显示下载通知
     */
    private void showDownloadNotification() {
        // The only place the notification object is created; the progress, complete and fail
        // methods reuse it, so this must run first, which startDownload ensures.
        notification = new Notification(android.R.drawable.stat_sys_download, getString(R.string.core_download_fenvetix), System.currentTimeMillis());
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        remoteView.setImageViewResource(R.id.id_upgrade_image_logo, this.getApplicationInfo().icon);
        remoteView.setTextViewText(R.id.id_upgrade_prompt_text, getString(R.string.core_download_fenvetix));
        remoteView.setProgressBar(R.id.id_upgrade_progressBar, 100, 0, false);
        notification.contentView = remoteView;
        // FLAG_NO_CLEAR keeps the user from swiping it away while downloading.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Every notification here uses id 99, so each call replaces the one shown before.
        notificationManager.notify(99, notification);
    }

    /**
     * 设置下载进度
     */
    private void showProgressNotification(int percent) {
        // A fresh RemoteViews is built on each call, so the whole view is replaced, not just the
        // bar.
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        remoteView.setImageViewResource(R.id.id_upgrade_image_logo, this.getApplicationInfo().icon);
        remoteView.setTextViewText(R.id.id_upgrade_prompt_text, String.format(getString(R.string.core_downloading_progress), percent) + "%");
        remoteView.setProgressBar(R.id.id_upgrade_progressBar, 100, percent, false);
        notification.contentView = remoteView;
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(99, notification);
    }

    /**
     * 下载完成
     */
    private void showCompleteNotification(File file) {
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upgrade);
        remoteView.setImageViewResource(R.id.id_upgrade_image_logo, this.getApplicationInfo().icon);
        remoteView.setTextViewText(R.id.id_upgrade_prompt_text, getString(R.string.core_download_fenvetix_complete));
        remoteView.setProgressBar(R.id.id_upgrade_progressBar, 100, 100, false);
        notification.contentView = remoteView;

        // Same intent as installApk, wrapped in a PendingIntent so that tapping the notification
        // opens the installer.
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(LKLFileProvider.getFileUri(this, file, install), "application/vnd.android.package-archive");
        notification.contentIntent = PendingIntent.getActivity(this, 0, install, 8);
        // Auto cancel replaces NO_CLEAR so the notification can be dismissed and disappears when
        // tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(99, notification);
    }

    /**
     * 下载失败
     */
    private void showFailNotification() {
        // Uses a separate layout that has no progress bar.
        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.notification_upgrade_fail);
        remoteView.setImageViewResource(R.id.id_upgrade_fail_image_logo, this.getApplicationInfo().icon);
        remoteView.setTextViewText(R.id.id_upgrade_fail_prompt_text, getString(R.string.core_download_fenvetix_fail));
        notification.contentView = remoteView;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(99, notification);
    }

    /**
     * 下载完成后安装
     */
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setAction(Intent.ACTION_VIEW);
        // On newer SDKs getFileUri also adds read permission to this intent, which lets the
        // installer open the file.
        install.setDataAndType(LKLFileProvider.getFileUri(this, file, install), "application/vnd.android.package-archive");
        startActivity(install);
    }

}
