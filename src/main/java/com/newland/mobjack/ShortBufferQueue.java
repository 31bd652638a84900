/*
 * First-in, first-out queue of short arrays, where dequeue returns the oldest or null when empty.
 * Every method locks the instance, and all except size also lock an inner object.
 */
package com.newland.mobjack;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio data queue.
 */

public final class ShortBufferQueue {
    private List queue = new ArrayList();
    private Object lock = new Object();

    public final synchronized void enqueue(short[] buf) {
        synchronized (lock) {
            queue.add(buf);
        }
    }

    public final synchronized short[] dequeue() {
        short[] buf = null;
        synchronized (lock) {
            if (!queue.isEmpty()) {
                // remove(0) shifts all remaining entries down.
                buf = (short[]) queue.remove(0);
            }
        }
        return buf;
    }

    public final synchronized void clear() {
        synchronized (lock) {
            queue.clear();
        }
    }

    public final synchronized int size() {
        int size = 0;
        if (queue != null) {
            size = queue.size();
        }
        return size;
    }
}
