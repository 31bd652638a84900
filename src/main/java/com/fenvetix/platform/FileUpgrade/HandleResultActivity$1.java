package com.fenvetix.platform.FileUpgrade;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.platform.common.DialogController;

class HandleResultActivity$1 implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 3 means unzip failed and 1 means it succeeded; both then post 10 to close the
            // activity.
            case 3:
                DialogController.getInstance().dismissProgress();
                ToastUtil.showToast(resultActivity.activity, "解压失败!");
                HandleResultActivity.sendAction(resultActivity, 10);
                break;
            case 1:
                DialogController.getInstance().dismissProgress();
                ToastUtil.showToast(resultActivity.activity, "解压成功!");
                Intent intent = new Intent("action_notify_update");
                // A sticky broadcast so receivers registered later still get the update notice.
                resultActivity.activity.sendStickyBroadcast(intent);
                HandleResultActivity.sendAction(resultActivity, 10);
                break;
            case 10:
                // There is no break, but the default branch does nothing, so the fall-through is
                // harmless.
                resultActivity.activity.finish();
            default:
                break;
        }
        return false;
    }

    final HandleResultActivity resultActivity;

    HandleResultActivity$1(HandleResultActivity activity) {
        this.resultActivity = activity;
    }
}
