/*
 * Stand-in for the user of the closed "cytalin" face SDK, which can't be had here: the user name the
 * SaaS files images under, with the access settings.
 */
package com.cytalin.face.livenessdetectorsdk.datatype;

public class UserInfo {
    public final String userName;
    public final AccessInfo accessInfo;

    public UserInfo(String userName, AccessInfo accessInfo) {
        this.userName = userName;
        this.accessInfo = accessInfo;
    }
}
