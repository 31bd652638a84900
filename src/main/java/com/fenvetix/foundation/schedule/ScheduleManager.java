/*
 * Wraps AlarmManager so a schedule becomes a broadcast that carries its id, its ScheduleDate and
 * its executor. Both schedule and cancel find an alarm by the package-specific action plus the
 * id's hashCode used as the request code.
 */
package com.fenvetix.foundation.schedule;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class ScheduleManager {
    private Context context;
    private AlarmManager alarmManager;
    private String action;

    public ScheduleManager(final Context context) {
        this.context = context;
        // The action is the package name plus ".schedule", and a receiver must be registered for
        // this exact action.
        this.action = context.getPackageName() + ".schedule";
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public final void schedule(final String id,
            final ScheduleDate nextDate,
            final ScheduleExecutor executor) {
        // Cancelling first means scheduling an id that already exists replaces its alarm instead
        // of adding a second one.
        this.cancel(id);

        Intent scheduleIntent = new Intent(this.action);
        scheduleIntent.putExtra(ScheduleManager.class.getName(), id);
        scheduleIntent.putExtra(ScheduleDate.class.getName(), nextDate);
        scheduleIntent.putExtra(ScheduleExecutor.class.getName(), executor);

        // PendingIntent matching ignores extras, so cancel's bare Intent with the same action and
        // request code finds this one. FLAG_UPDATE_CURRENT replaces the stored extras, and ids
        // with equal hash codes map to the same alarm.
        PendingIntent intent = PendingIntent.getBroadcast(this.context, id.hashCode(), scheduleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Without an interval the alarm fires once at nextRun. Otherwise it repeats with the
        // period from getIntervalMillis.
        if (!nextDate.hasInterval()) {
            this.alarmManager.set(AlarmManager.RTC_WAKEUP,
                    nextDate.nextRun.getTimeInMillis(),
                    intent);
        } else {
            this.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    nextDate.nextRun.getTimeInMillis(),
                    nextDate.getIntervalMillis(),
                    intent);
        }
    }

    public final void cancel(final String scheduleIdentity) {
        Intent scheduleIntent = new Intent(this.action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context,
                scheduleIdentity.hashCode(),
                scheduleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // This stops any alarm matching the action and request code, even one created with
        // different extras.
        this.alarmManager.cancel(pendingIntent);
    }
}
