/*
 * Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils), part of a closed vendor SDK that
 * can't be had here: a message passed between WeChat and the app.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
