/*
 * Holds one installed app's name, package, install and update times, version name and a running
 * flag. Values are set one at a time through the setters, and no getters are declared here.
 */
package com.galsanex.treefinancetools.pojo;

/**
 * 应用信息 (an installed app as GetAppInfoUtil lists it)
 */
public class AppInfo {
    private String appName;
    private String packegeName;
    private long lastUpdateTime;
    private long firstInstallTime;
    private String versionName;
    /**
     * An int rather than a boolean; which values mark a running app is up to the callers that set
     * it.
     */
    private int isRunning;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackegeName(String packegeName) {
        this.packegeName = packegeName;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setIsRunning(int isRunning) {
        this.isRunning = isRunning;
    }
}
