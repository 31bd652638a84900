/*
 * Sets up an SDK from the host app's manifest metadata and a bundled properties asset, then runs a
 * data-collection flow. start saves location hints to preferences, shows a blocking progress
 * dialog, and posts device details plus caller extras to the start endpoint for the chosen
 * collection type. A successful response supplies the task id and colors that become the shared
 * login state, and then a web page activity opens for that type; a failed request opens an error
 * page instead. All state is static, so init must run before getInstance or start, and resetTaskId
 * repeats whatever parameters the last validateUniqueId call stored.
 */
package com.galsanex.sdkservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.galsanex.gfdservice.R;
import com.galsanex.sdkservice.activity.GFDCordovaCommonActivity;
import com.galsanex.sdkservice.model.LoginUserInfo;
import com.galsanex.sdkservice.net.http.CallbackHolder;
import com.galsanex.sdkservice.net.http.RequestManager;
import com.galsanex.sdkservice.request.ErrorCallbackWrapper;
import com.galsanex.sdkservice.request.HttpRequest;
import com.galsanex.treefinancetools.AndroidUtil;
import com.galsanex.treefinancetools.EmulatorDetector;
import com.galsanex.treefinancetools.LogUtil;
import com.galsanex.treefinancetools.NetUtils;
import com.galsanex.treefinancetools.PreferenceUtils;
import com.galsanex.treefinancetools.RSAHelper;
import com.galsanex.treefinancetools.StringUtils;
import com.galsanex.treefinancetools.VersionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose data lives entirely in static fields; the instance only exposes a few instance
 * methods, while most of the API is static.
 */
public class GalsanexService {
    /**
     * Set by init; a null value means init has not run, which throwIfNotInit turns into an
     * IllegalStateException.
     */
    private static Context mContext;//应用上下文
    private static String SHA1;
    private static String APP_ID;
    private static String APP_NAME;
    private static String APP_VERSION;
    private static String publicKeyStr;//平台提供的PublicKey
    /**
     * Taken from the TFS_ENVI metadata, or "pro" when that is blank; compared case-insensitively,
     * so "PRO" selects production and any other value selects pre-production.
     */
    private static String tfsEnvi;// 测试环境或者生产环境标志
    public static String SDK_VERSION;// SDK版本号
    private static TFSCallBack mTFSCallBack;//回调通知业务方
    /**
     * Reset to null by start, rebuilt from a successful start response, and lazily replaced by an
     * empty LoginUserInfo in getLoginUserInfo.
     */
    private static LoginUserInfo loginUserInfo;//保存登录状态信息
    private static GalsanexService gfdTools = null;//保存实例对象
    //临时保存上次的请求参数，供resetTaskId使用
    private static String uniqueIdTemp, latitudeTemp, longitudeTemp, coorTypeTemp;
    /**
     * Holds the caller's map reference itself, so changes the caller makes to that map later also
     * appear in a resetTaskId request.
     */
    private static HashMap<String, Object> extraMapTemp;

    public static final int TYPE_EMAIL = 0;// 邮箱类型
    public static final int TYPE_OPERATOR = 1;// 运营商类型
    public static final int TYPE_ECOMMERCE = 2;// 电商类型
    /**
     * The type most recently passed to validateUniqueId, matching one of the TYPE_ constants;
     * resetTaskId sends it again.
     */
    public static int collectionType;// 数据采集类型

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private GalsanexService() {
    }

