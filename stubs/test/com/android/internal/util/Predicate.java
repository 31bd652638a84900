/*
 * Stand-in for Android's hidden interface com.android.internal.util.Predicate, which can't be had here:
 * the framework that Robolectric runs (SDK 35) no longer has it, and Fresco 0.12's image pipeline (set up
 * by ApplicationEx) names it in its signatures. Devices of the app's Android versions carry their own.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
