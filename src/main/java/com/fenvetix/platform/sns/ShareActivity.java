/*
 * Shows a bottom share panel and, when the user taps a platform button, builds a ShareSDK share
 * from per-platform settings that the launching intent carries as a JSON string. Each button
 * handler funnels into share(), which maps the button's key to a ShareSDK platform name and reads
 * that key's object from the JSON for image, text, title and URL. It may then log a statistics
 * event and open the share UI. Results go back through the static Weex and Cordova callbacks; each
 * one that is set at that moment is notified. The QQ and QZone buttons first check that a QQ
 * client is installed.
 */
package com.fenvetix.platform.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.fenvetix.foundation.cordova.cordova.CallbackContext;
import com.fenvetix.foundation.util.FileUtil;
import com.fenvetix.foundation.util.ImageUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.sns.share.ShareBuilder;
import com.fenvetix.platform.sns.share.ShareStyle;
import com.fenvetix.platform.statistic.StatisticManager;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity for the share.
 */
public class ShareActivity extends Activity {

    public static H5CallBack h5CallBack;

    public interface H5CallBack {
    }

    /**
     * Launching intent, stored in onCreate; share() does nothing while it is null.
     */
    private Intent intent;
    private Context context;
    /**
     * Key of the image path inside each platform's JSON object, not an intent extra.
     */
    public static final String SNS_IMAGE_PATH = "snsImagePath";
    /**
     * Intent extra holding a JSON string whose keys are the button keys, such as WechatSession or
     * SMS.
     */
    public static final String SNS_PLATFORM = "snsPlatform";
    /**
     * Intent extra with a path that, when a platform sets printScreen, is appended to /sdcard to
     * form the image path.
     */
    public static final String SNS_VIEW = "view";
    /**
     * Static, so a value stored before launch is seen by every instance of this activity; share
     * results go to whichever of the two is non-null.
     */
    public static CallbackContext callBackSencha;
    public static JSCallback callBackWeex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plat_share_platform);
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Widens the window to the full display width so the panel spans the screen.
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);

        this.context = this;
        intent = this.getIntent();
    }

    /**
     * The parameter is the button key for any platform, not only Sina Weibo. It is used twice:
     * mapped to a ShareSDK name for the builder, and unmapped to look up the JSON settings. So
     * WechatSession sets platform Wechat but reads the WechatSession object. If the JSON has no
     * entry for the key, no share appears.
     */
    private void share(Context context, String platformForSinaWeibo, boolean silent) {
        if (intent != null) {
            ShareBuilder builder = new ShareBuilder();
            // Every caller passes true, so the builder is always given silent false.
            builder.setSilent(!silent);
            if (platformForSinaWeibo != null) {
                if (platformForSinaWeibo.equals("WechatSession")) {
                    builder.setPlatform("Wechat");//微信
                } else if (platformForSinaWeibo.equals("SMS")) {
                    builder.setPlatform("ShortMessage");//短信
                } else if (platformForSinaWeibo.equals("QQ")) {
                    builder.setPlatform("QQ");//qq
                } else if (platformForSinaWeibo.equals("QZone")) {
                    builder.setPlatform("QZone");//qq空间
                } else {
                    // WechatMoments and SinaWeibo pass through under their own names.
                    builder.setPlatform(platformForSinaWeibo);
                }
            }

            String snsPlatform = intent.getStringExtra(SNS_PLATFORM);
            final String view = intent.getStringExtra(SNS_VIEW);
            JSONObject jsonObject = null;
            // A missing or unparsable extra falls back to an empty object, which matches no key,
            // so nothing is shown.
            try {
                jsonObject = new JSONObject(snsPlatform);
            } catch (Exception e) {
                jsonObject = new JSONObject();
            }

            if (jsonObject.has(platformForSinaWeibo)) {
                JSONObject platForm = jsonObject.optJSONObject(platformForSinaWeibo);
                boolean printScreen = false;
                if (platForm.has("printScreen")) {
                    printScreen = platForm.optBoolean("printScreen");
                }

                // Statistics fire only when shareType is the string 1, and only for four of the
                // six keys; QQ and QZone log nothing.
                if (platForm.has("shareType")) {
                    String shareType = platForm.optString("shareType");
                    if (!(shareType.isEmpty())) {
                        if (shareType.equals("1")) {
                            if (platformForSinaWeibo.equals("WechatSession")) {
                                StatisticManager.getInstance(this.context).onEvent("card", "card-1-1", "1", "");
                            } else if (platformForSinaWeibo.equals("WechatMoments")) {
                                StatisticManager.getInstance(this.context).onEvent("card", "card-1-2", "1", "");
                            } else if (platformForSinaWeibo.equals("SinaWeibo")) {
                                StatisticManager.getInstance(this.context).onEvent("card", "card-1-5", "1", "");
                            } else if (platformForSinaWeibo.equals("SMS")) {
                                StatisticManager.getInstance(this.context).onEvent("card", "card-1-6", "1", "");
                            }
                        }
                    }
                }

                // A screenshot takes priority over any configured image; e.g. view /shot.png
                // becomes /sdcard/shot.png, while a null view leaves the share without an image.
                if (printScreen) {
                    if (view != null) {
                        builder.setImagePath("/sdcard" + view);
                    }
                } else {
                    // 设置图片
                    if (platForm.has(SNS_IMAGE_PATH)) {
                        String snsImagePath = platForm.optString(SNS_IMAGE_PATH);
                        if (FileUtil.fileExists(snsImagePath)) {
                            builder.setImagePath(snsImagePath);
                        } else {
                            // 图片不可用时改用默认的分享图标
                            Bitmap bitmap;
                            bitmap = BitmapFactory.decodeFile("/data/data/com.fenvetix.credit/files/assets/www/images/kaolaredit_share_logo.png");
                            ImageUtil.saveBitmap(bitmap, "/sdcard/kaolaredit_share_logo.png", Bitmap.CompressFormat.JPEG);
                            builder.setImagePath("/sdcard/kaolaredit_share_logo.png");
                        }
                    } else if (platForm.has("snsImageUrl")) {
                        builder.setImageUrl(platForm.optString("snsImageUrl"));
                    }
                }
                //分享文本
                if (platForm.has("snsText")) {
                    builder.setText(platForm.optString("snsText"));
                }
                if (platForm.has("snsTitle")) {
                    builder.setTitle(platForm.optString("snsTitle"));
                }
                if (platForm.has("snsURL")) {
                    // The same URL serves as both the link and the title link.
                    builder.setUrl(platForm.optString("snsURL"));
                    builder.setTitleUrl(platForm.optString("snsURL"));
                }

                builder.setTheme(ShareStyle.CLASSIC);
                builder.prepare();
                builder.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        if (callBackWeex != null) {
                            callBackWeex.invoke("success");
                            finish();
                        }
                        if (callBackSencha != null) {
                            callBackSencha.success();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        if (callBackWeex != null) {
                            callBackWeex.invoke("error");
                        }
                        if (callBackSencha != null) {
                            callBackSencha.error(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        if (callBackWeex != null) {
                            callBackWeex.invoke("cancel");
                        }
                        if (callBackSencha != null) {
                            callBackSencha.error("cancel");
                        }
                    }
                });
                builder.show(context);
            }
        }
    }


    /**
     * Method for the wechat share.
     */
    public void wechatShare(View view) {
        // Public with a single View argument, the signature that a layout onClick attribute binds
        // to; each button handler passes its platform key to share().
        share(this, "WechatSession", true);
    }

    /**
     * Method for the friends share.
     */
    public void wechatMomentsShare(View view) {
        share(this, "WechatMoments", true);
    }

    /**
     * Method for the sina share.
     */
    public void sinaShare(View view) {
        share(this, "SinaWeibo", true);
    }

    /**
     * Method for the qq friend share.
     */
    public void qqHaoYou(View view) {
        // Without an installed QQ client a toast asks the user to install it and nothing is
        // shared.
        boolean pkg = isQQClientAvailable(this);
        if (pkg) {
            share(this, "QQ", true);
        } else {
            ToastUtil.show(this, "请安装QQ客户端");
        }
    }

    /**
     * Method for the qq zone share.
     */
    public void qqKongJian(View view) {
        // Same client check as the QQ friend button before sharing to QZone.
        boolean pkg = isQQClientAvailable(this);
        if (pkg) {
            share(this, "QZone", true);
        } else {
            ToastUtil.show(this, "请安装QQ客户端");
        }
    }

    //判断qq是否可用
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package and returns true on the first case-insensitive match of
        // either QQ package name; a null list or no match gives false.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Method for the sms share.
     */
    public void msgShare(View view) {
        share(this, "SMS", true);
    }

    /**
     * Method for close share.
     */
    public void clickOutside(View view) {
        // Both close handlers finish with no enter animation and the panel sliding out at the
        // bottom.
        this.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    /**
     * Method for close share.
     */
    public void cancelShare(View view) {
        this.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
