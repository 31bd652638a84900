/*
 * A ListView with pull-to-refresh at the top and pull-to-load-more at the bottom. onTouchEvent
 * turns finger drags into changes of the header's visible height or the footer's bottom margin,
 * scaled down by 1.8. On release it may start a refresh or a load, then animates the header or
 * footer back through one shared Scroller, which computeScroll steps frame by frame with
 * mScrollBack choosing the target. The list is its own scroll listener and forwards events to the
 * listener given to setOnScrollListener, while refresh and load requests go to an
 * XListViewListener.
 */
package com.fenvetix.credit.activity.creditcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.fenvetix.credit.R;

public class XListView extends ListView implements AbsListView.OnScrollListener {
    private float mLastY = -1;//记录上一次触摸的Y坐标，－1表示当前不是移动状态
    private Scroller mScroller;
    /**
     * Outer listener that receives scroll events forwarded from this list; setOnScrollListener
     * stores it here instead of replacing the list's own registration.
     */
    private AbsListView.OnScrollListener mScrollListener;
    private XListViewListener mListener;
    private XListViewHeader mHeader;
    private RelativeLayout mHeaderContent;
    /**
     * Measured height of the header content, read once after the first layout; pulling the header
     * past it arms a refresh, and a running refresh settles back to it.
     */
    private int mHeaderContentHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private XListViewFooter mFooter;
    /**
     * Off by default; while false the footer is neither attached in setAdapter nor allowed to
     * start loading.
     */
    private boolean mEnablePullLoad;
    /**
     * While true, drags leave the footer state alone and neither a new load nor a refresh can
     * start.
     */
    private boolean mPullLoading;
    /**
     * Keeps the footer from being added more than once when setAdapter is called repeatedly.
     */
    private boolean mFooterAdded = false;
    /**
     * Item count from the last onScroll, compared with getLastVisiblePosition to detect that the
     * last position is shown.
     */
    private int mTotalItemCount;
    /**
     * Chooses what the running Scroller animation moves: 0 for the header's visible height, 1 for
     * the footer's bottom margin.
     */
    private int mScrollBack;

    public XListView(final Context context) {
        super(context);
        initView(context);
    }

