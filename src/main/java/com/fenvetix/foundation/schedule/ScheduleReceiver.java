/*
 * Handles the alarm broadcast: it reads the id, the ScheduleDate and the executor from the extras,
 * using the same class-name keys as ScheduleManager.schedule, and passes them to scheduleNext.
 */
package com.fenvetix.foundation.schedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScheduleReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        String id = intent.getStringExtra(ScheduleManager.class.getName());
        ScheduleDate nextDate = intent.getParcelableExtra(ScheduleDate.class.getName());
        ScheduleExecutor executor = (ScheduleExecutor) intent
                .getSerializableExtra(ScheduleExecutor.class.getName());

        nextDate.scheduleNext(context, id, executor);
    }
}
