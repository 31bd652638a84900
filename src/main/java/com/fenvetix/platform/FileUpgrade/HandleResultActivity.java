/*
 * Shows the outcome of a file upgrade in a portrait screen without an action bar, choosing its
 * behaviour from the "action_key" intent extra. For action 1 it shows the update message in a
 * non-cancelable dialog; confirming it unzips every downloaded file on a worker thread. The worker
 * posts 1 for success or 3 for failure to the handler. The handler shows a toast, and on success
 * it rebuilds the upgrade manager and sends a sticky broadcast; both outcomes then post 10 to
 * finish the activity. For action 3 it shows a warning and, once the user dismisses it, cancels
 * the check alarm and closes all activities.
 */
package com.fenvetix.platform.FileUpgrade;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarActivity;

import com.fenvetix.foundation.fileupgrade.FileEntity;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.DialogUtil;

import java.util.Vector;

public class HandleResultActivity extends ActionBarActivity {

    FragmentActivity activity;

    /**
     * Created during construction, so it runs its messages on the main thread and can touch the
     * UI.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Unzip failed. The activity is closed through message 10.
                case 3:
                    DialogController.getInstance().dismissProgress();
                    ToastUtil.show(resultActivity.activity, "解压失败!");
                    HandleResultActivity.sendAction(resultActivity, 10);
                    break;
                case 1:
                    DialogController.getInstance().dismissProgress();
                    ToastUtil.show(resultActivity.activity, "解压成功!");
                    // The new bundle version goes into the next upgrade check.
                    FileUpgradeManager.reset();
                    // Rebuilding right away gives the manager the new bundle version before
                    // anything else asks for it.
                    FileUpgradeManager.getInstance();
                    Intent intent = new Intent("action_notify_update");
                    // A sticky broadcast stays available to receivers registered after it is sent.
                    resultActivity.activity.sendStickyBroadcast(intent);
                    HandleResultActivity.sendAction(resultActivity, 10);
                    break;
                case 10:
                    // Falls through into default, which does nothing more.
                    resultActivity.activity.finish();
                default:
                    break;
            }
            return false;
        }

        final HandleResultActivity resultActivity = HandleResultActivity.this;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getDelegate().getSupportActionBar().hide();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        activity = this;

        Intent it = getIntent();
        // A missing extra gives 0, which matches no case and leaves the screen open.
        int action = it.getIntExtra("action_key", 0);
        switch (action) {
            case 1: {
                FileUpgradeManager.getInstance();
                String message = FileUpgradeManager.getUpdateMessage();
                AlertDialog dialog = DialogUtil.createAlertDialog(getSupportFragmentManager(), 0, null, message,
                        null, null, "确定", new AlertDialog.Builder.AlertDialogClickListener() {
                    @Override
                    public final void onButtonClick(AlertDialog.Builder.ButtonTypeEnum btn, AlertDialog dialog) {
                        DialogController.getInstance().showProgress(resultActivity.activity, "更新中...");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts false, so an empty downloaded list counts as a failure
                                // and posts 3.
                                boolean unzip = false;

                                Vector files = FileUpgradeManager.getInstance().getDownloadedFiles();
                                for (int i = 0; i < files.size(); i++) {
                                    FileEntity entity = (FileEntity) files.get(i);
                                    unzip = entity.unzip();
                                    // Stops at the first failed file. Files already unzipped stay
                                    // unzipped.
                                    if (!unzip) {
                                        break;
                                    }
                                }

                                if (unzip) {
                                    HandleResultActivity.sendAction(resultActivity, 1);
                                } else {
                                    HandleResultActivity.sendAction(resultActivity, 3);
                                }
                            }
                        }).start();
                    }

                    final HandleResultActivity resultActivity = HandleResultActivity.this;
                });
                // Not cancelable, so the only way on is the confirm button.
                dialog.setCancelable(false);
                dialog.showDialog();
                break;//升级
            }
            case 3:
                DialogController.getInstance().showAlert(this, "警告!",
                        "检测到您正在使用非星云官方渠道版本,为了交易安全,请卸载并从正规渠道下载安装最新版本!",
                        new AlertDialog.Builder.AlertDialogClickListener() {
                    // Set by the button handler, so that the teardown in onDialogAction does not
                    // run a second time.
                    boolean clicked = false;

                    @Override
                    public final void onButtonClick(AlertDialog.Builder.ButtonTypeEnum btn, AlertDialog dialog) {
                        super.onButtonClick(btn, dialog);

                        FileUpgradeManager.getInstance().cancelCheckReceiver();
                        ApplicationEx.getInstance().finishAllActivities();

                        dialog.dismiss();
                        resultActivity.activity.finish();
                        clicked = true;
                    }

                    @Override
                    public final void onDialogAction() {
                        super.onDialogAction();
                        if (!clicked) {
                            FileUpgradeManager.getInstance().cancelCheckReceiver();
                            ApplicationEx.getInstance().finishAllActivities();
                            resultActivity.activity.finish();
                        }
                    }

                    final HandleResultActivity resultActivity = HandleResultActivity.this;
                });
                break;//渠道异常
            default:
                break;
        }
    }

    /**
     * Posting through the target's handler moves the result from the worker thread onto the main
     * thread.
     */
    static void sendAction(HandleResultActivity target, int what) {
        Message message = target.handler.obtainMessage(what);
        target.handler.sendMessage(message);
    }
}