    public XListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(final Context context) {
        // The decelerate interpolator makes each snap-back slow down as it finishes.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registered on super so this list always gets scroll events itself; the overridden
        // setOnScrollListener only stores the caller's listener.
        super.setOnScrollListener(this);

        //添加头部视图
        mHeader = new XListViewHeader(context);
        mHeaderContent = (RelativeLayout) mHeader.findViewById(R.id.xlistview_header_content);
        // Added as a non-selectable header, so it is position 0 and drives the
        // getFirstVisiblePosition() == 0 checks.
        addHeaderView(mHeader, null, false);
        
        //添加底部视图
        mFooter = new XListViewFooter(context);

        //添加视图变化事件
        mHeader.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height is only known after layout, and removing the listener makes
                        // this a one-time read.
                        mHeaderContentHeight = mHeaderContent.getHeight();
                        //获取到高度后，将其从监听里移除
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
        );
    }

    /**
     * 设置数据适配器
     *
     * @param adapter
     */
    @Override
    public void setAdapter(final ListAdapter adapter) {
        //使得设置的数据适配器在底部视图之上显示
        if (!mFooterAdded && mEnablePullLoad) {
            // The footer is only attached if pull-load is already enabled when the adapter is set.
            mFooterAdded = true;
            addFooterView(mFooter, null, false);
        }
        super.setAdapter(adapter);
    }

    //HeaderScrollListener监听回调实现
    private void invokeListener() {
        // Only listeners that also implement HeaderScrollListener hear about header resizes; plain
        // scroll listeners are skipped.
        if (this.mScrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener)this.mScrollListener).onListScroll(this);
        }
    }

    /**
     * 更新头部视图高度
     *
     * @param delta
     */
    private void updateHeaderHeight(final float delta) {
        // The delta is cut to an int before adding, so a 9 px finger move (5.0 after scaling)
        // grows the header by 5, while a 1 px move (0.55) adds nothing; setVisibleHeight clamps
        // results below 0.
        mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());

        // State and content visibility only change while no refresh runs; during a refresh the
        // header just resizes.
        if (mEnablePullRefresh && !mPullRefreshing) {
            //操作头部视图高度和状态
            if (mHeader.getVisibleHeight() > mHeaderContentHeight) {
                mHeader.setState(XListViewHeader.STATE_READY);
            } else {
                mHeader.setState(XListViewHeader.STATE_NORMAL);
            }
            // While loading more, the header content is hidden so only empty space is pulled down.
            if(this.mPullLoading){
                this.mHeaderContent.setVisibility(View.INVISIBLE);
            }else{
                this.mHeaderContent.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the list at the top so the growing header stays in view.
        setSelection(0);
    }

    /**
     * 重置头部视图高度
     *
     * @param
     */
    private void resetHeaderHeight() {
        int height = mHeader.getVisibleHeight();
        // Nothing to animate when the header is already closed.
        if (height == 0) return;
        // During a refresh, a header at or below the content height stays open as the refresh
        // indicator.
        if (mPullRefreshing && height <= mHeaderContentHeight) {
            return;
        }
        // Not refreshing means closing fully; refreshing with height 300 and content 120 instead
        // animates by -180 down to 120 over 400 ms.
        int finalHeight = 0;//默认的头部的高度为0
        //正在刷新时，回滚到头部内容的高度
        if (mPullRefreshing && height > mHeaderContentHeight) {
            finalHeight = mHeaderContentHeight;
        }
        //头部视图滚动
        mScrollBack = 0;
        mScroller.startScroll(0, height, 0, finalHeight - height,
                400);
        // Redraw makes the framework call computeScroll, which steps the animation.
        invalidate();
    }

    /**
     * 更新底部视图高度
     *
     * @param delta
     */
    private void updateFooterHeight(final float delta) {
        // The delta arrives inverted and scaled, so pulling up gives a positive value that grows
        // the margin.
        int height = mFooter.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // 50 px of margin arms loading; onTouchEvent checks the same threshold on release.
            if (height > 50) {
                mFooter.setState(XListViewFooter.STATE_READY);
            } else {
                mFooter.setState(XListViewFooter.STATE_NORMAL);
            }

            // While a refresh runs, the footer content is collapsed to zero height.
            if (mPullRefreshing){
                mFooter.hideContent();
            } else {
                mFooter.showContent();
            }
        }
        // A negative total is ignored by setBottomMargin, which keeps the old margin.
        mFooter.setBottomMargin(height);
    }

    /**
     * 重置底部视图高度
     */
    private void resetFooterHeight() {
        int bottomMargin = mFooter.getBottomMargin();
        // Only a stretched footer is animated, and it always returns to margin 0.
        if (bottomMargin > 0) {
            mScrollBack = 1;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
                    400);
            invalidate();
        }
    }

    public void setRefreshListener(final XListViewListener listener) {
        mListener = listener;
    }

    /**
     * 停止刷新, 收起头部视图
     */
    public void stopRefresh() {
        // Clearing the flag before resetHeaderHeight makes the header close fully instead of
        // holding at the content height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeader.setState(XListViewHeader.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // Set before calling the listener so the next drag or idle scroll cannot start a second
        // load.
        mPullLoading = true;
        mFooter.setState(XListViewFooter.STATE_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a seen ACTION_DOWN, for example after the default branch reset, the current
        // event becomes the start point so the first move does not jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header follows at the top when it is open or the finger moves down; the
                // footer follows at the last position when it is stretched or the finger moves up;
                // dividing by 1.8 makes a 90 px drag move either by 50 px.
                if (getFirstVisiblePosition() == 0
                        && (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
                    //更新头部视图高度
                    updateHeaderHeight(deltaY / 1.8f);
                    // Reports each drag-driven header resize to a HeaderScrollListener.
                    invokeListener();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooter.getBottomMargin() > 0 || deltaY < 0)) {
                    //更新底部视图高度
                    updateFooterHeight(-deltaY / 1.8f);
                }
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the drag.
            default:
                mLastY = -1; // reset
                // Near the top, a refresh starts only when nothing is refreshing or loading,
                // refresh is enabled and the header was pulled past the content height; the header
                // then animates to its resting height either way.
                if (getFirstVisiblePosition() == 0) {
                    // 开始刷新
                    if (!mPullRefreshing && mEnablePullRefresh && !mPullLoading && mHeader.getVisibleHeight() > mHeaderContentHeight) {
                        // Set before resetHeaderHeight so the header stops at the content height
                        // instead of closing.
                        mPullRefreshing = true;
                        mHeader.setState(XListViewHeader.STATE_REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    //重置头部视图高度
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // 开始加载更多
                    if (!mPullLoading && mEnablePullLoad && !mPullRefreshing && mFooter.getBottomMargin() > 50) {
                        // Loading starts only with more than 50 px of margin and no refresh or
                        // load running.
                        startLoadMore();
                    }
                    //重置底部视图高度
                    resetFooterHeight();
                }
                break;
        }
        // The event is always passed on so normal list scrolling still works.
        return super.onTouchEvent(ev);
    }

    /**
     * 计算滚动状态
     */
    @Override
    public void computeScroll() {
        // Returns false once the animation has finished, so nothing more is written after that.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == 0) {
                //头部滚动
                mHeader.setVisibleHeight(mScroller.getCurrY());
            } else {
                //底部滚动
                mFooter.setBottomMargin(mScroller.getCurrY());
            }
            // Asks for another frame so the next animation step is computed.
            postInvalidate();
            invokeListener();
        }

        super.computeScroll();
    }

    /**
     * 设置滚动监听
     *
     * @param l
     */
    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener l) {
        // Stored rather than registered, so this list stays the registered listener and forwards
        // to it.
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }

        //开始加载更多
        if (getLastVisiblePosition() == mTotalItemCount - 1
                && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // Coming to rest at the last position also starts a load without any pull, under the
            // same guard flags.
            if (!mPullLoading && mEnablePullLoad && !mPullRefreshing) {
                startLoadMore();
            }
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Cached for the last-position checks in onTouchEvent and onScrollStateChanged.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Scroll listener that also gets onListScroll after every header resize, from a drag or from
     * the snap-back animation.
     */
    public interface HeaderScrollListener extends AbsListView.OnScrollListener{
        public void onListScroll(View view);
    }

    /**
     * Called when a refresh or load is triggered; stopRefresh ends a refresh and closes the
     * header.
     */
    public interface XListViewListener{
        public void onRefresh();
        public void onLoadMore();
    }
}
