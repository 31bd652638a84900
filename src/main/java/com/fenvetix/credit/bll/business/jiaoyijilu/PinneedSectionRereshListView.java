/*
 * Watches its own touches and scrolling to drive two hint rows. A drag down from the top past
 * pullDistance starts a refresh through startRefresh, and reaching the last rows starts a
 * load-more; each calls the listener. The refreshing and loadingMore flags block further requests
 * until the owner calls onLoadComplete. dispatchDraw paints the header row of the current section
 * over the top of the list.
 */
package com.fenvetix.credit.bll.business.jiaoyijilu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.credit.R;

/**
 * 分组头吸顶的列表 (类型为 1 的行是分组头), 带下拉刷新与滑到底部加载下一页
 */
public class PinneedSectionRereshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header;
	private final TextView footer;
	/**
	 * 60dp converted to pixels, for example 180 px on a density-3 screen.
	 */
	private final int pullDistance;
	private OnRefreshListener onRefreshListener;
	private boolean refreshEnabled, loadMoreEnabled, refreshing, loadingMore;
	private float downY = -1;
	private int lastFirstVisible = -1;
	private View pinnedView;

	public PinneedSectionRereshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = hint(context);
		footer = hint(context);
		addHeaderView(wrap(header), null, false);
		addFooterView(wrap(footer), null, false);
		setOnScrollListener(this);
	}

	private static TextView hint(Context context) {
		TextView view = new TextView(context);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		view.setPadding(0, padding, 0, padding);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	/** 提示隐藏时外层高度为 0 */
	private static View wrap(TextView hint) {
		LinearLayout layout = new LinearLayout(hint.getContext());
		layout.addView(hint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public void setRefreshEnabled(boolean enabled) {
		refreshEnabled = enabled;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	/** 显示刷新提示并回调 onRefresh */
	public void startRefresh() {
		if (!refreshEnabled || refreshing) {
			return;
		}
		refreshing = true;
		header.setText(R.string.jiaoyi_refreshing);
		header.setVisibility(VISIBLE);
		setSelection(0);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	/** 刷新或加载结束: 收起头尾提示 */
	public void onLoadComplete() {
		// Both flags are cleared together, so one call ends whichever of refresh or load-more is
		// in progress.
		refreshing = false;
		loadingMore = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** 滚到最后一行 (尾部提示不可选中, 定位到它之前的一行) */
	public void scrollToBottom() {
		// With 10 records, getCount() is 12 (header, records, footer), so this selects position
		// 10, the last record.
		setSelection(getCount() - 1 - getFooterViewsCount());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshEnabled && !refreshing) {
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					if (downY < 0) {
						downY = ev.getY();
					}
					float pulled = ev.getY() - downY;
					if (getFirstVisiblePosition() == 0 && pulled > 0) {
						// With pullDistance at 180 px, a 100 px drag shows the pull hint and a 200
						// px drag shows the release hint.
						header.setText(pulled > pullDistance ? R.string.jiaoyi_refresh_release : R.string.jiaoyi_refresh_pull);
						header.setVisibility(VISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// A refresh starts only if a down position was recorded, the list is still at
					// its top and the finger ended more than pullDistance below that point;
					// otherwise the header hint is hidden again.
					boolean release = downY >= 0 && getFirstVisiblePosition() == 0 && ev.getY() - downY > pullDistance;
					downY = -1;
					if (release) {
						startRefresh();
					} else {
						header.setVisibility(GONE);
					}
					break;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		// 只在滚动位置变化后到达底部时加载, 布局刷新不会重复触发
		boolean moved = firstVisible != lastFirstVisible;
		lastFirstVisible = firstVisible;
		// firstVisible > 0 keeps a list that fits on one screen from loading on layout, and the
		// totalCount check needs at least one adapter row besides the header and footer.
		if (moved && firstVisible > 0 && firstVisible + visibleCount >= totalCount - getFooterViewsCount()
				&& totalCount > getHeaderViewsCount() + getFooterViewsCount()
				&& loadMoreEnabled && !refreshing && !loadingMore && onRefreshListener != null) {
			loadingMore = true;
			footer.setText(R.string.jiaoyi_loading_more);
			footer.setVisibility(VISIBLE);
			onRefreshListener.onLoadMore();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (adapter == null || getChildCount() == 0) {
			return;
		}
		// 首个可见行所在分组的分组头画在顶部; 下一个分组头到达时把它推上去
		int first = getFirstVisiblePosition();
		int section = first;
		// Walks back from the first visible position to the nearest section header row (type 1),
		// skipping positions at or past the adapter count.
		while (section >= 0 && (section >= adapter.getCount() || adapter.getItemViewType(section) != 1)) {
			section--;
		}
		// Nothing is pinned when no header lies above, or when the first visible row is itself a
		// header that is still fully in view.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			return;
		}
		pinnedView = adapter.getView(section, pinnedView, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, width, pinnedView.getMeasuredHeight());
		int offset = 0;
		for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(first + i) == 1) {
				// The offset turns negative once the next header's top is closer than the pinned
				// height; with a 48 px pinned header and the next header at top 30, the pinned one
				// is drawn 18 px higher.
				offset = Math.min(0, getChildAt(i).getTop() - pinnedView.getMeasuredHeight());
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
