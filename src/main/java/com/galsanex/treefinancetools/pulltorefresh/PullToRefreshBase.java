/*
 * Wraps one child content view in a vertical layout and turns a downward drag from the content's
 * top into a refresh. onInterceptTouchEvent decides when a drag starts and takes the touch stream
 * from the child. onTouchEvent then scrolls the whole layout by half the finger's travel and moves
 * the state through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING. Subclasses supply the
 * content view, say when it is at its top and start the actual refresh, and every state change
 * passes through setState.
 */
package com.galsanex.treefinancetools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A view that can be pulled down from its top to refresh: once pulled past the threshold and let go,
 * it refreshes (onRefreshing) until onRefreshComplete. Every change of state goes to the
 * OnPullEventListener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    /**
     * Minimum finger travel in pixels before a move counts as a drag, so taps and small jitters
     * still reach the child.
     */
    private final int touchSlop;
    /**
     * 64 dp in pixels, so 192 on a density 3.0 screen. A pull past it arms the refresh, and the
     * view rests scrolled by this much while refreshing.
     */
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnPullEventListener<T> onPullEventListener;
    /**
     * Y of the last ACTION_DOWN, the origin every pull distance is measured from.
     */
    private float startY;
    /**
     * Set only in onInterceptTouchEvent and cleared on up, cancel or a new down; onTouchEvent
     * ignores events while it is false.
     */
    private boolean dragging;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        // Called from the constructor, so a subclass's createRefreshableView runs before that
        // subclass's own fields are initialised.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** true while the content is at its top */
    protected abstract boolean isReadyForPull();

    /** Starts the refresh of the content. */
    protected abstract void onRefreshing();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            // Scrolling back to 0 hides the pulled gap; when not refreshing, the call has no
            // effect, so extra calls change nothing.
            scrollTo(0, 0);
            setState(State.RESET);
        }
    }

    private void setState(State state) {
        // Repeated moves within the same band set the same state, and this check keeps the
        // listener from hearing it twice; for example two moves both under the threshold report
        // PULL_TO_REFRESH once.
        if (this.state != state) {
            this.state = state;
            if (onPullEventListener != null) {
                onPullEventListener.onPullEvent(this, state, mode);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or disabled no touch is taken, so the content scrolls normally.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move longer than the slop, made while the content sits at its
                // top, starts a drag; an upward move gives a negative difference and never
                // qualifies.
                if (!dragging && isReadyForPull() && event.getY() - startY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                // Up, cancel and any other action end a drag.
                dragging = false;
        }
        // Returning true takes the rest of the gesture from the child, so it arrives at
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, floored at 0 so a finger above its start point never
                // scrolls up; for example a 300 px pull moves 150 px, and a 192 px threshold is
                // passed only after 385 px of travel.
                int pulled = Math.max(0, (int) ((event.getY() - startY) / 2));
                // A negative scroll moves the content down, opening a gap above it.
                scrollTo(0, -pulled);
                setState(pulled > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The state left by the last move decides the outcome: past the threshold the view
                // holds the threshold offset and starts the refresh, otherwise it snaps back.
                if (state == State.RELEASE_TO_REFRESH) {
                    scrollTo(0, -threshold);
                    // The state becomes REFRESHING before onRefreshing runs, so a subclass that
                    // calls onRefreshComplete from inside onRefreshing finds isRefreshing true.
                    setState(State.REFRESHING);
                    onRefreshing();
                } else {
                    scrollTo(0, 0);
                    setState(State.RESET);
                }
                return true;
            default:
                // Other actions during a drag, such as extra pointers, are consumed without
                // effect.
                return true;
        }
    }
}
