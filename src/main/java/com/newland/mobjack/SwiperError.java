/*
 * Error values made of a numeric code and a message. Fixed instances cover audio and timeout
 * failures, and fromCode turns a device status byte into an error using a table of known device
 * codes. SwiperState.onError rewrites the code before it reaches the listener.
 */
package com.newland.mobjack;

import java.util.HashMap;

final class SwiperError
{
  public static final SwiperError audioTrackInitError = new SwiperError(-1, "AudioTrack初始化错误");
  public static final SwiperError audioTrackError = new SwiperError(-2, "AudioTrack错误");
  public static final SwiperError audioRecordInitError = new SwiperError(-3, "AudioRecord初始化错误");
  public static final SwiperError audioRecordError = new SwiperError(-4, "AudioRecord化错误");
  public static final SwiperError queueOverflow = new SwiperError(-5, "队列溢出");
  public static final SwiperError responseTimeout = new SwiperError(-6, "响应超时");
  public static final SwiperError communicationError = new SwiperError(-7, "通讯错误");
  public static final SwiperError timeout = new SwiperError(-8, "超时");
  /**
   * The keys are device status codes; fromCode widens the byte before the lookup, so negative
   * bytes never match an entry.
   */
  private static final HashMap<Integer, String> messages = new HashMap<Integer, String>();
  int code;
  String message;

  static
  {
    messages.put(Integer.valueOf(0), "命令执行成功");
    messages.put(Integer.valueOf(2), "命令CRC校验错误");
    messages.put(Integer.valueOf(3), "命令参数错误");
    messages.put(Integer.valueOf(4), "命令长度错误");
    messages.put(Integer.valueOf(33), "卡数据解码错误");
    messages.put(Integer.valueOf(49), "KSN/密钥尚未设置");
    messages.put(Integer.valueOf(50), "KSN/密钥设置已达到允许的最大次数");
    messages.put(Integer.valueOf(51), "内部密钥校验错误");
    messages.put(Integer.valueOf(64), "手机认证失败");
    messages.put(Integer.valueOf(65), "未进行双向认证");
  }

  public SwiperError(int code, String message)
  {
    this.code = code;
    this.message = message;
  }

  public static SwiperError fromCode(byte code)
  {
    String str = (String)messages.get(Integer.valueOf(code));
    // An unknown code still gives an error object carrying the original code with a fallback
    // message.
    String text = str == null ? "Unkown error" : str;
    return new SwiperError(code, text);
  }
}
