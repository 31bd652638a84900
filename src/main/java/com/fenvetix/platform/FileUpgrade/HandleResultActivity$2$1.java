package com.fenvetix.platform.FileUpgrade;

import com.fenvetix.foundation.fileupgrade.FileEntity;

import java.util.Vector;

class HandleResultActivity$2$1 implements Runnable {
    @Override
    public void run() {
        // With an empty list, unzip stays false and the failure path runs.
        boolean unzip = false;

        Vector files = FileUpgradeManager.getInstance().getDownloadedFiles();
        // Stops at the first failed unzip; files after it are left untouched.
        for (int i = 0; i < files.size(); i++) {
            FileEntity entity = (FileEntity) files.get(i);
            unzip = entity.unzip();
            if (!unzip) {
                break;
            }
        }

        if (unzip) {
            HandleResultActivity.sendAction(listener.resultActivity, 1);
        } else {
            HandleResultActivity.sendAction(listener.resultActivity, 3);
        }
    }

    final HandleResultActivity$2 listener;

    HandleResultActivity$2$1(HandleResultActivity$2 listener) {
        this.listener = listener;
    }
}
