/*
 * Holds one shared instance, created when the class loads, whose logEvent only writes the event's
 * text form through LogUtil.logMessage.
 */
package com.fenvetix.foundation.fabric;

import com.crashlytics.android.answers.CustomEvent;
import com.fenvetix.foundation.util.LogUtil;

/**
 * 自定义事件统计
 */
public class LKLAnswers {
    private static final LKLAnswers instance = new LKLAnswers();

    public static LKLAnswers getInstance() {
        return instance;
    }

    public void logEvent(CustomEvent event) {
        LogUtil.logMessage(event.toString());
    }
}
