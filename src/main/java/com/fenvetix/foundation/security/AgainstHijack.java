/*
 * A process-wide singleton that holds a hijacked flag, a list of listeners and a receiver for
 * system-dialog broadcasts. HomeWatcherReceiver clears the flag when the system closes dialogs
 * because of Home, recent apps, lock, assist or the menu key. Once registered with EventBus, the
 * two onEventMainThread handlers run on the main thread, and each one removes all sticky events.
 */
package com.fenvetix.foundation.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 全局安全策略防止劫持
 */
public class AgainstHijack {
    /**
     * 劫持标识
     */
    public boolean hijacked;

    /**
     * 注册广播接收者
     */
    public HomeWatcherReceiver homeWatcher;

    /**
     * 广播接收者是否已注册
     */
    public boolean receiverRegistered;

    /**
     * 劫持监听列表
     */
    public final List listeners = Collections.synchronizedList(new ArrayList());

    /**
     * The field is volatile so getInstance's double-checked locking never sees a half-built
     * instance.
     */
    private static volatile AgainstHijack instance;

    private AgainstHijack() {}

    /**
     * The null check is done twice so that the lock is taken only until the instance has been
     * created.
     */
    public static AgainstHijack getInstance() {
        if (instance == null) {
            synchronized (AgainstHijack.class) {
                if (instance == null) {
                    instance = new AgainstHijack();
                }
            }
        }
        return instance;
    }

    public void onEventMainThread(final HijackEvent event) {
        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size(); i++) {
                this.listeners.get(i);
            }
        }
        // Removing sticky events stops this event from being delivered again to subscribers that
        // register later.
        EventBus.getDefault().removeAllStickyEvents();
    }

    public void onEventMainThread(final NormalEvent event) {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * The class is static and nested, so it holds the singleton through an explicit reference
     * rather than an implicit outer one.
     */
    public static final class HomeWatcherReceiver extends BroadcastReceiver {
        final AgainstHijack hijack;

        public HomeWatcherReceiver(final AgainstHijack hijack) {
            this.hijack = hijack;
        }

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            // 如果是系统关闭提示框
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // The system puts the "reason" extra on the close-dialogs broadcast. Any reason
                // not listed below leaves the flag unchanged.
                String reason = intent.getStringExtra("reason");
                // 按“Home”键盘
                if ("homekey".equals(reason)) {
                    this.hijack.hijacked = false;
                } else if ("recentapps".equals(reason)) {// 按“recent apps”长按Home
                    this.hijack.hijacked = false;
                } else if ("lock".equals(reason)) {// 按“Lock”
                    this.hijack.hijacked = false;
                } else if ("assist".equals(reason)) {// 按“assist”对应手机的“菜单”键
                    this.hijack.hijacked = false;
                } else if ("menuKey".equals(reason)) {// 按“执行长按”菜单键之后会收到这个广播
                    this.hijack.hijacked = false;
                }
            }
        }
    }
}
