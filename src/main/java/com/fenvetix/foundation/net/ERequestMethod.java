/*
 * Lists the two HTTP methods, each keeping its name as a string.
 */
package com.fenvetix.foundation.net;

@Deprecated
public enum ERequestMethod {

    GET("GET"),

    POST("POST");

    ERequestMethod(String methodName) {
        this.methodName = methodName;
    }

    String methodName;
}
