/*
 * Receives callbacks from the WeChat client through the ShareSDK handler activity. A request from
 * WeChat to open the app shows a toast and starts this package's launch activity. A request to
 * show a message shows a toast and logs it, then shows the extension text when the message carries
 * an app-extension object.
 */
package com.fenvetix.foundation.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.fenvetix.foundation.util.ToastUtil;

/**
 * 微信通信入口类
 */
public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 从微信侧拉起应用
        ToastUtil.show(this, "onGetMessageFromWXReq");

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(intent);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // 显示微信传来的扩展信息
        ToastUtil.show(this, "onShowMessageFromWXReq");

        Log.e("wcwcwc", "onShowMessageFromWXReq msg " + msg);

        // Only app-extension objects carry the extInfo text shown below, so any other media type
        // gets just the toast and log line.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
