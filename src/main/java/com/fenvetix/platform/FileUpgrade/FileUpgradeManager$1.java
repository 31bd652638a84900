package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke;
import com.fenvetix.foundation.fileupgrade.FileUpgradeExternalInvoke$1;
import com.fenvetix.foundation.fileupgrade.InitDownloadUrl;
import com.fenvetix.foundation.fileupgrade.Utils;
import com.fenvetix.foundation.http.HttpRequest;
import com.fenvetix.foundation.net.ERequestDataType;
import com.fenvetix.foundation.net.ERequestMethod;

public class FileUpgradeManager$1 implements Runnable {
    @Override
    public void run() {
        if (manager.externalInvoke.canCheckUpdate()) {
            FileUpgradeExternalInvoke invoke = manager.externalInvoke;
            // 未在检查中时，请求升级信息
            if (!invoke.upgradeStatus.checking) {
                // The flag is set before the request goes out, so repeated runs don't send a
                // second check while one is pending.
                invoke.upgradeStatus.checking = true;
                InitDownloadUrl downloadUrl = InitDownloadUrl.getInstance();
                FileUpgradeExternalInvoke$1 callback = new FileUpgradeExternalInvoke$1(invoke);
                HttpRequest request = new HttpRequest();
                downloadUrl.callback = callback;
                String requestUrl = downloadUrl.getRequestUrl();
                // With an empty URL no request is sent, but checking stays true, so later runs
                // skip the check.
                if (!Utils.isEmpty(requestUrl)) {
                    request.url = requestUrl;
                    request.params = downloadUrl.getRequestParams();
                    request.method = ERequestMethod.POST;
                    request.dataType = ERequestDataType.JSON;
                    // The result is delivered through the callback on downloadUrl, which was set
                    // above.
                    request.execute(downloadUrl);
                }
            }
        }
    }

    final FileUpgradeManager manager;

    public FileUpgradeManager$1(FileUpgradeManager manager) {
        this.manager = manager;
    }
}
