package com.fenvetix.platform.FileUpgrade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

public class HandleResultActivity extends ActionBarActivity {

    FragmentActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        a().a().c();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activity = this;

        Intent it = getIntent();
        // 1 offers to apply downloaded files; 3 reports a channel problem and exits the app; any
        // other value shows nothing.
        int action = it.getIntExtra("action_key", 0);
        switch (action) {
            case 1: {
                // Builds the manager first, since getUpdateMessage reads its config.
                FileUpgradeManager.getInstance();
                String message = FileUpgradeManager.getUpdateMessage();
                AlertDialog dialog = DialogUtil.createAlertDialog(getSupportFragmentManager(), 0, null, message,
                        null, null, "确定", new HandleResultActivity$2(this));
                // The dialog can't be dismissed, so the user has to confirm the update.
                dialog.setCancelable(false);
                dialog.showDialog();
                break;//升级
            }
            case 3:
                DialogController.getInstance().showAlertDialog(this, "警告!",
                        "检测到您正在使用非星云官方渠道版本,为了交易安全,请卸载并从正规渠道下载安装最新版本!",
                        new HandleResultActivity$3(this));
                break;//渠道异常
            default:
                break;
        }
    }

    /**
     * This handler receives results from the background unzip thread and runs them on the main
     * thread.
     */
    Handler handler = new Handler(new HandleResultActivity$1(this));

    static void sendAction(HandleResultActivity target, int what) {
        Message message = target.handler.obtainMessage(what);
        target.handler.sendMessage(message);
    }
}
