package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

class HandleResultActivity$2 extends AlertDialog$Builder$AlertDialogClickListener {
    @Override
    public final void onButtonClick(AlertDialog$Builder$ButtonTypeEnum btn, AlertDialog dialog) {
        // Unzipping runs off the main thread, and the progress dialog is dismissed when the
        // handler gets the result.
        DialogController.getInstance().showProgress(resultActivity.activity, "更新中...");
        new Thread(new HandleResultActivity$2$1(this)).start();
    }

    final HandleResultActivity resultActivity;

    HandleResultActivity$2(HandleResultActivity activity) {
        this.resultActivity = activity;
    }
}
