/*
 * Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework), part of a closed vendor SDK
 * that can't be had here: the result of a share, as Platform reports it.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