    /**
     * 初始化，接口使用前 必须初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // The context must be stored first, because getInstance checks it and initialize reads all
        // metadata through it.
        mContext = context;
        getInstance();
        initialize();
        RequestManager.init(context);
    }

    private static void initialize() {
        SHA1 = AndroidUtil.getCertificateSHA1Fingerprint(mContext);
        APP_ID = AndroidUtil.getAppId(mContext, "TFS_APPID");
        APP_VERSION = AndroidUtil.getVersionName(mContext);
        publicKeyStr = AndroidUtil.getAppKey(mContext, "TFS_APPKEY");
        tfsEnvi = StringUtils.isTrimBlank(AndroidUtil.getAppKey(mContext, "TFS_ENVI")) ? "pro" : AndroidUtil.getAppKey(mContext, "TFS_ENVI");
        APP_NAME = AndroidUtil.getApplicationName(mContext);
        // Runs before the log line below, which prints SDK_VERSION as loaded here.
        getConfig();
        if ("pro".equals(tfsEnvi.toLowerCase())) {
            // This choice can be overridden later through the changeTo methods, which switch
            // ApiConfig again.
            ApiConfig.switchToPro();
        } else {
            ApiConfig.switchToPrePro();
        }

        Log.i("GalsanexService", "GalsanexService 初始化成功 version：" + SDK_VERSION);
    }

    private static void getConfig() {
        Properties properties = loadPro(mContext);
        // Debug logging is enabled only when gfd_debug is exactly the lowercase string "true".
        LogUtil.DEBUG = "true".equals(properties.getProperty("gfd_debug"));
        SDK_VERSION = properties.getProperty("sdk_version");
    }

    private static Properties loadPro(Context context) {
        Properties properties = new Properties();
        try {
            // The file is read from the app's assets folder.
            InputStream is = context.getAssets().open("gfdserviceconfig.properties");
            properties.load(is);
        } catch (IOException e) {
            return null;
        }
        return properties;
    }

    public static String getAppName() {
        return APP_NAME;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }

    public static String getAppId() {
        // Re-reads the metadata when the cached id is blank, which covers calls made before
        // initialize completed.
        if (StringUtils.isTrimBlank(APP_ID) && mContext != null) {
            APP_ID = AndroidUtil.getAppId(mContext, "TFS_APPID");
        }
        return APP_ID;
    }

    public static String getSHA1() {
        if (StringUtils.isTrimBlank(SHA1) && mContext != null) {
            SHA1 = AndroidUtil.getCertificateSHA1Fingerprint(mContext);
        }
        return SHA1;
    }


    /**
     * 获取登录状态
     *
     * @return
     */
    public LoginUserInfo getLoginUserInfo() {
        if (loginUserInfo == null) {
            loginUserInfo = new LoginUserInfo();
        }
        return loginUserInfo;
    }


    /**
     * 设置登录状态
     *
     * @param taskid
     * @param backgroundColor
     * @param backBtnAndFontColor
     */
    public void setLoginUserInfo(String taskid, String backgroundColor, String backBtnAndFontColor) {
        loginUserInfo = new LoginUserInfo(taskid, backgroundColor, backBtnAndFontColor);
    }

    /**
     * Double-checked locking ensures a single instance; throwIfNotInit runs first, so any call
     * before init throws instead of creating one.
     */
    public static GalsanexService getInstance() {
        throwIfNotInit();
        if (gfdTools == null) {
            synchronized (GalsanexService.class) {
                if (gfdTools == null) {
                    gfdTools = new GalsanexService();
                }
            }
        }
        return gfdTools;
    }

    private static void throwIfNotInit() {
        if (mContext == null) {
            throw new IllegalStateException("示例服务尚未初始化，在使用前应该执行init()");
        }
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        // Returns the application-level context of whatever context was given to init.
        return mContext.getApplicationContext();
    }

