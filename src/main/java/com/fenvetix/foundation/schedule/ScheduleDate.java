/*
 * Describes when a scheduled job runs next and how it repeats, in a form that can travel inside an
 * Intent as a Parcel. The parcel constructor reads fields in the same order that writeToParcel
 * writes them: unit, next run, interval count, expiry. getIntervalMillis turns the unit and count
 * into a period in milliseconds. scheduleNext runs when an alarm fires: it cancels the alarm once
 * the expiry time has passed, and for the monthly unit it moves nextRun past the current time and
 * schedules it again through ScheduleManager.
 */
package com.fenvetix.foundation.schedule;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public final class ScheduleDate implements Parcelable {
    /**
     * The read order must match writeToParcel exactly, because a Parcel has no field names and
     * reading in a different order would put values into the wrong fields.
     */
    private ScheduleDate(final Parcel in) {
        this.intervalUnit = (ScheduleDate.IntervalUnit) in.readSerializable();
        this.nextRun = (Calendar) in.readSerializable();
        this.interval = in.readInt();
        this.expireTime = in.readLong();
    }

    /**
     * NULL means no repeat, so ScheduleManager sets a one-shot alarm instead of a repeating one.
     */
    private ScheduleDate.IntervalUnit intervalUnit = ScheduleDate.IntervalUnit.NULL;
    /**
     * This field is package-private so that ScheduleManager can read the trigger time directly.
     */
    Calendar nextRun;
    private int interval;
    /**
     * Long.MAX_VALUE means the schedule never expires unless a caller sets a limit.
     */
    private long expireTime = Long.MAX_VALUE;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this.intervalUnit);
        dest.writeSerializable(this.nextRun);
        dest.writeInt(this.interval);
        dest.writeLong(this.expireTime);
    }

    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(final Parcel in) {
            return new ScheduleDate(in);
        }

        @Override
        public final Object[] newArray(final int size) {
            return new ScheduleDate[size];
        }
    };

    protected final boolean hasInterval() {
        return this.intervalUnit != ScheduleDate.IntervalUnit.NULL;
    }

    protected final long getIntervalMillis() {
        long intervalMillis;
        switch (this.intervalUnit) {
            case NULL:
                intervalMillis = 0;
                break;
            case EVERY_DAY_OF_MONTH:
                // The code works on a clone so nextRun is not moved. Calendar clamps the day, so
                // adding one month to Jan 31 gives Feb 28 or 29, and the period comes out as 28 or
                // 29 days rather than 30.
                Calendar clone = (Calendar) this.nextRun.clone();
                clone.add(Calendar.MONTH, this.interval);
                intervalMillis = clone.getTimeInMillis() - this.nextRun.getTimeInMillis();
                break;
            default:
                // The int count is widened to long before multiplying, so interval 3 with HOUR
                // gives 3 × 3,600,000 = 10,800,000 ms without overflow.
                intervalMillis = this.interval * this.intervalUnit.millis;
        }
        return intervalMillis;
    }

    protected final void scheduleNext(final Context context,
            final String id,
            final ScheduleExecutor scheduleExecutor) {
        ScheduleManager scheduleManager = new ScheduleManager(context);

        // Expiry is checked before anything else, so an expired schedule is cancelled and never
        // rescheduled.
        if (System.currentTimeMillis() > this.expireTime) {
            scheduleManager.cancel(id);
        } else if (this.intervalUnit == ScheduleDate.IntervalUnit.EVERY_DAY_OF_MONTH) {
            scheduleManager.cancel(id);

            // The loop adds whole periods until the time is in the future. For example, a run due
            // two and a half months ago with interval 1 is advanced three times.
            while (this.nextRun.getTimeInMillis() <= System.currentTimeMillis()) {
                if (!this.hasInterval()) {
                    this.nextRun = Calendar.getInstance();
                    this.nextRun.add(Calendar.MINUTE, 5);
                    break;
                }
                long nextRunMillis = this.nextRun.getTimeInMillis() + this.getIntervalMillis();
                this.nextRun.setTimeInMillis(nextRunMillis);
            }
            // ScheduleManager.schedule cancels the id again before posting, so the old alarm is
            // replaced with one at the new nextRun.
            scheduleManager.schedule(id, this, scheduleExecutor);
        }
    }

    public enum IntervalUnit {
        NULL(0),
        SECOND(1000),
        /**
         * Each value is built from the constant above it, so these constants must stay in this
         * order.
         */
        MINUTE(60 * SECOND.millis),
        HOUR(60 * MINUTE.millis),
        DAY(24 * HOUR.millis),
        /**
         * getIntervalMillis ignores this 30-day value for this unit and measures calendar months
         * instead.
         */
        EVERY_DAY_OF_MONTH(30 * DAY.millis);

        long millis;

        IntervalUnit(final long ms) {
            this.millis = ms;
        }
    }
}
