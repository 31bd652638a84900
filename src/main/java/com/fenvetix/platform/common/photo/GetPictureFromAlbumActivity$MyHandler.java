package com.fenvetix.platform.common.photo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.fenvetix.platform.common.CrashlyticsUtil;

import java.lang.ref.WeakReference;

class GetPictureFromAlbumActivity$MyHandler extends Handler
{
    private final WeakReference mActivity;

    public GetPictureFromAlbumActivity$MyHandler(GetPictureFromAlbumActivity activity)
    {
        // A weak reference lets a finished activity be collected while messages are still pending.
        this.mActivity = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what)
        {
        // the worker threads have finished building the result
        case 4000:
            GetPictureFromAlbumActivity activity = (GetPictureFromAlbumActivity)mActivity.get();
            // A finishing activity has already delivered or dropped its result, so it is not
            // finished twice.
            if ((activity != null) && (!activity.isFinishing()))
                try
                {
                    Intent intent = new Intent();
                    intent.putExtra("data", activity.resultJson.toString());
                    // -1 is RESULT_OK.
                    activity.setResult(-1, intent);
                    activity.finish();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    CrashlyticsUtil.logException(e);
                }
            break;
        default:
            break;
        }
    }
}