    /**
     * RSA加密
     *
     * @param data
     * @return
     */
    public String rsaEncryptData(String privateKey, String data) {
        // Returns an empty string if encryption fails for any reason, including a null data
        // argument, because every Exception is caught. Base64.DEFAULT wraps long output and adds
        // line breaks to the result.
        String passwordBase64 = "";
        try {
            byte[] passwordBuffer = RSAHelper.encryptData(privateKey, data.getBytes());
            passwordBase64 = Base64.encodeToString(passwordBuffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordBase64;
    }

    /**
     * Same as the two-argument form, but uses the key read from the TFS_APPKEY metadata during
     * initialize.
     */
    public String rsaEncryptData(String data) {
        String passwordBase64 = "";
        try {
            byte[] passwordBuffer = RSAHelper.encryptData(publicKeyStr, data.getBytes());
            passwordBase64 = Base64.encodeToString(passwordBuffer, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordBase64;
    }

    /**
     * 切换生产环境
     */
    public void changeToPro() {
        // Changes the base addresses used by every request and page URL built after this call.
        ApiConfig.switchToPro();
    }

    /**
     * 切换预生产环境
     */
    public void changeToPrePro() {
        ApiConfig.switchToPrePro();
    }

    /**
     * 切换测试环境
     */
    public void changeToTest() {
        ApiConfig.switchToTest();
    }


    /**
     * 切换开发环境
     */
    public void changeToDev() {
        ApiConfig.switchToDev();
    }

    /**
     * 启动数据采集流程
     *
     * @param activity
     * @param uniqueId   唯一标识
     * @param latitude   纬度
     * @param longitude  经度
     * @param coorType   坐标系
     * @param extraMap   扩展字段
     * @param loginType  采集类型
     * @param tfsCallBack 回调参数
     */
    public static void start(final Activity activity, String uniqueId, String latitude, String longitude, String coorType,
                             String infocompScene, HashMap<String, Object> extraMap, int loginType, TFSCallBack tfsCallBack) {
        // The callback is replaced before the arguments are checked, so even a call rejected below
        // overwrites the previous callback.
        mTFSCallBack = tfsCallBack;
        // Also runs before validation, so a rejected call still overwrites the stored location
        // values; mContext must already be set by init.
        setLocationPre(latitude, longitude, coorType, infocompScene);
        if (activity == null || StringUtils.isTrimBlank(uniqueId)) {
            Log.e("GFDService", "activity, uniqueId 参数不能为空！");
            return;
        }
        // Until a start response succeeds, excuteCallBack reports the task id of an empty
        // LoginUserInfo.
        loginUserInfo = null;//回归默认未登录状态

        // 请求期间显示加载提示框
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getResources().getString(R.string.infocomp_loading_dialog_message));
        // Not cancelable by the user, so it stays visible until one of the two callbacks below
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        CallbackHolder httpListener = new CallbackHolder();

        ErrorCallbackWrapper errorListener = new ErrorCallbackWrapper(
                new ErrorCallbackWrapper.ErrorCallback() {
                    @Override
                    public void onError(int statusCode, String errorMsg, String mark) {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // mark and errorMsg from the failed request are passed through to the
                        // error page URL.
                        startErrorPage(activity, mark, errorMsg);
                    }
                });
        httpListener.errorListener = errorListener;

        httpListener.successCallback = new CallbackHolder.SuccessCallback() {
            @Override
            public void onSuccess(String json, String s) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject packageBean = new JSONObject(json);

                    // Both data and data.color must be present; if either is missing,
                    // getJSONObject throws, the catch below only logs, and no page opens even
                    // though the dialog is already gone.
                    JSONObject dataBean = packageBean.getJSONObject("data");
                    JSONObject colorBean = dataBean.getJSONObject("color");
                    // The raw color object is stored under the "color" preference key for later
                    // screens to read.
                    PreferenceUtils.setPrefString(activity, "color", colorBean.toString());
                    // 保存登录状态
                    GalsanexService.loginUserInfo = new LoginUserInfo(dataBean.optString("taskid"),
                            colorBean.optString("background"), colorBean.optString("backBtnAndFontColor"));
                    // loginType is the type passed to start, captured from the enclosing method,
                    // and it selects which page opens.
                    startImportPage(activity, loginType, dataBean.optString("title"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        validateUniqueId(activity, uniqueId, latitude, longitude, coorType, extraMap, loginType, httpListener);
    }

    public void excuteCallBack(int code, String msg) {
        // The first argument passed to the callback is the result code, even though the interface
        // names that parameter loginType; uniqueIdTemp is the id from the latest validateUniqueId
        // call.
        if (mTFSCallBack != null) mTFSCallBack.excute(code, uniqueIdTemp, getLoginUserInfo().getTaskid(), msg);
    }

    public interface TFSCallBack {
        void excute(int loginType, String uniqueId, String taskId, String backmsg);
    }

    /**
     * 使用上次保存的参数重新获取taskId
     */
    public static void resetTaskId(Activity activity, CallbackHolder listener) {
        // If nothing has been validated yet, every saved parameter is null and collectionType is
        // 0, so the email endpoint is called with a null uniqueId.
        validateUniqueId(activity, uniqueIdTemp, latitudeTemp, longitudeTemp, coorTypeTemp, extraMapTemp, collectionType, listener);
    }

    private static void validateUniqueId(
            final Activity activity,
            String uniqueId,
            String latitude,
            String longitude,
            String coorType,
            HashMap<String, Object> extraMap,
            int collectionType,
            CallbackHolder listener
    ) {
        // These are saved before the request is built, so resetTaskId can repeat the exact same
        // call.
        GalsanexService.collectionType = collectionType;
        GalsanexService.uniqueIdTemp = uniqueId;
        GalsanexService.latitudeTemp = latitude;
        GalsanexService.longitudeTemp = longitude;
        GalsanexService.coorTypeTemp = coorType;
        GalsanexService.extraMapTemp = extraMap;

        JSONObject jsonObject = new JSONObject();
        try {
            // Sent only when both values are non-blank; for example, latitude "31.2" and longitude
            // "121.5" become "31.2,121.5".
            if (StringUtils.isNotTrimBlank(latitude) && StringUtils.isNotTrimBlank(longitude)) {
                jsonObject.put("positionData", (latitude + "," + longitude));
            }
            jsonObject.put("platformId", "2");
            jsonObject.put("appVersion", SDK_VERSION);
            jsonObject.put("phoneBrand", android.os.Build.MANUFACTURER);
            jsonObject.put("phoneModel", android.os.Build.MODEL);
            jsonObject.put("operatorName", NetUtils.getSimOperatorName(activity));
            jsonObject.put("phoneVersion", String.valueOf(android.os.Build.VERSION.SDK_INT));
            jsonObject.put("netModel", NetUtils.getNetworkType(activity));
            jsonObject.put("imei", AndroidUtil.getImei(activity));
            jsonObject.put("macAddress", AndroidUtil.getWifiMacAddress(activity));
            jsonObject.put("comment", EmulatorDetector.getDeviceListing().toString());
            jsonObject.put("operatorCode", NetUtils.getSimOperatorCode(activity));
            // Placeholder value; the branch below puts cpuabi again, and JSONObject.put replaces
            // the earlier value.
            jsonObject.put("cpuabi", "2");
            jsonObject.put("isEmulator", EmulatorDetector.isEmulator());
            jsonObject.put("isJailbreak", EmulatorDetector.isDeviceRooted());
            jsonObject.put("imsi", AndroidUtil.getImsi(activity));

            if (VersionUtils.hasLollipop()) {
                // Sends the full supported-ABI list, formatted by Arrays.toString as a bracketed,
                // comma-separated list.
                jsonObject.put("cpuabi", Arrays.toString(Build.SUPPORTED_ABIS));
            } else {
                jsonObject.put("cpuabi", "[CPU_ABI：" + Build.CPU_ABI + ",CPU_ABI2：" + Build.CPU_ABI2 + "]");
            }
        } catch (JSONException e) {
            // A failure here leaves deviceInfo holding only the fields put before the failing
            // call.
            e.printStackTrace();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("uniqueId", uniqueId);
        // The coorType parameter is omitted entirely when it is blank.
        if (StringUtils.isNotTrimBlank(coorType)) {
            params.put("coorType", coorType);
        }
        params.put("deviceInfo", jsonObject.toString());

        JSONObject extraJson = new JSONObject();
        if (extraMap != null && extraMap.size() > 0) {
            // A null or empty map leaves extraJson empty, so "extra" is sent as "{}".
            Iterator iter = extraMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                try {
                    // A value that JSONObject rejects is skipped, and the remaining keys are still
                    // added.
                    extraJson.put(key, extraMap.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        params.put("extra", extraJson.toString());

        // 根据采集类型创建请求
        HttpRequest request = null;
        // The collection type selects the endpoint path, which is inserted into
        // ApiConfig.apiUrlFormat; all three branches pass the same listener and params.
        if (collectionType == TYPE_EMAIL) {
            request = new HttpRequest(1, String.format(ApiConfig.apiUrlFormat, "/email/start"),
                    listener, params);
        } else if (collectionType == TYPE_OPERATOR) {
            request = new HttpRequest(1, String.format(ApiConfig.apiUrlFormat, "/operator/start"),
                    listener, params);
        } else if (collectionType == TYPE_ECOMMERCE) {
            request = new HttpRequest(1, String.format(ApiConfig.apiUrlFormat, "/ecommerce/start"),
                    listener, params);
        }

        // The request is queued, and its result arrives later through the listener's success or
        // error callback.
        RequestManager.add(request);
    }

    private static void setLocationPre(String latitude, String longitude, String coorType, String infocompScene) {
        // Blank values are stored as "", so the values from a previous start are cleared rather
        // than kept.
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_latitude", StringUtils.isNotBlank(latitude) ? latitude : "");
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "location_longitude", StringUtils.isNotBlank(longitude) ? longitude : "");
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "coor_type", StringUtils.isNotBlank(coorType) ? coorType : "");
        PreferenceUtils.setPrefString(mContext.getApplicationContext(), "appendParameters", StringUtils.isNotBlank(infocompScene) ? infocompScene : "");
    }

    private static void startImportPage(Activity activity, int loginType, String title) {
        String mImportUrl = "";
        // The values 2, 1 and 0 match TYPE_ECOMMERCE, TYPE_OPERATOR and TYPE_EMAIL; any other
        // value leaves the path empty before buildUrl runs.
        if (loginType == 2) { // 电商
            mImportUrl = String.format(ApiConfig.pageUrlFormat, ApiConfig.ecommercePage);
        } else if (loginType == 1) { // 运营商
            mImportUrl = String.format(ApiConfig.pageUrlFormat, ApiConfig.operatorPage);
        } else if (loginType == 0) { // 邮箱
            mImportUrl = String.format(ApiConfig.pageUrlFormat, ApiConfig.emailPage);
        }
        // needCancelTask is set to true for this page.
        activity.startActivity(new Intent(activity, GFDCordovaCommonActivity.class).
                putExtra("needCancelTask", true).
                putExtra("cordova_title", title).
                putExtra("cordova_load_url", ApiConfig.buildUrl(mImportUrl)));
    }

    /**
     * 跳转至错误界面
     *
     * @param mContext
     * @param mark
     */
    public static void startErrorPage(Activity mContext, String mark, String errorMsg) {
        String mErrorUrl = ApiConfig.buildUrl(String.format(ApiConfig.pageUrlFormat, ApiConfig.errorPage));
        // mark is appended exactly as given, while errorMsg is percent-encoded with Uri.encode, so
        // spaces or non-ASCII text in the message survive inside the URL.
        if (StringUtils.isNotTrimBlank(mark)) {
            mErrorUrl = mErrorUrl + "&mark=" + mark;
        }
        if (StringUtils.isNotTrimBlank(errorMsg)) {
            mErrorUrl = mErrorUrl + "&errorMsg=" + Uri.encode(errorMsg);
        }
        // The page title is fixed to the service-error text no matter which error occurred.
        mContext.startActivity(new Intent(mContext, GFDCordovaCommonActivity.class).
                putExtra("needCancelTask", true).
                putExtra("cordova_title", "服务异常").
                putExtra("cordova_load_url", mErrorUrl));
    }
}
