/*
 * Runs each HttpRequest's perform on a pooled daemon thread, then posts its deliver to the main
 * looper, so callbacks run on the main thread after the answer is stored. init must be called
 * before add, because handler is null until then.
 */
package com.galsanex.sdkservice.net.http;

import android.content.Context;
import android.os.Handler;

import com.galsanex.sdkservice.request.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends requests on worker threads and calls their callbacks back on the main thread.
 */
public class RequestManager {
    /**
     * The cached pool reuses idle threads and adds one per extra concurrent request; as daemons
     * they don't keep the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "gfd-request");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static Handler handler;

    public static void init(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static void add(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                request.perform();
                // Posted only after perform returns, which it also does after an IOException,
                // leaving status -1 for the error path.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver();
                    }
                });
            }
        });
    }
}
