/*
 * Share chooser whose layout buttons invoke the public one-View methods. onCreate loads the
 * layout, widens the window to the display width and creates sns. Each share method shows a
 * processing toast, copies that platform's entry from the "snsPlatform" JSON extra into sns, sets
 * the SDK platform name and calls share. CallBack turns results into toast or finish messages on
 * handler. onDestroy stops the share SDK.
 */
package com.fenvetix.platform.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.fenvetix.foundation.sns.SNS;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import org.json.JSONObject;

public class SharePlatformActivity extends Activity {

    private SNS sns;

    Context context;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_share_platform);

        // Sets the window width to the display's pixel width so the window spans the screen.
        Display d1 = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p1 = getWindow().getAttributes();
        p1.width = d1.getWidth();
        getWindow().setAttributes(p1);

        context = this;
        intent = getIntent();
        sns = new SNS(this);
    }

    /**
     * The JSON entry is read under "WechatSession", while the SDK platform is named "Wechat";
     * CallBack.onError checks that same name.
     */
    public void wechatShare(View view) {
        ToastUtil.show(this, "处理中");
        loadShareParams("WechatSession");
        sns.setPlatform("Wechat");
        sns.share();
    }

    public void wechatMomentsShare(View view) {
        ToastUtil.show(this, "处理中");
        loadShareParams("WechatMoments");
        sns.setPlatform("WechatMoments");
        sns.share();
    }

    /**
     * Sina Weibo also switches on directShare and ssoEnabled, both set before setPlatform and
     * share.
     */
    public void sinaShare(View view) {
        ToastUtil.show(this, "处理中");
        loadShareParams("SinaWeibo");
        sns.directShare = true;
        sns.ssoEnabled = true;
        sns.setPlatform("SinaWeibo");
        sns.share();
    }

    public void cancelShare(View view) {
        finish();
    }

    /**
     * Parses the "snsPlatform" extra as JSON keyed by the given name; a missing or unparseable
     * extra becomes an empty object, so nothing is set and no callback is attached.
     */
    private void loadShareParams(String platform) {
        if (intent != null && sns != null) {
            String jsonString = intent.getStringExtra("snsPlatform");
            JSONObject json = null;
            try {
                json = new JSONObject(jsonString);
            } catch (Exception e) {
                json = new JSONObject();
            }
            if (json.has(platform)) {
                JSONObject params = json.optJSONObject(platform);
                boolean printscreen = false;
                if (params.has("printScreen")) {
                    printscreen = params.optBoolean("printScreen");
                }
                // When printScreen is true, the picture file the "view" extra names replaces any
                // path or URL.
                // Failures are swallowed and no image is set.
                if (printscreen) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeFile(intent.getStringExtra("view"));
                        if (bitmap != null) {
                            sns.setViewToShare(bitmap);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // A local path wins over a URL when both keys are present.
                    if (params.has("snsImagePath")) {
                        String imagePath = params.optString("snsImagePath");
                        sns.setImagePath(imagePath);
                    } else if (params.has("snsImageUrl")) {
                        String imagePath = params.optString("snsImageUrl");
                        sns.setImageUrl(imagePath);
                    }
                }
                if (params.has("snsText")) {
                    sns.setText(params.optString("snsText"));
                }
                // Title and link are applied for every platform whose entry carries them.
                if (params.has("snsTitle")) {
                    sns.setTitle(params.optString("snsTitle"));
                }
                if (params.has("snsURL")) {
                    sns.setUrl(params.optString("snsURL"));
                }
                // A callback is attached only when the platform has an entry, so without one no
                // results are reported here.
                sns.callback = new CallBack(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on the SNS class, not through sns.
        SNS.stopShareSDK();
    }

    public void clickOutside(View view) {
        finish();
    }

    /**
     * Message codes for handler: 1 shows msg.obj as a toast, 2 finishes the activity.
     */
    private final int MSG_TOAST = 1;

    private final int MSG_FINISH = 2;

    /**
     * Created during field initialisation, so messages sent from SDK callbacks run on the thread
     * that built the activity.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST: {
                    String showText = msg.obj.toString();
                    ToastUtil.show(context, showText);
                }
                case MSG_FINISH:
                    finish();
                    break;
            }
            return false;
        }

    });

    static final class CallBack extends SNS.ShareCallback {

        final SharePlatformActivity activity;

        CallBack(SharePlatformActivity context) {
            this.activity = context;
        }

        @Override
        public void onError(Platform plat, int action, Throwable t) {
            super.onError(plat, action, t);
            String platName = plat.getName();
            if (platName.equalsIgnoreCase("SinaWeibo")) {
                Message msg = activity.handler.obtainMessage(activity.MSG_TOAST, "新浪微博分享失败!");
                activity.handler.sendMessage(msg);
            }
            if (platName.equalsIgnoreCase("Wechat")
                    || platName.equalsIgnoreCase("WechatMoments")) {
                if (t instanceof WechatClientNotExistException
                        || t instanceof WechatFavoriteNotSupportedException
                        || t instanceof WechatTimelineNotSupportedException) {
                    Message msg = activity.handler.obtainMessage(activity.MSG_TOAST,
                            "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                    activity.handler.sendMessage(msg);

                } else {
                    Message msg = activity.handler.obtainMessage(activity.MSG_TOAST,
                            "分享失败!" + t.toString());
                    activity.handler.sendMessage(msg);
                }
            }
        }

        @Override
        public void onComplete(Platform plat, int action,
                               HashMap<String, Object> res) {
            super.onComplete(plat, action, res);
            String platName = plat.getName();
            if (platName.equalsIgnoreCase("SinaWeibo")) {
                Message msg = activity.handler.obtainMessage(activity.MSG_TOAST, "新浪微博分享成功!");
                activity.handler.sendMessage(msg);
            }

            if (platName.equalsIgnoreCase("WechatMoments")) {
                Message msg = activity.handler.obtainMessage(activity.MSG_TOAST, "朋友圈分享成功!");
                activity.handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform plat, int action) {
            super.onCancel(plat, action);
            activity.handler.sendEmptyMessage(activity.MSG_FINISH);
        }

    }

}
