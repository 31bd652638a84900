/*
 * Base for a job repeated through an Android Handler. start makes the Handler on the calling
 * thread, which needs a Looper, and posts the ticker. tick adds step to elapsed and clears running
 * once elapsed passes limit. stop clears running and runs the ticker once directly.
 */
package com.sydedex.mapapi.map;

import android.os.Handler;

abstract class RepeatTask
{

    static Handler clearHandler(RepeatTask repeattask)
    {
        repeattask.handler = null;
        return null;
    }

    public RepeatTask(int i, int j)
    {
        handler = null;
        elapsed = 0;
        running = false;
        ticker = new RepeatTaskRunner(this);
        limit = i;
        step = j;
    }

    /**
     * A call while already running keeps elapsed and the Handler and only posts again.
     */
    public final void start()
    {
        if(!running)
        {
            handler = new Handler();
            running = true;
            elapsed = 0;
        }
        schedule();
    }

    public final void stop()
    {
        running = false;
        ticker.run();
    }

    protected abstract void onTick();

    protected abstract void onStop();

    protected final void tick()
    {
        elapsed = step + elapsed;
        // A limit of -1 means the task repeats without end
        if(limit != -1 && elapsed > limit)
            running = false;
    }

    protected final void schedule()
    {
        handler.post(ticker);
    }

    Handler handler;
    protected int elapsed;
    protected int limit;
    protected int step;
    public boolean running;
    private Runnable ticker;
}
