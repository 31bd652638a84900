/*
 * Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), part of a closed vendor
 * SDK that can't be had here: the screen WeChat starts with its requests. The real one decodes
 * WeChat's own request format; this one reads the request from plain extras: "request" is "show"
 * when WeChat shows a message of the app (anything else asks the app for content), and "extInfo"
 * is the message's extension info.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        WXMediaMessage msg = new WXMediaMessage();
        if (intent.hasExtra("extInfo")) {
            WXAppExtendObject obj = new WXAppExtendObject();
            obj.extInfo = intent.getStringExtra("extInfo");
            msg.mediaObject = obj;
        }
        if ("show".equals(intent.getStringExtra("request"))) {
            onShowMessageFromWXReq(msg);
        } else {
            onGetMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
