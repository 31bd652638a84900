/*
 * Shows the outcome of the ID and face checks passed in as the "idCardResult" and "photoResult"
 * extras, where "00" means a pass. onCreate binds the views, hides the tip area and calls
 * updateResult, which sets the icons, tip text, title and colors. A passing ID result also sets
 * the session user's userFlag to "2", saves that user and marks the session logged in. The confirm
 * button opens MainRelaseActivity again and closes this screen, while the back button only closes
 * it.
 */
package com.fenvetix.credit.activity.yitu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.credit.R;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.dao.UserDao;

public class ResultActivity extends Activity {
    TextView resultTitle;
    TextView resultSubtitle;
    TextView errorTip;
    ImageView idCardImage;
    ImageView headImage;
    ImageView quanotoLogo;
    LinearLayout faceTipLayout;
    ImageButton leftButton;
    Button sureButton;
    private Intent intent;
    private String idCardResult;
    private String photoResult;
    private String message;
    String result = "Nothing!";

    /**
     * Starts MainRelaseActivity without extras, so it parses "{}" and begins with empty fields,
     * then finishes this screen.
     */
    View.OnClickListener sureClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent releaseIntent = new Intent(ResultActivity.this,MainRelaseActivity.class);
            startActivity(releaseIntent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        intent = getIntent();
        // All four values come from the launch extras; message is later shown as a toast when
        // verification fails.
        result = intent.getExtras().getString("result");
        TextView resultView = (TextView)findViewById(R.id.id_result_tv);
        idCardResult = intent.getExtras().getString("idCardResult");
        photoResult = intent.getExtras().getString("photoResult");
        message = intent.getExtras().getString("message");
        resultTitle = (TextView)findViewById(R.id.id_result_1);
        resultSubtitle = (TextView)findViewById(R.id.id_result_2);
        errorTip = (TextView)findViewById(R.id.id_error_tip);
        idCardImage = (ImageView)findViewById(R.id.id_idCard_imageView);
        headImage = (ImageView)findViewById(R.id.id_head_imageView);
        quanotoLogo = (ImageView)findViewById(R.id.id_quanoto);
        faceTipLayout = (LinearLayout)findViewById(R.id.face_tip_layout);
        // The tip area stays hidden unless updateResult finds a failed check.
        faceTipLayout.setVisibility(View.GONE);

        sureButton = (Button)findViewById(R.id.sure_button);
        leftButton = (ImageButton)findViewById(R.id.id_result_left_button);
        sureButton.setOnClickListener(sureClickListener);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateResult(idCardResult,photoResult);
    }


    /**
     * Each check picks its own right or wrong icon independently, then the tip, title and colors
     * are chosen from the pair.
     */
    private void updateResult(String idCardResult,String photoResult) {
        if (idCardResult.equals("00")) {
            idCardImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.right));
            Session session = ApplicationEx.getInstance().session;
            User userInfo = session.user;
            // The user is only saved when userFlag is not already "2", so repeated passes don't
            // write it again.
            if (!userInfo.userFlag.equals("2")) {
                userInfo.userFlag = "2";
                UserDao.getInstance().saveUser(userInfo);
                session.loggedIn = true;
            }
        } else {
            idCardImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wrong));
        }
        if (photoResult.equals("00")) {
            headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.right));
        } else {
            headImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.wrong));
        }
        // The ID reason takes priority; the face reason shows only when the ID passed, so "01"
        // with "01" shows the ID tip.
        if(!idCardResult.equals("00")) {
            faceTipLayout.setVisibility(View.VISIBLE);
            errorTip.setText(getString(R.string.realName_result_error_tip_id));
        }else if(!photoResult.equals("00")) {
            faceTipLayout.setVisibility(View.VISIBLE);
            errorTip.setText(getString(R.string.realName_result_error_tip_face));
        }
        // Only both results being "00" gives the success view; any other pair gets the failure
        // view, plus the server message as a long toast when it is not empty.
        if (idCardResult.equals("00")&&photoResult.equals("00") ) {
            sureButton.setText("我知道了");
            quanotoLogo.setBackgroundResource(R.drawable.success);
            resultTitle.setText(getString(R.string.gongxinin));
            resultSubtitle.setText(getString(R.string.yanzhengchenggong));
            ColorStateList redColors = getBaseContext().getResources().getColorStateList(R.color.credit_product_money_color);
            resultSubtitle.setTextColor(redColors);
        }else{
            quanotoLogo.setBackgroundResource(R.drawable.fail);
            resultTitle.setText(getString(R.string.henbaoqian));
            resultSubtitle.setText(getString(R.string.yanzhengshibai));
            ColorStateList redColors =getBaseContext().getResources().getColorStateList(R.color.red_f34e3b);
            resultSubtitle.setTextColor(redColors);
            if (!message.isEmpty()){
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

}
