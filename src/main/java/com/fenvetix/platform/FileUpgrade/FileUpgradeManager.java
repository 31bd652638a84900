/*
 * Holds one process-wide upgrade manager that configures a FileUpgradeExternalInvoke at
 * construction. It gives it the server address, a timeout, and request arguments: device, app,
 * channel, optional mobile number, timestamp, bundle version and access token. It also installs a
 * check task that posts an upgrade-info request through InitDownloadUrl when a check is allowed
 * and none is running. Because these values are captured once, reset must be called before
 * getInstance to rebuild them. The remaining methods cancel the check alarm and expose the upgrade
 * status lists.
 */
package com.fenvetix.platform.FileUpgrade;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.fenvetix.foundation.fileupgrade.CheckLocalFileReceiver;
import com.fenvetix.foundation.fileupgrade.ConfigEntity;
import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.foundation.fileupgrade.InitDownloadUrl;
import com.fenvetix.foundation.fileupgrade.Utils;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.ERequestMethod;
import com.fenvetix.foundation.jni.FenvetixNative;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.util.DeviceUtil;
import com.fenvetix.foundation.util.StringUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.platform.dao.UserDao;
import com.fenvetix.platform.http.RequestHandler;

import java.util.Date;
import java.util.Vector;

/**
 * 文件升级
 */
public class FileUpgradeManager {
    public FileUpgradeExternalInvoke externalInvoke;

    private static FileUpgradeManager instance;

    public static synchronized FileUpgradeManager getInstance() {
        if (instance == null) {
            instance = new FileUpgradeManager();
        }
        return instance;
    }

    /**
     * The next getInstance runs the constructor again, re-reading the bundle version, access token
     * and timestamp.
     */
    public static synchronized void reset() {
        instance = null;
    }

    private FileUpgradeManager() {
        ApplicationEx app = ApplicationEx.getInstance();
        ConfigEntity config = new ConfigEntity();
        config.enabled = PropertiesUtil.isFileUpgradeEnabled();
        config.context = app;
        // 1000 * 90 = 90000.
        config.timeout = 1000 * 90;
        config.name = FenvetixNative.getLoginPublicKey();

        String serverUrl = PropertiesUtil.useServerUrl() ? PropertiesUtil.getServerUrl() : "http://";
        config.key = serverUrl.replace("app/", "");
        config.path = "upgradeInfo.do?_t=json";
        String mobile = UserDao.getInstance().loadUser().mobilePhone;
        if (StringUtil.isBlank(mobile)) {
            // The arguments alternate name and value. A blank mobile number only drops the
            // mobilePhone pair. The timestamp is taken once here, not per request.
            config.args = new String[]{
                    "_platform", "android",
                    "_deviceModel", Build.MODEL,
                    "_osVersion", DeviceUtil.getOsVersion(),
                    "_appVersion", AppUtil.getInstance(app).getVersionCode(),
                    "_channelId", "100007",
                    "_subChannelId", "10000017",
                    "_deviceId", DeviceUtil.getDeviceId(app),
                    "_timeStamp", "" + (new Date()).getTime(),
                    "_appBundleVersion", RequestHandler.getBundleVersion(),
                    "_accessToken", ApplicationEx.getInstance().session.user.accessToken
            };
        }
        else {
            config.args = new String[]{
                    "_platform", "android",
                    "_deviceModel", Build.MODEL,
                    "_osVersion", DeviceUtil.getOsVersion(),
                    "_appVersion", AppUtil.getInstance(app).getVersionCode(),
                    "_channelId", "100007",
                    "_subChannelId", "10000017",
                    "_deviceId", DeviceUtil.getDeviceId(app),
                    "mobilePhone", mobile,
                    "_timeStamp", "" + (new Date()).getTime(),
                    "_appBundleVersion", RequestHandler.getBundleVersion(),
                    "_accessToken", ApplicationEx.getInstance().session.user.accessToken
            };
        }

        // Also alternating name and value pairs.
        config.paths = new String[]{
                "Platform", "android",
                "AppVersion", AppUtil.getInstance(ApplicationEx.getInstance()).getVersionCode(),
                "SubChannelId", "10000017",
                "BundleVersion", RequestHandler.getBundleVersion(),
        };
        externalInvoke = FileUpgradeExternalInvoke.create(config);
        // The task reads the instance through the manager field declared at the end of this
        // anonymous class.
        externalInvoke.checkTask = new Runnable() {
            @Override
            public void run() {
                if (manager.externalInvoke.canCheckUpdate()) {
                    FileUpgradeExternalInvoke invoke = manager.externalInvoke;
                    // 未在检查中时，请求升级信息
                    if (!invoke.upgradeStatus.checking) {
                        // The flag is set before the request is sent, so a second run in the
                        // meantime skips the check.
                        invoke.upgradeStatus.checking = true;
                        InitDownloadUrl downloadUrl = InitDownloadUrl.getInstance();
                        FileUpgradeExternalInvoke.UpgradeInfoCallback callback = new FileUpgradeExternalInvoke.UpgradeInfoCallback(invoke);
                        HttpRequest request = new HttpRequest();
                        downloadUrl.callback = callback;
                        String requestUrl = downloadUrl.getRequestUrl();
                        // With an empty URL no request is sent.
                        if (!Utils.isEmpty(requestUrl)) {
                            request.url = requestUrl;
                            request.params = downloadUrl.getRequestParams();
                            request.method = ERequestMethod.POST;
                            request.dataType = ERequestDataType.JSON;
                            request.execute(downloadUrl);
                        }
                    }
                }
            }

            // Captures the enclosing manager for use inside run.
            final FileUpgradeManager manager = FileUpgradeManager.this;
        };
    }

    public static String getUpdateMessage() {
        // optString returns an empty string when updateMsg is absent.
        return ConfigFileManager.getInstance().loadConfig("webapp").optString("updateMsg");
    }

    /**
     * 取消检测更新广播
     */
    public final void cancelCheckReceiver() {
        FileUpgradeExternalInvoke invoke = externalInvoke;
        if (invoke.alarmManager != null) {
            Intent intent = new Intent(invoke.context, CheckLocalFileReceiver.class);
            PendingIntent broadcast = PendingIntent.getBroadcast(invoke.context, 10, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            invoke.alarmManager.cancel(broadcast);
        }
    }

    /**
     * This and the two getters below return the live status vectors, not copies.
     */
    public final Vector getPendingFiles() {
        return externalInvoke.upgradeStatus.pendingFiles;
    }

    public final Vector getDownloadedFiles() {
        return externalInvoke.upgradeStatus.downloadedFiles;
    }

    public final Vector getFailedFiles() {
        return externalInvoke.upgradeStatus.failedFiles;
    }
}
