// Stand-in for LeanCloud's push installation, which no registry here serves: the installation is
// kept on the device only; saving it reports success without a server.
package com.avos.avoscloud;

import java.util.UUID;

public class AVInstallation {
    private static AVInstallation current;
    private final String installationId = UUID.randomUUID().toString();
    private String objectId;

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public String getInstallationId() {
        return installationId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void saveInBackground(SaveCallback callback) {
        objectId = installationId;
        if (callback != null) {
            callback.done(null);
        }
    }
}
