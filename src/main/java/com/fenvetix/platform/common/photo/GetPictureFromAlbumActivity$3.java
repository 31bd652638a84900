package com.fenvetix.platform.common.photo;

import com.fenvetix.ui.dialog.AlertDialog;
import com.fenvetix.ui.dialog.AlertDialog$Builder$AlertDialogClickListener;
import com.fenvetix.ui.dialog.AlertDialog$Builder$ButtonTypeEnum;

class GetPictureFromAlbumActivity$3 extends AlertDialog$Builder$AlertDialogClickListener
{
    final GetPictureFromAlbumActivity activity;

    GetPictureFromAlbumActivity$3(GetPictureFromAlbumActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(AlertDialog$Builder$ButtonTypeEnum buttonType, AlertDialog dialog)
    {
        // Only the middle button closes the activity after a pick failure.
        if (buttonType == AlertDialog$Builder$ButtonTypeEnum.MIDDLE_BUTTON)
            this.activity.finish();
    }
}
