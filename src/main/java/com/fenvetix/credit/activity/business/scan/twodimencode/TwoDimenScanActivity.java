/*
 * Handles QR scan results for a capture screen: it first checks camera permission (on API 22 and
 * below) and camera hardware, and only then registers the scan callback. The intent extras set the
 * title, the message and businessType, and businessType picks what happens to a decoded result. A
 * "pubpay" scan returns the content as JSON to the caller. Content in
 * productCode/partnerCode/checkNo form opens a web page built from those parameters. Other
 * insurance content shows a dialog that resumes scanning, and other content goes to
 * parseQrContent.
 */
package com.fenvetix.credit.activity.business.scan.twodimencode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.foundation.exception.BaseException;
import com.fenvetix.foundation.exception.BusinessException;
import com.fenvetix.foundation.exception.NetworkException;
import com.fenvetix.foundation.exception.ServiceException;
import com.fenvetix.foundation.util.AppUtil;
import com.fenvetix.foundation.scanner.zxing.result.ParsedScanResult;
import com.fenvetix.platform.activity.common.ThirdPartyWebActivity;
import com.fenvetix.platform.common.ActivityResult;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.dialog.AlertDialog;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描页面
 */
public class TwoDimenScanActivity extends CaptureActivity {
    private final String logTag = "TwoDimenScanActivity";
    private String businessType = "";
    public static final String TITLE = "title";
    private Handler handler = new Handler();
    /**
     * A final int with a constant initializer is a constant variable, so it can serve as a case
     * label in onActivityResult.
     */
    private final int scanRequestCode = 10000;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        // Runtime permissions start at API 23, so this message only covers older devices where the
        // camera permission is reported as not granted; any button closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT <= 22) {
            DialogController.getInstance().showAlert(this, "提示", "请在设置中，允许本钱包访问您的相机权限", new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
                    finish();
                }
            });
            // Returning here skips setTwoDimenScanCallBack, so no scan result is handled on this
            // path.
            return;
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            final TwoDimenScanActivity activity = TwoDimenScanActivity.this;
            DialogController.getInstance().showAlert(this, "提示", this.getString(R.string.plat_takepicture_no_camera_reminder), new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(AlertDialog.Builder.ButtonTypeEnum buttonType, AlertDialog dialog) {
                    // Only the middle button closes the screen when the device has no camera;
                    // other buttons leave it open.
                    if (buttonType == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
                        activity.finish();
                    }
                }
            });
            return;
        }
        setTwoDimenScanCallBack(new TwoDimenScanCallback() {
            @Override
            public void onScanResult(Result rawResult, ParsedScanResult parsedResult, String meta, Bitmap barcode) {
                if (rawResult != null && parsedResult != null) {
                    StringBuilder result = new StringBuilder();
                    result.append("格式").append(rawResult.getBarcodeFormat().toString()).append(" ");
                    result.append("类型").append(parsedResult.getResultType().toString()).append("  ");
                    long timestamp = rawResult.getTimestamp();
                    // The result timestamp is in milliseconds and is formatted in the default
                    // locale's short date and time style.
                    String formattedTime = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(timestamp));
                    result.append("时间 ").append(formattedTime).append("  ");
                    result.append("元数据").append(meta).append("  ");
                    result.append("内容 ").append(parsedResult.getContent());

                    // businessType comes from applyIntentExtras; null or empty skips both named
                    // branches and falls to the last else.
                    if (!TextUtils.isEmpty(businessType) && businessType.equals("pubpay")) {
                        JSONObject json = new JSONObject();
                        try {
                            // The caller receives, for example,
                            // {"status":"","barcode":"<content>"}; a JSONException only logs, and
                            // the JSON built so far is still returned.
                            json.put("status", "");
                            json.put("barcode", parsedResult.getContent());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ActivityResult.finishWithResult(TwoDimenScanActivity.this, json.toString());
                    } else if (!TextUtils.isEmpty(businessType) && businessType.equals("insurance")) {
                        String content = parsedResult.getContent().toString();
                        // Content of the three-part form opens the web page; anything else shows a
                        // business error with code "00001" and scanning stays available.
                        if ((decodeSampledBitmap(content))) {
                            showScanErrorDialog(content);
                        } else {
                            BusinessException e = new BusinessException("00001", "太保二维码格式错误");
                            showResultDialog(e);
                        }
                    } else {
                        String content = parsedResult.getContent().toString();
                        // Without a business type, the same three-part content opens the web page
                        // and all other content goes to parseQrContent.
                        if ((decodeSampledBitmap(content))) {
                            showScanErrorDialog(content);
                        } else {
                            parseQrContent(rawResult, content);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Extras are applied once the layout is set, and again in onNewIntent when an existing
        // instance receives a new intent.
        applyIntentExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntentExtras(intent);
    }

    /**获取内容
     */
    private void parseQrContent(Result rawResult, String qrConent) {
        ParsedResultType resultType = getType(rawResult);
        // URI results and empty content are not split; other text is split on newlines.
        if (!TextUtils.isEmpty(qrConent) && !resultType.equals(ParsedResultType.URI)) {
            String[] qrTexts = qrConent.split("\\n");
            if (qrTexts != null && qrTexts.length == 6) {
            }
        }
    }

    /**
     * 扫描后验证错误提醒框
     */
    private void showResultDialog(BaseException error) {
        if (error != null) {
            String message = "";
            // Only these three subclasses supply a detail message; any other BaseException shows
            // an empty message.
            if (error instanceof ServiceException) {
                message = ((ServiceException) error).getDetail();
            } else if (error instanceof BusinessException) {
                message = ((BusinessException) error).getDetail();
            } else if (error instanceof NetworkException) {
                message = ((NetworkException) error).getDetail();
            }

            // The preview is stopped while the dialog is up, and only the middle button restarts
            // it.
            getCameraManager().stopPreview();
            DialogController.getInstance().showDialog(this, "二维码扫描", message, "确定", new AlertDialog.Builder.AlertDialogClickListener() {
                @Override
                public void onButtonClick(final AlertDialog.Builder.ButtonTypeEnum buttonType, final AlertDialog dialog) {
                    if (buttonType == AlertDialog.Builder.ButtonTypeEnum.MIDDLE_BUTTON) {
                        dialog.dismiss();
                        // After dismissing, a 500 ms delay passes before preview and decoding
                        // restart, and each restart step is skipped if its object is null.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getCameraManager() != null) {
                                    getCameraManager().startPreview();
                                }
                                if (getHandler() != null){
                                    getHandler().restartPreviewAndDecode();
                                }
                            }
                        },500);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result code from this request, including a cancel, ends this screen with
            // RESULT_OK.
            case scanRequestCode:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 20000:
                // Only a successful result launches "main" and closes the screen; a cancel keeps
                // scanning.
                if (resultCode == Activity.RESULT_OK) {
                    BusinessLauncher.launch(this, "main");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 应用扫描标题
     */
    private void applyIntentExtras(Intent intent) {
        if (intent != null) {
            String title = getString(R.string.two_dimen_scan);
            String message = "";
            // The TITLE extra takes precedence and sets businessType to null, so results follow
            // the default branch.
            if (intent.hasExtra(TITLE)) {
                title = intent.getStringExtra(TITLE);
                businessType = null;
            } else if (intent.hasExtra("BUSINESS_BUNDLE_KEY")) {
                try {
                    Bundle extra = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
                    if (extra.containsKey("data")) {
                        String jsonString = extra.getString("data");
                        // Malformed JSON, or a null bundle, is caught below and keeps the default
                        // title; optString gives "" for missing keys, so a JSON without "title"
                        // sets an empty title.
                        JSONObject json = new JSONObject(jsonString);
                        title = json.optString("title");
                        message = json.optString("message");
                        businessType = json.optString("type");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // With neither extra, businessType keeps its previous value, so a later intent without
            // extras reuses the earlier type.
            setTitle(title);
            if (!TextUtils.isEmpty(message)) {
                setMessage(message);
            }
        }
    }

    /**
     * 校验内容是否为 productCode&partnerCode&checkNo 三段格式
     */
    private boolean decodeSampledBitmap(String content) {
        boolean flag = false;
        if(!TextUtils.isEmpty(content)){
            String[] strs = content.split("&");
            // String.split drops trailing empty strings, so
            // "productCode=A&partnerCode=B&checkNo=C&" still gives three parts and passes.
            if(strs != null && strs.length ==3){
                boolean partOne = false;
                boolean partTwo = false;
                boolean partThree = false;

                String param_name = "productCode";
                // Each part must start with its key and "=" and hold a non-empty value:
                // "productCode=" alone fails because its length equals the prefix length; the key
                // order is fixed.
                if(strs[0].startsWith(param_name + "=") && strs[0].length() > (param_name + "=").length() ){
                    partOne = true;
                }

                String param_name2 = "partnerCode";
                if(strs[1].startsWith(param_name2 + "=") && strs[1].length() > (param_name2+ "=").length()){
                    partTwo = true;
                }

                String param_name3 = "checkNo";
                if (strs[2].startsWith(param_name3 + "=") && strs[2].length() > (param_name3 + "=").length()) {
                    partThree = true;
                }

                if(partOne && partTwo && partThree){
                    flag = true;
                }
            }
        }

        return flag;
    }

    private void showScanErrorDialog(String content) {
        StringBuilder query = new StringBuilder();
        String[] parts = content.split("&");
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                query.append("&");
            }
            // Each "&" segment is encoded on its own and rejoined with "&", so the separators stay
            // literal in the query.
            query.append(encodeQueryPart(parts[i]));
        }
        String url = "http://insurer.example/railway/PolicyServlet?Transaction=iframe&channelType=DEMOAPP&styleModle=demoapp&appSign=demoapp&version="
                + Uri.encode(AppUtil.getInstance(this).getVersionName()) + "&AccessChannel=koala&" + query.toString();
        Intent intent = new Intent(this, ThirdPartyWebActivity.class);
        // CLEAR_TOP removes activities above an existing ThirdPartyWebActivity in the task, and
        // finish() closes the scanner after launching.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", url);
        startActivity(intent);
        finish();
    }

    private String encodeQueryPart(String part) {
        // Only the first "=" splits key and value: "a=b=c" becomes "a=b%3Dc".
        int index = part.indexOf('=');
        if (index < 0) {
            return Uri.encode(part);
        }
        // "%" is allowed unencoded in the value, so an existing escape stays as it is: "checkNo=a
        // b%20" becomes "checkNo=a%20b%20", while a part without "=" is encoded in full.
        return Uri.encode(part.substring(0, index)) + "=" + Uri.encode(part.substring(index + 1), "%");
    }
}
