package com.fenvetix.foundation.net;

/**
 * 支持的数据类型
 * <p/>
 * data type that the http request support.
 */
@Deprecated
public enum ERequestDataType {

    //json
    JSON,

    //各种文件类型
    FILE,

    //字节流
    BINARY,

    //文本类型
    TEXT
}
