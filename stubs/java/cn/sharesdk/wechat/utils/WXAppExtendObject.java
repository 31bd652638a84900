/*
 * Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils), part of a closed vendor SDK
 * that can't be had here: a WXMediaMessage's content carrying the app's extension info.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
