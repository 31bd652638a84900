/*
 * Stand-in for the access settings of the closed "cytalin" face SDK, which can't be had here. The SaaS
 * this stand-in SDK talks to (see SaasClient) needs no credentials, so it holds none.
 */
package com.cytalin.face.livenessdetectorsdk.datatype;

public class AccessInfo {
    private static final AccessInfo instance = new AccessInfo();

    public static AccessInfo getInstance() {
        return instance;
    }
}
