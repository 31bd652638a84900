/*
 * Checks that a monthly schedule whose start lies three months in the past is re-armed when its
 * alarm fires. The ScheduleDate is built from a hand-written parcel and handed to ScheduleManager.
 * The alarm's saved broadcast is then sent again and the main looper is drained. Last, the shadow
 * AlarmManager is read to check the single alarm left: it lies in the future, at most one month
 * ahead, and at the start's hour of day.
 */
package com.fenvetix.foundation.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleReceiverTest {

    @Test
    public void monthlyAlarmWithMissedRunsIsMovedToItsNextDayOfMonth() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar missed = Calendar.getInstance();
        missed.add(Calendar.MONTH, -3);
        // The ScheduleDate comes from a parcel written field by field: the interval unit, the
        // start calendar, an int and a long.
        Parcel parcel = Parcel.obtain();
        parcel.writeSerializable(ScheduleDate.IntervalUnit.EVERY_DAY_OF_MONTH);
        parcel.writeSerializable(missed);
        parcel.writeInt(1);
        parcel.writeLong(Long.MAX_VALUE);
        // Rewinding to position 0 lets createFromParcel read from the first written field; without
        // it the reads would start past the data.
        parcel.setDataPosition(0);
        ScheduleDate date = (ScheduleDate) ScheduleDate.CREATOR.createFromParcel(parcel);

        new ScheduleManager(app).schedule("repay", date, null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm's PendingIntent keeps the broadcast intent. Sending that
        // intent below acts as the alarm firing.
        Intent fired = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
        app.sendBroadcast(fired);
        // Broadcast delivery is queued on the main looper, so idling it runs the receiver before
        // any assertion reads the alarms.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        // One alarm must remain after the receiver runs.
        assertEquals(1, scheduled.size());
        long now = System.currentTimeMillis();
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(scheduled.get(0).getTriggerAtMs());
        // The missed runs are not replayed at a past time: the new trigger must lie after now, yet
        // no more than one calendar month ahead.
        assertTrue(next.getTimeInMillis() > now);
        Calendar monthAhead = Calendar.getInstance();
        monthAhead.add(Calendar.MONTH, 1);
        assertTrue(next.getTimeInMillis() <= monthAhead.getTimeInMillis());
        assertEquals(missed.get(Calendar.HOUR_OF_DAY), next.get(Calendar.HOUR_OF_DAY));
    }
}
