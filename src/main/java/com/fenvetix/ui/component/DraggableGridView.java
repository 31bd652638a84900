/*
 * Arranges its children in a grid of equal cells that scrolls vertically through scrollOffset, and
 * lets the user drag a child to a new slot. A long press, or a touch-down in edit mode, sets
 * dragPosition. Each move then lays that child out under the finger, works out a target slot and
 * animates the children in between, and release rebuilds the child list in the new order. Removing
 * a child plays a shrink animation, then a handler message takes it out of both the children and
 * displayOrder. A ScrollTask posted on the same handler reads and writes the shared scroll, drag
 * and touch fields on each tick.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.fenvetix.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 可拖拽排序的GridView
 */
public class DraggableGridView extends ViewGroup implements Handler.Callback,
        View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, Animation.AnimationListener,
        DragGridViewItem.OnDeleteClickListener {

    /** 动画时长，毫秒 */
    private static int animationDuration = 200;

    /** 监听外部OnClick事件 */
    private OnClickListener externalClickListener;

    /** 监听外部OnTouch事件 */
    private OnTouchListener externalTouchListener;

    /** 是否长按后进入编辑模式(可删除) */
    private boolean longClickEditMode = false;

    /** 是否滑过屏幕缺边 */
    private boolean overreach = true;


    /** 列数*/
    private int numColumns = -1;

    /** 列间距 */
    private int horizontalSpacing = 0;

    /** 行间距*/
    private int verticalSpacing = 0;

    /** 列宽 */
    private int columnWidth = 0;

    /** 行高 */
    private int rowHeight = 0;

    /** 每项宽 */
    private int itemWidth = 0;

    /** 每项高 */
    int itemHeight = 0;

    /** 屏幕可放下的列总数 */
    private int columns = 0;


    /** 修改UI的消息 */
    private static final int MESSAGE_UPDATEUI = 100;

    /** 修改UI和滚动条的Handler */
    Handler handler = new Handler(this);


    /** 拖动的position */
    int dragPosition = -1;

    /** 滚动偏移 */
    int scrollOffset = 0;

    /** 屏幕横向偏移 */
    private int horizontalOffset = 0;

    /** 滑动惯性 */
    float scrollVelocity = 0;

    /** 手指位置 */
    private int downX = -1;
    /**
     * Package-visible because ScrollTask reads it as the finger's latest y; onTouch refreshes it
     * on every down and move, so during a drag it shows how close the finger is to the top or
     * bottom edge.
     */
    int downY = -1;

    /** 拖动目标位置 */
    private int targetPosition = -1;

    /** 是否可点击 */
    private boolean clickEnabled = true;

    /** 是否按下 */
    boolean touching = false;

    /** 是否编辑模式(可删除) */
    private boolean editMode = false;

    /** 是否允许拖动排序 */
    private boolean allowRearrange = true;

    /** 显示位置 */
    private ArrayList displayOrder = new ArrayList();


    /** 屏幕宽度 */
    private int viewWidth = 0;

    /** 屏幕高度 */
    private int viewHeight = 0;

    /** 是否需要layout */
    boolean needsLayout = false;

    /** 是否自动滚动 */
    boolean autoScrolling = false;


    /** 正在删除的view */
    private Map deletingViews = new HashMap();


    /**
     * 自动滑动
     * 当拖动一个子元素时, 如果拖动的子元素拖到边缘, 应该向上或向下自动滚动.
     */
    private Runnable autoScrollTask = new ScrollTask(this);


    /**
     * 点击item时回调
     */
    private OnItemClickListener itemClickListener;

    /**
     * 删除item前回调，返回false时不删除
     */
    private OnEditModeListener editModeListener;


    /**
     * Constructor
     */
    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers through super so the grid receives its own touches; the override of
        // setOnTouchListener only stores an outside listener that onTouch consults first.
        super.setOnTouchListener(this);
        // Same for clicks: outside listeners land in externalClickListener, and onClick forwards
        // to them.
        super.setOnClickListener(this);
        setOnLongClickListener(this);

        // Starts the ScrollTask loop about half a second from now; the task then reposts itself
        // every 25 ms.
        handler.removeCallbacks(autoScrollTask);
        handler.postAtTime(autoScrollTask, SystemClock.uptimeMillis() + 500);
        // Without this, getChildDrawingOrder is not consulted and the dragged child could be drawn
        // beneath its neighbours.
        setChildrenDrawingOrderEnabled(true);

        // Load attributes
        if (attrs != null) {
            // A placeholder count, replaced a few lines down by the numColumns attribute, whose
            // default of -1 leaves the column count to be derived from columnWidth in onMeasure.
            setNumColumns(1);

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DraggableGridView);
            // getDimension returns pixels as a float; the cast truncates, e.g. 12.7 becomes 12.
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.DraggableGridView_horizontalSpacing, 0);
            requestLayout();
            verticalSpacing = (int) typedArray.getDimension(R.styleable.DraggableGridView_verticalSpacing, 0);
            requestLayout();
            setNumColumns(typedArray.getInt(R.styleable.DraggableGridView_numColumns, -1));
            columnWidth = (int) typedArray.getDimension(R.styleable.DraggableGridView_columnWidth, 0);
            requestLayout();
            rowHeight = (int) typedArray.getDimension(R.styleable.DraggableGridView_rowHeight, 0);
            requestLayout();
            longClickEditMode = typedArray.getBoolean(R.styleable.DraggableGridView_isLongClickEditMode, false);
            allowRearrange = typedArray.getBoolean(R.styleable.DraggableGridView_isAllowRearrange, true);
            overreach = typedArray.getBoolean(R.styleable.DraggableGridView_isOverreach, true);

            typedArray.recycle();
        }
    }


    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_UPDATEUI:
                View deletedView = (View) message.obj;
                // The displayOrder entry is removed at the child's current index before the child
                // itself, keeping both lists aligned; a view that is no longer attached gives -1
                // and is skipped.
                int index = indexOfChild(deletedView);
                if (index >= 0) {
                    displayOrder.remove(index);
                    // super.removeView is needed because this class's removeView only starts the
                    // shrink animation.
                    super.removeView(deletedView);
                }
                // Cleared in every case, so that once the map is empty onTouch handles touches
                // again.
                deletingViews.remove(deletedView);
                break;
        }
        return false;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalClickListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // As with clicks: the grid's own listener stays, and it asks this one first.
        externalTouchListener = listener;
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        super.addView(child, index, params);
        // A negative index means append, so the order entry also goes at the end; a stored -1
        // means the child is shown in its own slot.
        if (index < 0) {
            displayOrder.add(-1);
        } else {
            displayOrder.add(index, -1);
        }
        // Makes this grid the delete callback of each item, so its delete button reaches
        // onDeleteClick.
        if (child instanceof DragGridViewItem) {
            ((DragGridViewItem) child).deleteListener = this;
        }
    }

    @Override
    public void removeView(View view) {
        // The view stays attached while it shrinks; only the key's presence is checked, which
        // blocks touches and repeated delete taps.
        deletingViews.put(view, false);

        DeleteAnimation animation = new DeleteAnimation(view);
        // This grid hears the end of the animation and then posts the actual removal.
        animation.setAnimationListener(this);
        view.startAnimation(animation);
    }

    @Override
    public void removeViewAt(int index) {
        // Routes through removeView, so removal by index is animated too.
        removeView(getChildAt(index));
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        needsLayout = false;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The dragged child keeps the position onTouch gave it under the finger instead of
            // snapping back to its slot.
            if (i == dragPosition) {
                continue;
            }

            Point point = getItemPoint(i);
            layoutChild(i, point.x, point.y, point.x + itemWidth, point.y + itemHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean heightWrapContent = false;
        // Only a wrap_content height lets the measured height shrink or grow to fit the rows
        // below.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            heightWrapContent = (layoutParams.height == LayoutParams.WRAP_CONTENT);
        }

        // 计算列宽和行高，如果是wrap_content模式
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The do-while(false) is a breakable block: any configured width or column count breaks
        // out before the four-column default.
        do {
            if (columnWidth > 0 || numColumns > 0) {
                if (columnWidth > 0 && numColumns <= 0) {
                    // 无列数限制，自动判断列数
                    itemWidth = columnWidth;
                    // Counts the columns that fit; e.g. viewWidth 1000, columnWidth 200, spacing
                    // 20 tests 200, 420, 640 and 860, all below 1000, and stops at 1080, giving 4
                    // columns.
                    int width = 0;
                    columns = 0;
                    while (width + itemWidth < viewWidth) {
                        columns++;
                        width += (itemWidth + horizontalSpacing);
                    }
                } else if (columnWidth <= 0 && numColumns > 0) {
                    // 限制列数，自动计算列宽
                    columns = numColumns;
                    // Splits the width that is left after the gaps; e.g. 1000 px, 3 columns and
                    // spacing 20 give (1000 - 40) / 3 = 320.
                    itemWidth = (viewWidth - (columns - 1) * horizontalSpacing) / columns;
                } else if (columnWidth >= 0 && numColumns > 0) {
                    // 限制列数和列宽度
                    columns = numColumns;
                    itemWidth = columnWidth;
                    // A fixed column width that would overflow is shrunk with the same formula
                    // used when only the count is given.
                    if (itemWidth * columns + (columns - 1) * horizontalSpacing > viewWidth) {
                        itemWidth = (viewWidth - (columns - 1) * horizontalSpacing) / columns;
                    }
                }

                break;
            }

            // Neither a column width nor a count is set, so four columns share the width.
            columns = 4;
            itemWidth = (viewWidth - (columns - 1) * horizontalSpacing) / columns;
        } while (false);


        // Guards the divisions by columns here and in the position arithmetic.
        if (columns <= 0) {
            columns = 1;
        }
        if (itemWidth < 0) {
            itemWidth = 0;
        }

        // 行高
        if (rowHeight <= 0) {
            itemHeight = itemWidth;
        } else {
            itemHeight = rowHeight;
            if (itemHeight < 0) {
                itemHeight = 0;
            }
        }
        // Width of a full row of cells and gaps; e.g. 4 × 200 + 3 × 20 = 860.
        int itemsWidth = columns * itemWidth + (columns - 1) * horizontalSpacing;
        // When the cells overflow, the gap is recomputed from the remaining width and stored in
        // horizontalSpacing, so later passes and all position arithmetic use it; otherwise the row
        // is centred, e.g. 860 px of cells on a 1000 px view gives an offset of 70.
        if (columns > 1 && viewWidth < itemsWidth) {
            // 超过一列并且跟屏幕宽度不匹配，则自动调整
            horizontalSpacing = (viewWidth - columns * itemWidth) / (columns - 1);
            horizontalOffset = 0;
        } else {
            // 计算横向偏移
            horizontalOffset = (viewWidth - itemsWidth) / 2;
        }

        // Height of all rows with gaps only between them; e.g. 10 children in 4 columns make 3
        // rows, and with itemHeight 200 and spacing 10 that is 3 × 210 - 10 = 620. No children
        // gives -10, which is clamped to 0.
        int requestedHeight = (int) Math.ceil((double) getChildCount() / columns) * (itemHeight + verticalSpacing) - verticalSpacing;
        if (requestedHeight < 0) {
            requestedHeight = 0;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // A fixed or match_parent height keeps the spec size in every mode; only wrap_content
        // follows the content.
        if (heightWrapContent) {
            switch (heightMode) {
                case MeasureSpec.EXACTLY:
                    break;
                case MeasureSpec.AT_MOST:
                    if (requestedHeight < viewHeight) {
                        viewHeight = requestedHeight;
                    }
                    break;
                case MeasureSpec.UNSPECIFIED:
                    viewHeight = requestedHeight;
                    break;
            }
        }

        setMeasuredDimension(viewWidth, viewHeight);

        // 按每项大小测量子view
        int WidthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        int HeightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(WidthMeasureSpec, HeightMeasureSpec);
        }
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Moves the dragged child to the last drawing slot so it is drawn on top; e.g. with 5
        // children and child 1 dragged, the order is 0, 2, 3, 4, 1.
        if (dragPosition != -1) {
            if (i == childCount - 1) {
                return dragPosition;
            }
            if (i >= dragPosition) {
                return i + 1;
            }
        }

        return i;
    }


    @Override
    public void onClick(View v) {
        // clickEnabled is cleared by a scroll of more than 2 px or while deletions run, so a
        // swipe, or a tap during removal, is not a click.
        if (clickEnabled) {
            if (externalClickListener != null) {
                externalClickListener.onClick(v);
            }

            int position = getTouchedPosition();
            if (itemClickListener != null && position != -1) {
                getChildAt(position);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // No drag starts here in edit mode, where onTouch already starts drags on touch-down.
        if (!clickEnabled || editMode) {
            return false;
        }
        // Uses the coordinates of the last down or move event, not v, to find the item.
        int position = getTouchedPosition();
        if (position == -1) {
            return false;
        }

        if (!isDraggable(position)) {
            return false;
        }

        // Entering edit mode shows the delete button on each item now on screen; the others get it
        // when layoutChild next places them.
        if (longClickEditMode) {
            editMode = true;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (isRectVisible(child.getLeft(), child.getTop(), child.getRight(), child.getBottom())) {
                    if (child instanceof DragGridViewItem) {
                        DragGridViewItem dragItem = (DragGridViewItem) child;
                        if (editMode) {
                            dragItem.showDeleteButton();
                        } else {
                            dragItem.hideDeleteButton();
                        }
                    }
                }
            }
        }

        // With rearranging off, a long press can still switch on edit mode but starts no drag.
        if (allowRearrange) {
            dragPosition = position;
            startDragAnimation();
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // An outside touch listener that consumes the event stops all grid handling for it.
        if (externalTouchListener != null && externalTouchListener.onTouch(v, event)) {
            return true;
        }
        // While a delete animation is pending, touches are ignored and the gesture cannot become a
        // click.
        if (deletingViews.size() > 0) {
            clickEnabled = false;
            return false;
        } else {
            // ACTION_MASK strips the pointer index, so secondary-pointer events match no case.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Each new press re-enables clicks; the move branch clears it again once the
                    // finger travels.
                    clickEnabled = true;
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    touching = true;

                    // 编辑模式下按下即开始拖动
                    if (editMode && allowRearrange) {
                        int position = pointToPosition(downX, downY);
                        if (position >= 0 && isDraggable(position)) {
                            dragPosition = position;
                            startDragAnimation();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A drag that found a target commits the new order; one that found none puts
                    // the child back in its own slot.
                    if (dragPosition != -1) {
                        View dragView = getChildAt(dragPosition);
                        if (targetPosition != -1) {
                            applyDragOrder();
                        } else {
                            Point point = getItemPoint(dragPosition);
                            layoutChild(dragPosition, point.x, point.y, point.x + itemWidth, point.y + itemHeight);
                        }
                        if (dragView != null) {
                            // Drops the enlarged, faded drag animation that fillAfter kept on the
                            // view.
                            dragView.clearAnimation();
                        }
                        targetPosition = -1;
                        dragPosition = -1;
                    }
                    touching = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up; because downY is reset at the end of each
                    // move, this is the change since the previous event, not since the press.
                    int deltaY = downY - (int) event.getY();
                    if (dragPosition != -1) { // 拖动

                        // 更新位置
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        // Centres the dragged child on the finger.
                        int left = touchX - itemWidth / 2;
                        int top = touchY - itemHeight / 2;
                        layoutChild(dragPosition, left, top, left + itemWidth, top + itemHeight);

                        // 更新目标位置
                        int newTarget = -1;
                        // Adding scrollOffset turns view y into content y; a finger in a vertical
                        // gap or below the last row gives -1 and no target.
                        int row = getRowAt(scrollOffset + touchY);
                        if (row != -1) { // 手指在某一行内
                            // Samples a quarter cell to each side of the finger; only when the
                            // samples fall in different cells, e.g. with the finger over a gap,
                            // does a new target appear, and a finger over the middle of a cell
                            // leaves the previous target in place.
                            int leftPosition = pointToPosition(touchX - itemWidth / 4, touchY);
                            int rightPosition = pointToPosition(touchX + itemWidth / 4, touchY);

                            if (leftPosition != -1 || rightPosition != -1) {
                                // item所在位置
                                if (leftPosition != rightPosition) {
                                    // 左右两侧落在不同位置时确定目标位置
                                    newTarget = rightPosition;
                                    // With no cell on the right, e.g. past the last column or the
                                    // last child, the slot after the left cell becomes the target.
                                    if (newTarget < 0) {
                                        if (leftPosition >= 0) {
                                            newTarget = leftPosition + 1;
                                        }
                                    }

                                    // Taking out the dragged child shifts later indices down by
                                    // one, so a forward target is reduced; e.g. dragging 1 to the
                                    // gap before 4 samples 4 on the right and targets 3.
                                    if (dragPosition < newTarget)
                                        newTarget--;
                                }
                            }
                        }
                        // Targets are not recomputed while ScrollTask auto-scrolls, since the
                        // content is moving under the finger.
                        if (targetPosition != newTarget && !autoScrolling) {
                            if (newTarget != -1 && isDraggable(newTarget)) {
                                // Animate
                                int count = getChildCount();
                                for (int i = 0; i < count; i++) {
                                    View child = getChildAt(i);
                                    if (i == dragPosition) {
                                        continue;
                                    }

                                    // 确定从哪里去哪里
                                    int fromPosition = i, toPosition = i;
                                    // Children between the dragged index and the target move one
                                    // slot toward the dragged child's old place; e.g. dragging 1
                                    // to 3 sends 2 and 3 to slots 1 and 2, and dragging 3 to 1
                                    // sends 1 and 2 to slots 2 and 3.
                                    if (dragPosition < newTarget && i >= dragPosition + 1 && i <= newTarget) {
                                        toPosition = i - 1;
                                    } else if (newTarget < dragPosition && i >= newTarget && i < dragPosition) {
                                        toPosition = i + 1;
                                    }

                                    // 查找当前显示位置
                                    int currentPos = fromPosition;
                                    // displayOrder records where an earlier animation left this
                                    // child; -1 means it still shows in its own slot, so the new
                                    // animation starts from where the child is seen now.
                                    if ((Integer) displayOrder.get(i) != -1) {
                                        currentPos = (Integer) displayOrder.get(fromPosition);
                                    }

                                    if (currentPos != toPosition) {
                                        // 动画
                                        Point from = getItemPoint(currentPos);
                                        Point to = getItemPoint(toPosition);
                                        int childLeft = child.getLeft(), childTop = child.getTop();
                                        // TranslateAnimation offsets are relative to the child's
                                        // laid-out position, so both ends are given as distances
                                        // from its current left and top.
                                        Point offset = new Point(from.x - childLeft, from.y - childTop);
                                        Point toOffset = new Point(to.x - childLeft, to.y - childTop);
                                        TranslateAnimation move = new TranslateAnimation(Animation.ABSOLUTE, offset.x,
                                                Animation.ABSOLUTE, toOffset.x, Animation.ABSOLUTE, offset.y,
                                                Animation.ABSOLUTE, toOffset.y);
                                        move.setInterpolator(new AccelerateDecelerateInterpolator());
                                        move.setDuration(animationDuration);
                                        move.setFillEnabled(true);
                                        // fillAfter holds the child at the new slot until
                                        // applyDragOrder clears the animation and lays it out
                                        // there.
                                        move.setFillAfter(true);
                                        child.clearAnimation();
                                        child.startAnimation(move);

                                        displayOrder.set(i, toPosition);
                                    }
                                }

                                targetPosition = newTarget;
                            }
                        }
                    } else {
                        // 滑动
                        handleScroll(deltaY);
                        if (Math.abs(deltaY) > 2) {
                            clickEnabled = false;
                        }
                        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
                    }

                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // The last per-event delta becomes the fling speed that ScrollTask applies
                    // after release.
                    scrollVelocity = deltaY;
                    break;
            }
            // The event is consumed only during a drag, leaving other gestures to the view's click
            // and long-click handling.
            return (dragPosition != -1);
        }
    }


    @Override
    public final void onDeleteClick(final DragGridViewItem dragGridItem) {
        // Delete taps are ignored while a finger is down and for a view that is already shrinking.
        if (touching) {
            return;
        }

        if (deletingViews.containsKey(dragGridItem)) {
            return;
        }

        // 删除的位置
        @SuppressWarnings("unused")
        int position = indexOfChild(dragGridItem);
        // The edit-mode listener can veto each deletion by returning false.
        if (editModeListener != null && !editModeListener.allowEditMode()) {
            return;
        }

        removeView(dragGridItem);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation instanceof DeleteAnimation) {
            DeleteAnimation deleteAnimation = (DeleteAnimation) animation;
            View view = deleteAnimation.deletedView;

            // The removal is posted to the handler and runs in handleMessage after this callback
            // returns.
            Message message = new Message();
            message.what = MESSAGE_UPDATEUI;
            message.obj = view;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    /**
     * 设置列数
     */
    private void setNumColumns(int columns) {
        numColumns = columns;
        requestLayout();
    }

    /**
     * 根据坐标返回item的位置，如果超出了范围，返回-1
     */
    private int pointToPosition(int x, int y) {
        // Works from the centring offset; e.g. with offset 70, cell width 200 and spacing 20, x =
        // 300 gives offsetX 230 and (230 + 20) / 220 = column 1 with remainder 30 ≤ 200, a hit; a
        // remainder above itemWidth counts as a gap and gives -1.
        int offsetX = x - horizontalOffset;
        int column;
        if (offsetX <= 0) {
            column = -1;
        } else {
            column = (offsetX + horizontalSpacing) / (itemWidth + horizontalSpacing);
            if (column >= columns) {
                column = -1;
            } else if ((offsetX + horizontalSpacing) % (itemWidth + horizontalSpacing) > itemWidth) {
                column = -1;
            }
        }

        int row = getRowAt(scrollOffset + y);
        if (column == -1 || row == -1) {
            return -1;
        }

        // Row-major index; a hit on an empty cell of the last row is past the child count and
        // gives -1.
        int position = column + row * columns;
        if (position < getChildCount()) {
            return position;
        }

        return -1;
    }

    /**
     * 获取指定位置的行
     */
    private int getRowAt(int y) {
        // Takes content y, i.e. view y plus scrollOffset; e.g. itemHeight 200 and spacing 10 map y
        // = 420 to 430 / 210 = row 2 with remainder 10, inside the cell, provided there are at
        // least three rows.
        int rows = (int) Math.ceil((double) getChildCount() / columns);
        int row = (y + verticalSpacing) / (itemHeight + verticalSpacing);
        if (row >= rows) {
            return -1;
        }

        if ((y + verticalSpacing) % (itemHeight + verticalSpacing) > itemHeight) {
            return -1;
        }

        return row;
    }

    /**
     * 获取item位置
     */
    private Point getItemPoint(int position) {
        // Gives a cell's top-left corner in view coordinates; e.g. with 4 columns, offset 70, 200
        // px cells and gaps of 20 and 10, position 5 is column 1, row 1 at (290, 210 -
        // scrollOffset).
        int column = position % columns;
        int row = position / columns;
        int x = (column > 0) ? (column * (itemWidth + horizontalSpacing) + horizontalOffset) : horizontalOffset;
        int y = (row > 0) ? (row * (itemHeight + verticalSpacing) - scrollOffset) : -scrollOffset;
        return new Point(x, y);
    }

    /**
     * 开始拖动动画
     */
    private void startDragAnimation() {
        View view = getChildAt(dragPosition);
        Point o = getItemPoint(dragPosition);
        int centerX = o.x + itemWidth / 2, centerY = o.y + itemHeight / 2;
        int left = centerX - itemWidth / 2, top = centerY - itemHeight / 2;
        // The centre arithmetic above lands on the slot's own corner, so the picked child starts
        // exactly at its cell.
        layoutChild(dragPosition, left, top, left + itemWidth, top + itemHeight);

        // 大小
        AnimationSet animationSet = new AnimationSet(true);
        // Grows from two thirds to full size around the cell's bottom-right corner, since the
        // pivot values are absolute pixels from the child's top-left.
        Animation animation = new ScaleAnimation(.667f, 1, .667f, 1, itemWidth, itemHeight);
        animation.setDuration(animationDuration);
        animationSet.addAnimation(animation);

        // 淡出
        animation = new AlphaAnimation(1, .8f);
        animation.setDuration(animationDuration);
        animationSet.addAnimation(animation);

        // fillAfter keeps the dragged child full size at 80% opacity until onTouch clears the
        // animation on release.
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);
        view.clearAnimation();
        view.startAnimation(animationSet);
    }

    /**
     * 应用拖动之后的位置
     */
    private void applyDragOrder() {
        // Snapshots the children in index order and clears the held shift animations, so each
        // re-added child shows only at its laid-out slot.
        ArrayList views = new ArrayList();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).clearAnimation();
            views.add(getChildAt(i));
        }
        // removeAllViews is not overridden here, so the children leave at once, without delete
        // animations.
        removeAllViews();

        // Bubbles the dragged view by adjacent swaps so the others keep their relative order; e.g.
        // dragging 1 to 3 in A B C D E gives A C D B E. A target equal to the list size moves it
        // straight to the end.
        while (dragPosition != targetPosition) {
            if (targetPosition == views.size()) {
                views.add(views.remove(dragPosition));
                dragPosition = targetPosition;
            } else if (dragPosition < targetPosition) {
                Collections.swap(views, dragPosition, dragPosition + 1);
                dragPosition++;
            } else if (dragPosition > targetPosition) {
                Collections.swap(views, dragPosition, dragPosition - 1);
                dragPosition--;
            }
        }

        count = views.size();
        for (int i = 0; i < count; i++) {
            displayOrder.set(i, -1);
            // addView(View) reaches the overridden addView, which appends an order entry and
            // reattaches the delete listener.
            addView((View) views.get(i));
        }
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
    }

    /**
     * 滑动处理
     *
     * @param deltaY y方向滚动距离
     */
    final void handleScroll(int deltaY) {
        // Scroll limits run from 0 to maxScroll, widened by half the view height on each side when
        // overreach is on.
        final int halfHeight = getHeight() / 2;
        int maxScroll = Math.max(getMaxScroll(), 0);
        int top = overreach ? -halfHeight : 0;
        int bottom = maxScroll + (overreach ? halfHeight : 0);

        // Applies the delta first, then clamps hard at the outer limits or pulls back inside the
        // soft ones.
        addScrollOffset(deltaY);
        if (scrollOffset < top) {
            // Overreach top
            setScrollOffset(top);
            scrollVelocity = 0;
        } else if (scrollOffset > bottom) {
            // Overreach bottom
            setScrollOffset(bottom);
            scrollVelocity = 0;
        } else if (scrollOffset < 0) {
            // Above the top, after release a third of the overshoot goes per call, e.g. -200
            // becomes -134; while touching, the step is redone scaled by how much room is left,
            // e.g. at -200 in an 800 px view percent is 0.5, so a -10 delta moves only -5. Within
            // 3 px it snaps to 0.
            if (scrollOffset < -3) {
                if (!touching) {
                    subtractScrollOffset(scrollOffset / 3);
                } else {
                    float percent = 1f - (float) -scrollOffset / (float) halfHeight;
                    subtractScrollOffset(deltaY);
                    addScrollOffset((int) (percent * deltaY));
                }
            } else {
                setScrollOffset(0);
            }
        } else if (scrollOffset > maxScroll) {
            // The bottom mirrors the top, measured against maxScroll.
            if (scrollOffset > maxScroll + 3) {
                if (!touching) {
                    addScrollOffset((maxScroll - scrollOffset) / 3);
                } else {
                    float percent = 1f - (float) (scrollOffset - maxScroll) / (float) halfHeight;
                    subtractScrollOffset(deltaY);
                    addScrollOffset((int) (percent * deltaY));
                }
            } else {
                setScrollOffset(maxScroll);
            }
        }
    }

    /**
     * 返回滚动条最大滚动距离
     */
    final int getMaxScroll() {
        // Content height minus view height; negative when all rows fit, which handleScroll clamps
        // to 0.
        int rows = (int) Math.ceil((double) getChildCount() / columns);
        int requestedHeight = rows * itemHeight + (rows - 1) * verticalSpacing;
        return requestedHeight - getHeight();
    }

    /**
     * 获取手指按下的子view
     */
    private int getTouchedPosition() {
        int position = pointToPosition(downX, downY);
        return position;
    }

    private void layoutChild(int i, int left, int top, int right, int bottom) {
        View view = getChildAt(i);
        if (view != null) {
            // Children off screen at both the new and the old bounds are not laid out and keep
            // stale bounds until they come into view; those laid out get their delete button
            // matched to editMode.
            if (isRectVisible(left, top, right, bottom) || isRectVisible(view.getLeft(), view.getTop(), view.getRight(),
                    view.getBottom())) {
                view.layout(left, top, right, bottom);
                if (view instanceof DragGridViewItem) {
                    DragGridViewItem dragItem = (DragGridViewItem) view;
                    if (editMode) {
                        dragItem.showDeleteButton();
                    } else {
                        dragItem.hideDeleteButton();
                    }
                }
            }
        }
    }

    /**
     * 判断目标是否可见
     *
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     */
    private boolean isRectVisible(int l, int t, int r, int b) {
        // Edges are inclusive and checked against the size from onMeasure, so a rect touching the
        // border counts as visible.
        return l <= viewWidth && r >= 0 && t <= viewHeight && b >= 0;
    }

    private void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        // Each scroll change sets needsLayout, which the next ScrollTask tick turns into a layout
        // pass.
        needsLayout = true;
    }

    final void addScrollOffset(int offset) {
        scrollOffset += offset;
        // A zero change does not by itself request a layout.
        if (offset != 0) {
            needsLayout = true;
        }
    }

    final void subtractScrollOffset(int offset) {
        scrollOffset -= offset;
        if (offset != 0) {
            needsLayout = true;
        }
    }


    /**
     * 删除动画
     */
    class DeleteAnimation extends ScaleAnimation {

        /** 正在删除的view */
        View deletedView;

        /**
         * Constructor
         *
         * @param view 正在删除的view
         */
        public DeleteAnimation(View view) {
            // Shrinks to 1% around the child's centre in 80 ms; fillAfter keeps it shrunk until
            // handleMessage detaches it.
            super(1, .01f, 1, .01f, ScaleAnimation.RELATIVE_TO_SELF, .5f,
                    ScaleAnimation.RELATIVE_TO_SELF, .5f);
            deletedView = view;

            setDuration(80);
            setFillEnabled(true);
            setFillAfter(true);
            setInterpolator(new AccelerateInterpolator(1));
        }
    }


    /**
     * 是否可拖动子view
     *
     * @param position item的位置
     * @return true为可拖动
     */
    private boolean isDraggable(int position) {
        // Children that are not DragGridViewItem, and indices with no child, count as draggable;
        // items opt out through their enabled field.
        View view = getChildAt(position);
        if (view != null && view instanceof DragGridViewItem) {
            DragGridViewItem dragItem = (DragGridViewItem) view;
            return dragItem.enabled;
        }
        return true;
    }


    /**
     * 编辑模式回调
     */
    public interface OnEditModeListener {

        /**
         * 返回false时取消删除
         */
        boolean allowEditMode();
    }

    public interface OnItemClickListener {


    }
}
