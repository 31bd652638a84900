/*
 * Deprecated set of Accept MIME values; the JSON entry also names UTF-8 as its charset.
 */
package com.fenvetix.foundation.net;

/**
 * Content—Type Contents
 * 用于描述accept的参数
 */
@Deprecated
public enum EAccept {

    /**
     * application/json
     */
    JSON("application/json;charset=utf-8"),

    /**
     * image/jpeg
     */
    IMAGE("image/jpeg"),

    /**
     * application/octet-stream
     */
    STREAM("application/octet-stream");

    EAccept(String mimeType){
        this.mimeType = mimeType;
    }

    String mimeType;
}
