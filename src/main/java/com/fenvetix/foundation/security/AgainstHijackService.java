/*
 * Each start sets AgainstHijack.hijacked to true and, one second later, posts HijackEvent if the
 * flag is still set and the top app is not in the foreground, or NormalEvent otherwise, then stops
 * itself. The flag is read only when the delay ends, so clearing it within that second yields
 * NormalEvent.
 */
package com.fenvetix.foundation.security;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.fenvetix.foundation.util.AppUtil;

import de.greenrobot.event.EventBus;

/**
 * 防劫持检测: 页面进入后台后, 若不是用户按Home/最近任务/锁屏离开且应用不在前台, 发出劫持事件
 */
public class AgainstHijackService extends Service {
    /**
     * Bound to the main looper, since the service is constructed on the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final AgainstHijack hijack = AgainstHijack.getInstance();
        hijack.hijacked = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean foreground = AppUtil.getInstance(AgainstHijackService.this).isTopAppForeground();
                EventBus.getDefault().post(hijack.hijacked && !foreground ? new HijackEvent() : new NormalEvent());
                stopSelf();
            }
        }, 1000L);
        // The service is not recreated if the system kills it, so a pending check is lost.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
