package com.fenvetix.foundation.net;

import android.os.Handler;
import android.os.Message;

/**
 * 负责处理异步消息回调
 *
 */
class ResponderHandler extends Handler {
    /**
     * Every message is delegated to this owner's dispatchMessage.
     */
    private final AbsResponseHandler owner;

    ResponderHandler(AbsResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs on the Looper thread this handler was created on.
        owner.dispatchMessage(msg);
    }
}
