/*
 * Lays out a LockPatternView at 300x300 so its 3x3 grid sits at fixed positions, then feeds it
 * synthetic touch events and reads the pattern the listener reports. The listener turns each cell
 * into a keypad number, row*3+column+1, and joins them into detected, which stays null when no
 * pattern is reported.
 */
package com.fenvetix.ui;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvetix.ui.module.lockpattern.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LockPatternViewTest {

    private LockPatternView view;
    private String detected;

    @Before
    public void setUp() {
        view = new LockPatternView(RuntimeEnvironment.getApplication());
        // Measure and layout come before any touch so the view has its size; in a 300 px square,
        // the touches at 50 and 250 fall in the first and last row and column.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.onPatternListener = new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                StringBuilder sb = new StringBuilder();
                for (LockPatternView.Cell cell : pattern) {
                    // Example: row 1, column 2 gives 1*3+2+1 = 6.
                    sb.append(cell.row * 3 + cell.column + 1);
                }
                detected = sb.toString();
            }
        };
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same and the meta state is 0; the event goes straight
        // to onTouchEvent, not through view dispatch.
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Dragging from cell to cell gives the cells in order; a skipped cell on the way is taken in. */
    @Test
    public void dragBecomesPatternWithSkippedCells() {
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        touch(MotionEvent.ACTION_MOVE, 50, 250);
        touch(MotionEvent.ACTION_UP, 50, 250);
        // The drag goes 1 to 3, 3 to 9, then 9 to 7, passing cells 2, 6 and 8 on the way; with
        // those taken in, the order is 1236987.
        assertEquals("1236987", detected);
    }

    @Test
    public void disabledViewIgnoresTouches() {
        // With the view disabled, none of the three events forms a pattern, so the listener never
        // runs and detected keeps its null.
        view.setEnabled(false);
        touch(MotionEvent.ACTION_DOWN, 50, 50);
        touch(MotionEvent.ACTION_MOVE, 250, 250);
        touch(MotionEvent.ACTION_UP, 250, 250);
        assertNull(detected);
    }
}
