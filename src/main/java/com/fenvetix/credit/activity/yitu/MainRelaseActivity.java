/*
 * Collects a name and ID number, checks the input, the agreement box and a server-reported attempt
 * count, then launches a face capture screen chosen by sdkChannel. Capture results come back
 * through onActivityResult: request 110 carries a JSON string from SampleLivenessActivity, request
 * 120 reads image files written under savePath, and request 0 reads frames held by
 * MotionLivenessApi. A captured Bitmap goes to verifyFace, which uploads it as PNG bytes with the
 * identity fields and turns the server answer into a JSON string. returnResult hands that string
 * back under "result_bundle" and closes the screen. userId, userName, type, sdkChannel,
 * showErrCount, loginCount and errorMessage are shared state set in onCreate, the submit handler
 * and refreshRemainingCount.
 */
package com.fenvetix.credit.activity.yitu;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.yitu.util.FaceImageStore;
import com.fenvetix.credit.activity.yitu.liveness.SampleLivenessActivity;
import com.fenvetix.foundation.net.HttpCallback;
import com.fenvetix.foundation.net.HttpResponse;
import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.activity.bill.WebViewActivity;
import com.fenvetix.platform.http.BusinessDefaultResponse;
import com.fenvetix.platform.request.HomeRequests;
import com.fenvetix.platform.statistic.StatisticManager;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainRelaseActivity extends FragmentActivity{

    private EditText idCardCodeInput;
    private EditText idCardNameInput;
    private Button submitButton;
    private TextView agreementText;
    private CheckBox agreeCheckBox;
    private ImageButton leftButton;
    ProgressDialog progressDialog;
    private String userId;
    private String userName;
    private String type;
    private String sdkChannel;
    private String userFlag;
    /**
     * Server message for the no-attempts dialog; it is only set when a count reply says "0", so it
     * stays unset until then.
     */
    private String errorMessage;
    /**
     * Read from the launch JSON; when true, the attempt count is fetched and enforced even if type
     * is not "1".
     */
    private boolean showErrCount = false;
    /**
     * Remaining attempts as text; it starts at "0" and only changes when refreshRemainingCount
     * succeeds, so a submit before that reply, with the count gate active, gets the retry dialog.
     */
    private  String loginCount = "0";
    /**
     * Folder the image capture screen writes frames into and request 120 reads from; file names
     * are appended to it directly, with no separator added.
     */
    private String savePath = FaceImageStore.BASE_PATH;

    /**
     * Opens the agreement page in WebViewActivity, passing its address under "content"; a failure
     * to start is only logged.
     */
    View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(MainRelaseActivity.this, WebViewActivity.class);
                intent.putExtra("content", "https://download.example/web/agreements/agreement_renlianshibie.html");
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.logMessage(e.getMessage());
            }
        }
    };
    /**
     * Checks run in order and the first failure shows a toast and stops: empty name, empty ID, ID
     * length other than 18 or 15, then the unchecked agreement box. For example a 16-character ID
     * stops at the length check even when the box is unticked.
     */
    View.OnClickListener submitClickListener =  new View.OnClickListener() {
        public void onClick(View v) {
            // Re-read on every tap so edits made after the onCreate prefill are the ones sent to
            // capture and upload.
            userId = idCardCodeInput.getText().toString();
            userName = idCardNameInput.getText().toString();
            if(userName.isEmpty()){
                Toast.makeText(MainRelaseActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
            }else if (userId.isEmpty()){
                Toast.makeText(MainRelaseActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            } else if(userId.length() != 18 && userId.length() != 15) {
                Toast.makeText(MainRelaseActivity.this, "您输入的身份证号有误！", Toast.LENGTH_SHORT).show();
            }else if (!agreeCheckBox.isChecked()) {
                ToastUtil.show(MainRelaseActivity.this, getResources().getString(R.string.realName_agree_tip));
            } else if (type.equals("1") ||showErrCount) {
                // With "0" attempts left, the dialog shows the server message and its button ends
                // the screen with an empty "result_bundle".
                if(loginCount.equals("0")) {
                    new AlertDialog.Builder(MainRelaseActivity.this).setTitle("").setMessage(errorMessage).setPositiveButton("返回重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("result_bundle",  "");
                            // Result code 0 matches the one returnResult uses, so the caller gets
                            // the same code but an empty payload.
                            setResult(0, intent);
                            finish();
                        }
                    }).create().show();
                }else {
                    startLiveness();
                }
            }else {
                startLiveness();
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relase_main);
        idCardCodeInput = (EditText)findViewById(R.id.idCardCode);
        idCardNameInput = (EditText)findViewById(R.id.idCardName);
        submitButton = (Button)findViewById(R.id.button);
        agreementText = (TextView) findViewById(R.id.id_login_agree_textview);
        agreeCheckBox = (CheckBox)findViewById(R.id.id_login_agree_checkbox);
        leftButton = (ImageButton)findViewById(R.id.id_left_button);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(agreementText.getText().toString());
        // Colors the agreement label from the third character to the end, leaving the first two
        // characters in their default color.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_title_bg)), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        Intent nite = getIntent();
        // The launch payload is a JSON string under "data" inside the "BUSINESS_BUNDLE_KEY"
        // bundle; a missing bundle parses as "{}", so every optString below yields "".
        Bundle bundle = nite.getBundleExtra("BUSINESS_BUNDLE_KEY");
        String jdata = bundle == null ? "{}" : bundle.getString("data");
        try {
            //解析jdata
            JSONObject data = new JSONObject(jdata);
            userId = data.optString("LKLFaceRecognitionParameterUserId");
            userName = data.optString("LKLFaceRecognitionParameterUserName");
            type = data.optString("type");
            sdkChannel = data.optString("sdkChannel");
            userFlag = data.optString("userFlag");
            showErrCount = data.optBoolean("showErrCount");
            idCardCodeInput.setText(userId);
            idCardNameInput.setText(userName);
            // When both values arrive prefilled and userFlag is "1" or "2", removing the key
            // listeners makes the two inputs read-only.
            if(!userId.isEmpty() && !userName.isEmpty() && (userFlag.equals("1") ||userFlag.equals("2"))){
                idCardCodeInput.setKeyListener(null);
                idCardNameInput.setKeyListener(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        submitButton.setOnClickListener(submitClickListener);
        agreementText.setOnClickListener(agreementClickListener);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Tapping the background of the input area hides the soft keyboard.
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.inputLayout);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow (v.getWindowToken(), 0);
            }
        });
        checkPermissions();
        // Records a statistic event each time the screen is created.
        StatisticManager.getInstance(this).onEvent("Liveness", "Liveness-1", "1", "");

    }
    // 动态申请存储和相机权限
    private void checkPermissions() {
        // Collects only the permissions still denied and requests them together under code 1,
        // which onRequestPermissionsResult matches; nothing is requested when all three are
        // granted.
        List<String> permissionList = new ArrayList<>();
        // 判断是否有权限，没有权限则加入待申请列表
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                boolean ok = true;
                // An empty result array, as returned for an interrupted request, leaves ok true,
                // so no denial dialog appears.
                if (grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // One non-granted entry is enough to show the dialog that closes this
                        // screen.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            ok = false;
                            break;
                        }
                    }
                }
                if (!ok) {
                    showPermissionDeniedDialog();
                }
                break;
        }
    }
    private void showPermissionDeniedDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("您没有授权，将返回上一个页面！").setTitle("提示").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).create().show();
    }
    private void startLiveness(){
        // "20002" starts the image capture screen (request 120); "20001" and every other value
        // start SampleLivenessActivity (request 110) with the same extras in both branches.
        if (sdkChannel.equals("20002")) {

            startSenseTimeLiveness();
        }else if(sdkChannel.equals("20001")) {
            Intent intent = new Intent(this, SampleLivenessActivity.class);
            intent.putExtra("idCardCode", userId);
            intent.putExtra("idCardName", userName);
            intent.putExtra("type", type);
            intent.putExtra("sdkChannel", sdkChannel);
            startActivityForResult(intent, 110);
        } else {
            Intent intent = new Intent(this,  SampleLivenessActivity.class);
            intent.putExtra("idCardCode", userId);
            intent.putExtra("idCardName", userName);
            intent.putExtra("type", type);
            intent.putExtra("sdkChannel", sdkChannel);
            startActivityForResult(intent, 110);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the count every time the screen returns to the foreground while the gate is
        // active, so the button label follows the server after each attempt.
        if(type.equals("1") ||showErrCount) {
            refreshRemainingCount();
        }
    }

    /**
     * Asks for blink, nod, mouth and yaw motions with sound prompts and output type 0, makes sure
     * savePath exists and is prepared before passing it as EXTRA_RESULT_PATH, and expects the
     * answer as request 120.
     */
    private void startSenseTimeLiveness(){
        Intent intent = new Intent();
        intent.setClass(this, LivenessActivity.class);
        intent.putExtra("com.sensetime.liveness.motionSequence", "BLINK NOD MOUTH YAW");      // 动作选择：眨眼，点头，张嘴，摇头
        intent.putExtra("soundNotice", true);     // 是否有声音提示：true - 提示，false - 不提示
        intent.putExtra("output_type_config", 0);
        File saveDir = new File(savePath);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        FaceImageStore.prepareDir(savePath);
        intent.putExtra(LivenessActivity.EXTRA_RESULT_PATH, savePath);
        startActivityForResult(intent, 120);
    }
    private void refreshRemainingCount(){
        // Sends type to the server; a failure leaves loginCount and the button label unchanged.
        HomeRequests.getLoginCount(this, type,new HttpCallback(){
            @Override
            public void onSuccess(HttpResponse responseData) {
                super.onSuccess(responseData);
                BusinessDefaultResponse response = (BusinessDefaultResponse) responseData;
                JSONObject object = response.retData;
                // A reply without "count" counts as "0", which blocks the next submit while the
                // gate is active.
                loginCount = object.optString("count", "0");
                if (loginCount.equals("0")) {
                    errorMessage = object.optString("message", "");
                    submitButton.setText("马上认证（明天再试）");
                } else {
                    // For example a count of "3" puts 3 into the button label as the remaining
                    // chances.
                    submitButton.setText("马上认证(还有" + loginCount + "次机会)");
                }
            }
            @Override
            public void onFailure(HttpResponse responseData, Throwable error) {
                super.onFailure(responseData, error);

            }
        }).execute();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 110 expects a JSON string under "RESULT": retCode "000000" forwards that whole
        // JSON through returnResult, "000002" shows the image failure toast, and any other code
        // shows the verification failure toast and refreshes the count when the gate is active. A
        // missing or malformed extra is only printed.
        if(requestCode == 110 ){
            try {
                JSONObject jsonObject = new JSONObject(data.getStringExtra("RESULT"));
                LogUtil.logMessage("---> RESULT:"+ jsonObject.toString());
                String retCode = jsonObject.optString("retCode");
                if(retCode.equals("000000")){
                    returnResult(jsonObject.toString());
                }else {
                    if(retCode.equals("000002")){
                        Toast.makeText(MainRelaseActivity.this,"很抱歉，获取头像信息失败" , Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(MainRelaseActivity.this,"很抱歉，验证失败" , Toast.LENGTH_SHORT).show();
                    if (type.equals("1") || showErrCount) {
                        refreshRemainingCount();
                    }
                    }
                }
            }catch (Exception e){
            e.printStackTrace();
          }
        } else if (requestCode == 120){
            // Request 120 with RESULT_OK and at least one listed file loads the first one and
            // verifies it; a file that loads as null does nothing, and an empty folder or any
            // other result code shows the image failure toast.
            switch (resultCode){
                case Activity.RESULT_OK:
                    if(FaceImageStore.listImages(savePath) != null && FaceImageStore.listImages(savePath).size() > 0) {
                        if (FaceImageStore.loadImage(savePath + FaceImageStore.listImages(savePath).get(0)) != null) {
                            verifyFace(FaceImageStore.loadImage(savePath + FaceImageStore.listImages(savePath).get(0)));
                        }
                    }else {
                        Toast.makeText(MainRelaseActivity.this, "很抱歉，获取头像信息失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(MainRelaseActivity.this, "很抱歉，获取头像信息失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else if (requestCode == 0) {
            // Request 0 treats RESULT_OK and 1 alike, decoding the first frame from the last
            // detected images and verifying it; no frames or another code shows the image failure
            // toast.
            switch (resultCode){
                case Activity.RESULT_OK:
                case 1:
                    // 取活体检测过程中得到的第一张人脸图片
                    List<byte[]> list = MotionLivenessApi.getInstance().getLastDetectImages();
                    if (list != null && list.size() >= 1 ) {
                        byte[] imgData = list.get(0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                        verifyFace(bitmap);
                    }else{
                        Toast.makeText(MainRelaseActivity.this, "很抱歉，获取头像信息失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(MainRelaseActivity.this, "很抱歉，获取头像信息失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
    private void verifyFace(final Bitmap bitmap){
        // The indeterminate dialog cannot be cancelled by the user, so each callback branch has to
        // dismiss it.
        progressDialog = ProgressDialog.show(this, "正在验证", "请稍等...", true, false);
        HomeRequests.uploadFace(this, new HttpCallback() {
            @Override
            public void onSuccess(HttpResponse responseData) {
                super.onSuccess(responseData);
                StatisticManager.getInstance(MainRelaseActivity.this).onEvent("Liveness", "Liveness-1-1", "1", "");
                BusinessDefaultResponse response = (BusinessDefaultResponse) responseData;
                JSONObject jsonObject = response.retData;
                JSONObject resultReturn = new JSONObject();
                try {
                    JSONObject jsonData = new JSONObject();
                    // Success needs rtnCode, idCardResult and photoResult all equal to "00"; for
                    // example "00", "00", "01" falls to the inner else, shows a toast and keeps
                    // the screen open for another try.
                    if (jsonObject.optString("rtnCode").equals("00")) {
                        if(jsonObject.optString("idCardResult").equals("00") && jsonObject.optString("photoResult").equals("00")){
                            // The returned JSON carries retCode "00", retMsg and the photo address
                            // from photoUrl.
                            resultReturn.put("retCode", "00");
                            resultReturn.put("retMsg", "SUCCESS");
                            resultReturn.put("LKLFaceRecognitionResultPictureURL", jsonObject.optString("photoUrl"));
                            returnResult(resultReturn.toString());
                            // finish inside returnResult only schedules teardown, so this dismiss
                            // still runs afterwards.
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }else {
                            Toast.makeText(MainRelaseActivity.this, "很抱歉，验证失败", Toast.LENGTH_SHORT).show();
                            if(type.equals("1") ||showErrCount) {
                                refreshRemainingCount();
                            }
                            if(progressDialog != null){
                                progressDialog.dismiss();
                            }
                        }
                    } else {
                        Toast.makeText(MainRelaseActivity.this, "很抱歉，验证失败", Toast.LENGTH_SHORT).show();
                        if(type.equals("1") ||showErrCount) {
                            refreshRemainingCount();
                        }
                        if(progressDialog != null){
                            progressDialog.dismiss();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpResponse responseData, Throwable error) {
                super.onFailure(responseData, error);
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                // A network failure reports retCode "000006" with both results "01" and closes the
                // screen, unlike a server-side rejection.
                JSONObject resultReturn = new JSONObject();
                try {
                    resultReturn.put("retCode","000006");
                    resultReturn.put("idCardResult", "01");
                    resultReturn.put("photoResult", "01");
                    resultReturn.put("retMsg","http onFailure");
                    resultReturn.put("retdata","http onFailure");
                }catch (Exception e){
                    e.printStackTrace();
                }
                returnResult(resultReturn.toString());
            }
        }, userId, userName, type,sdkChannel, new ByteArrayInputStream(bitmapToBytes(bitmap))).execute();
    }
    private byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
    /**
     * Every success path and the network failure end here: the result string goes under
     * "result_bundle" with result code 0 and the screen finishes.
     */
    private void returnResult(String result){
        LogUtil.logMessage("---> webresult" + result);
        Intent intent = new Intent();
        intent.putExtra("result_bundle",  result);
        setResult(0, intent);
        finish();
    }
}
