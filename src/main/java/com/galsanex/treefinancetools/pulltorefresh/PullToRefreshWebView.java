/*
 * Puts a PDLWebView inside the pull-to-refresh layout. A pull is allowed only while the page is
 * scrolled to its top, and a completed pull reloads the page.
 */
package com.galsanex.treefinancetools.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.galsanex.treefinancetools.widget.PDLWebView;

/**
 * A plugins' web view that reloads its page when pulled down.
 */
public class PullToRefreshWebView extends PullToRefreshBase<PDLWebView> {

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PDLWebView createRefreshableView(Context context, AttributeSet attrs) {
        return new PDLWebView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected void onRefreshing() {
        // The refreshing state lasts until a caller runs onRefreshComplete; nothing here ends it
        // when the reload finishes.
        getRefreshableView().reload();
    }
}
