/*
 * Tracks which businesses are closed: a key present in states means closed, and its Business holds
 * the message and status to show. BusinessLauncher reads the map directly and uses
 * DismissDialogListener to close its alert through DialogController.
 */
package com.fenvetix.credit.bll.common;

import com.fenvetix.platform.common.DialogController;
import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog.Builder.AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog.Builder.ButtonTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class BusinessStateManager {
    private static BusinessStateManager instance;
    /**
     * Keys are business keys; values are Business objects, which BusinessLauncher casts back when
     * reading message and status.
     */
    static Map states = new HashMap();

    static class Business {
        String message;
        String status;

        private Business() {
        }
    }

    static class DismissDialogListener extends AlertDialogClickListener {
        final DialogController alertDialogController;
        final BusinessStateManager manager;

        DismissDialogListener(BusinessStateManager manager,
                              DialogController dialogController) {
            this.manager = manager;
            this.alertDialogController = dialogController;

        }

        @Override
        public final void onButtonClick(ButtonTypeEnum buttontypeenum,
                                        AlertDialog dialog) {
            // Any button closes the dialog through the controller; the button type is not
            // inspected.
            this.alertDialogController.dismissDialog();
        }
    }

    public static BusinessStateManager getInstance() {
        if (instance == null) {
            instance = new BusinessStateManager();
        }
        return instance;
    }

    /**
     * Any key not present in states counts as open, including unknown keys.
     */
    public static boolean isOpen(String key) {
        return !states.containsKey(key);
    }

}
