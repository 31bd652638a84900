/*
 * Stand-in for ShareSDK's WechatFavoriteNotSupportedException (cn.sharesdk.wechat.utils), part of a closed vendor SDK
 * that can't be had here: the error a WeChat share reports through PlatformActionListener.onError.
 */
package cn.sharesdk.wechat.utils;

public class WechatFavoriteNotSupportedException extends Exception {
}
