/*
 * Runs a fixed number of threads that all execute one WorkerRunnable and share one semaphore that
 * starts with zero permits. signal adds a permit, and awaitWork blocks for one and then calls the
 * callback. The order is: construct, start2, signal as needed, then terminate or joinThreads. Both
 * of the last two release waiting workers and drop the threads and the semaphore.
 */
package com.sydedex.mapapi.map;

import java.util.concurrent.Semaphore;

class WorkerPool
{

    /**
     * A count of zero or less leaves threads and the callback null, so start2 does nothing.
     */
    public WorkerPool(int i, WorkerPool$WorkCallback workcallback)
    {
        semaphore = new Semaphore(0, false);
        running = true;
        active = true;
        threads = null;
        listener = null;
        task = new WorkerRunnable(this);
        if(i > 0)
        {
            threads = new Thread[i];
            for(int j = 0; j < i; j++)
                threads[j] = new Thread(task);

            listener = workcallback;
        }
    }

    /**
     * A second call throws IllegalThreadStateException from Thread.start.
     */
    public final void start2()
    {
        if(threads != null)
        {
            int i = threads.length;
            if(i != 0)
            {
                for(int j = 0; j < i; j++)
                    if(threads[j] != null)
                    {
                        Thread thread = threads[j];
                        thread.start();
                    }

            }
        }
    }

    /**
     * Releases blocked workers but does not wait for them, unlike joinThreads, which joins each
     * thread before dropping it.
     */
    public final void terminate()
    {
        active = false;
        if(threads != null)
        {
            releaseAll();
            int i = threads.length;
            if(i != 0)
            {
                for(int j = 0; j < i; j++)
                    threads[j] = null;

                threads = null;
                semaphore = null;
            }
        }
    }

    public final void joinThreads()
    {
        active = false;
        if(threads != null)
        {
            releaseAll();
            int i = threads.length;
            if(i != 0)
            {
                for(int j = 0; j < i; j++)
                    if(threads[j] != null)
                    {
                        Thread thread;
                        try
                        {
                            thread = threads[j];
                            thread.join();
                        }
                        catch(InterruptedException interruptedexception)
                        {
                            interruptedexception.printStackTrace();
                        }
                        threads[j] = null;
                    }

                threads = null;
                semaphore = null;
            }
        }
    }

    /**
     * running false turns later signal calls into no-ops, and 100 permits let up to 100 workers
     * blocked in acquire return.
     */
    private void releaseAll()
    {
        running = false;
        semaphore.release(100);
    }

    protected final void signal()
    {
        if(running && semaphore != null)
            semaphore.release();
    }

    /**
     * Sleeps 30 ms before each wait. Once shutdown has dropped the semaphore, it returns after the
     * sleep without calling the callback.
     */
    final void awaitWork()
    {
        try
        {
            Thread.sleep(30L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        if(semaphore != null)
        {
            try
            {
                semaphore.acquire();
            }
            catch(InterruptedException interruptedexception1) { }
            if(listener != null)
                listener.onWork();
        }
    }

    protected Semaphore semaphore;
    protected boolean running;
    protected volatile boolean active;
    Thread threads[];
    WorkerPool$WorkCallback listener;
    private Runnable task;
}
