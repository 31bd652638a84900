package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

class HandleResultActivity$3 extends AlertDialog$Builder$AlertDialogClickListener {
    /**
     * Makes sure the exit steps run once, either from the button or from the dialog being
     * dismissed.
     */
    boolean clicked = false;

    @Override
    public final void onButtonClick(AlertDialog$Builder$ButtonTypeEnum btn, AlertDialog dialog) {
        super.onButtonClick(btn, dialog);

        // Stops the scheduled update checks before closing every activity.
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

    final HandleResultActivity resultActivity;

    HandleResultActivity$3(HandleResultActivity activity) {
        this.resultActivity = activity;
    }
}
