/*
 * A Toolbar subclass that replaces the stock title and navigation views with a view tree of its
 * own: a vertical column holding a title row, a placeholder frame and a 1dp divider. The title row
 * places a square navigation button, a weighted title container and a square menu button side by
 * side. Inside the container, a start button and a title view sit on top of each other. The
 * overridden title and navigation setters take this custom path while useSuper is false, which the
 * constructor sets. They build missing views lazily through the ensure helpers and re-attach
 * detached ones. Each ActionView shows either an icon or text, never both. Its auto-scaling text
 * view shrinks the font by binary search until the text fits.
 */
package com.fenvetix.foundation.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvetix.foundation.R;
import com.fenvetix.ui.common.Dimension;

/**
 * 1.支持安卓5.0之前的版本
 * 2.标题局中显示，离左右两端的按钮进行最大空间平分
 * 3.标题位宽不够时将动态缩小文字，如金额、手机号
 */
public class LKLToolbar extends Toolbar {

    /**
     * When true, the title and navigation setters leave the custom views untouched.
     */
    private boolean customMode;
    /**
     * When true, the overridden setters and getters defer to the stock Toolbar behaviour.
     */
    private boolean useSuper;
    private final AppCompatDrawableManager tintManager;

    /**
     * Order matters: the constructor reads actionBarSize by position, as index 1.
     */
    private static int[] themeAttrs = new int[] { R.attr.windowActionBarOverlay, R.attr.actionBarSize };

    private LinearLayout contentColumn;
    private RelativeLayout titleContainer;
    private ActionView titleView;
    private ActionView startButton;
    private ActionView menuButton;
    private FrameLayout rightFrame;
    private View        divider;
    private LinearLayout titleRow;
    private ActionView navButton;
    /**
     * Height in pixels shared by the title row, the square nav and menu buttons, the title
     * container and the title view.
     */
    private final int barHeight;

    public LKLToolbar(Context context) {
        this(context, null);
    }

    public LKLToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public LKLToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The attribute set is null, so only theme values apply, not attributes written on this
        // view in XML.
        TintTypedArray versionArray = TintTypedArray.obtainStyledAttributes(
                getContext(),
                null,
                themeAttrs, 0, 0);

        float defaultBarHeightDp = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        // If the theme has no actionBarSize, this falls back to the material default; the int cast
        // drops any fraction, so 56.5px becomes 56.
        this.barHeight = (int)versionArray.getDimension(1, (int)defaultBarHeightDp);

        // Must come after the dimension is read, since the array can't be used once recycled.
        versionArray.recycle();

        tintManager = AppCompatDrawableManager.get();
        useSuper = false;

        setMinimumHeight(barHeight);

        // Zero insets let the content column start at the toolbar's edges, so the barHeight-wide
        // buttons sit flush.
        setContentInsetsRelative(0, 0);
        ensureContentColumn();
        ensureTitleRow();

        //右边tab占位用
        if (rightFrame == null) {
            rightFrame = new FrameLayout(getContext());
            LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rightParams.gravity = Gravity.END;
            rightFrame.setLayoutParams(rightParams);
        }

        //左边的返回按钮
        ensureNavButton();

        //标题容器
        ensureTitleContainer();

        if (menuButton == null) {
            menuButton = new ActionView(this, getContext());
            // The button is square, barHeight on each side; auto-scale lets a text label shrink to
            // fit that fixed width.
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(barHeight, barHeight);
            menuParams.gravity = Gravity.END;
            menuButton.enableAutoScale();
            menuButton.setLayoutParams(menuParams);
        }

        if (startButton == null) {
            //标题左边的按钮
            //TODO 取图标与标题宽度最宽的，向右平移对齐，剩余的在右侧
            startButton = new ActionView(this, getContext());
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, barHeight);
            // ALIGN_PARENT_START exists only from API 17; older versions fall back to
            // ALIGN_PARENT_LEFT.
            if (Build.VERSION.SDK_INT > 16) {
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_START);//Jellybean only
            } else {
                leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            }
            startButton.setLayoutParams(leftParams);
        }

        ensureTitleView();

        if (divider == null) {
            divider = new View(getContext());
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, Dimension.dpToPx(1.0f, getContext()));
            dividerParams.gravity = Gravity.END;
            divider.setBackgroundColor(Color.parseColor("#e7e7e7"));
            divider.setLayoutParams(dividerParams);
        }

        // The add order fixes the layout. The column stacks title row, frame, divider top to
        // bottom. The row runs nav, title container, menu from left to right. The title view is
        // added after the start button, so it draws above it where they overlap.
        addView(contentColumn);
        contentColumn.addView(titleRow);
        contentColumn.addView(rightFrame);
        contentColumn.addView(divider);

        titleRow.addView(navButton);
        titleRow.addView(titleContainer);
        titleRow.addView(menuButton);

        titleContainer.addView(startButton);
        titleContainer.addView(titleView);
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Public 接口实现
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    public final void setNavigationIcon(Drawable icon) {
        if (useSuper) {
            super.setNavigationIcon(icon);
        } else if (!customMode) {
            ensureNavButton();
            // A detached nav button is re-added after its row is attached. addView appends it
            // after whatever children the row already holds.
            if (navButton.getParent() == null) {
                attachTitleRow();
                titleRow.addView(navButton);
            }
            navButton.setDrawable(icon);
        }
    }

    @Override
    public final CharSequence getTitle() {
        // Yields an empty string, not null, when no title view exists on the custom path.
        return useSuper ? super.getTitle() : titleView != null ? titleView.titleText.getText() : "";
    }

    @Override
    public final void setTitle(CharSequence msg) {
        if (useSuper) {
            super.setTitle(msg);
        } else if (!customMode) {
            ensureTitleView();
            // Re-attaches the whole chain bottom-up: row into column, container into row, title
            // view into container.
            if (titleView.getParent() == null) {
                ensureTitleContainer();
                if (titleContainer.getParent() == null) {
                    attachTitleRow();
                    titleRow.addView(titleContainer);
                }

                titleContainer.addView(titleView);
            }
            // ActionView.setText shortens titles longer than 10 characters and hides the text for
            // empty input.
            titleView.setText(msg);
        }
    }

    @Override
    public final void setTitleTextColor(int color) {
        // Unlike the other setters, this ignores useSuper and customMode; it colours the custom
        // title text only when it exists.
        if (titleView != null && titleView.titleText != null) {
            titleView.titleText.setTextColor(color);
        }
    }

    @Override
    public final Drawable getNavigationIcon() {
        if (useSuper) {
            return super.getNavigationIcon();
        }
        if (navButton == null) {
            return null;
        }
        // Creates the inner button if needed, so the read can't hit null; it yields null if no
        // icon was ever set.
        navButton.ensureIconButton();
        return navButton.iconButton.getDrawable();
    }

    @Override
    public final void setNavigationOnClickListener(OnClickListener listener) {
        // Not an else chain: when useSuper is true and customMode false, both the stock navigation
        // view and the custom button receive the listener.
        if (useSuper) {
            super.setNavigationOnClickListener(listener);
        }
        if (!customMode && navButton != null) {
            // The listener goes on the whole ActionView container, not on its inner ImageButton.
            navButton.setOnClickListener(listener);
        }
    }


    ///////////////////////////////////////////////////////////////////////////////
    // Private Methods
    ///////////////////////////////////////////////////////////////////////////////

    private void attachTitleRow() {
        // Ensures the row sits in the column and the column in the toolbar before callers add
        // children. Each step checks getParent, so repeated calls never add a view twice.
        ensureTitleRow();
        if (titleRow.getParent() == null) {
            ensureContentColumn();
            if (contentColumn.getParent() == null) {
                addView(contentColumn);
            }

            contentColumn.addView(titleRow);
        }
    }

    private void ensureContentColumn() {
        if (contentColumn == null) {
            contentColumn = new LinearLayout(getContext());
            contentColumn.setOrientation(LinearLayout.VERTICAL);

            Toolbar.LayoutParams params = new Toolbar.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            contentColumn.setLayoutParams(params);
        }
    }

    private void ensureTitleRow() {
        if (titleRow == null) {
            titleRow = new LinearLayout(getContext());
            titleRow.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
            rowParams.gravity = Gravity.START;
            titleRow.setLayoutParams(rowParams);
        }
    }

    private void ensureNavButton() {
        if (navButton == null) {
            navButton = new ActionView(this, getContext());
            LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(barHeight, barHeight);
            navParams.gravity = Gravity.START;
            navButton.enableAutoScale();
            navButton.setLayoutParams(navParams);
        }
    }

    private void ensureTitleContainer() {
        if (titleContainer == null) {
            titleContainer = new RelativeLayout(getContext());
            // Zero width with weight 1 gives the container all width left between the nav and menu
            // buttons. Example: a 1080px toolbar with barHeight 168 leaves 744px, whose centre
            // falls at 168+372=540, the toolbar's centre.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    0, barHeight, 1.0f);
            rowParams.gravity = Gravity.CENTER;
            titleContainer.setLayoutParams(rowParams);
        }
    }

    private void ensureTitleView() {
        if (titleView == null) {
            titleView = new ActionView(this, getContext());
            titleView.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, barHeight);
            // WRAP_CONTENT width plus CENTER_IN_PARENT keeps the title centred within the
            // container.
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setLayoutParams(titleParams);
        }
    }

    //文字自动缩放
    class AutoScaleTextView extends TextView {
        private Paint paint = new Paint();
        /**
         * Search bounds in pixels: minSize starts at 10, and maxSize at the view's initial text
         * size. The search narrows both fields in place.
         */
        private float minSize = 10f, maxSize;
        boolean autoScale = false;

        public AutoScaleTextView(Context context) {
            super(context, null, 0);
            maxSize = getTextSize();
        }

        // Attempts to resize the text so that it always fits the view.
        private void fitText(String text, int width) {
            if (width <= 0 || text == null || text.length() == 0) {
                return;
            }
            // Usable width excludes horizontal padding, so text never runs under it.
            int viewWidth = width - getPaddingLeft() - getPaddingRight();

            // Set the text property, measure with our custom logic
            paint.set(getPaint());
            // Binary search on size. Example: bounds 10 and 42 try 26 first; if the text fits,
            // minSize becomes 26, otherwise maxSize does. It stops once the gap is at most 0.5,
            // keeping minSize as a size known to fit.
            while ((maxSize - minSize) > 0.5f) {
                float size = (maxSize + minSize) / 2;
                paint.setTextSize(size);
                if (paint.measureText(text) < viewWidth) {
                    minSize = size;
                } else {
                    maxSize = size;
                }
            }
            // The search runs in pixels, as getTextSize returns, so the unit must be PX.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
        }

        @Override
        protected void onTextChanged(CharSequence text, int start, int before, int after) {
            if(autoScale) {
                // Before layout getWidth is 0 and fitText returns at once; onSizeChanged fits the
                // text once a width is known.
                fitText(text.toString(), getWidth());
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if(autoScale) {
                // Only width changes trigger a refit; height changes don't affect the fit.
                if(w != oldw) {
                    fitText(getText().toString(), w);
                }
            }
        }
    }

    /**
     * A container holding an auto-scaling label and an image button, showing at most one of them
     * at a time.
     */
    private class ActionView extends LinearLayout {
        ImageButton iconButton;
        AutoScaleTextView titleText;
        final LKLToolbar owner;

        public ActionView(LKLToolbar toolbar, Context context) {
            super(context, null);
            owner = toolbar;
            setGravity(Gravity.CENTER);

            ensureTitleText();
            ensureIconButton();

            addView(titleText);
            addView(iconButton);

            // Both start hidden until setDrawable or setText reveals one.
            titleText.setVisibility(GONE);
            iconButton.setVisibility(GONE);

            titleText.setTextColor(Color.parseColor("#ffffff"));
        }

        void setDrawable(Drawable draw) {
            if (draw != null) {
                ensureIconButton();
                if (iconButton.getParent() == null) {
                    addView(iconButton);
                }
                // Showing an icon hides and clears the text, keeping the one-at-a-time rule.
                if (titleText != null) {
                    titleText.setVisibility(GONE);
                    titleText.setText(null);
                }
                iconButton.setVisibility(VISIBLE);
                iconButton.setImageDrawable(draw);
            } else if (iconButton != null) {
                iconButton.setVisibility(GONE);
            }
        }

        public void enableAutoScale(){
            if(titleText != null){
                // Only sets the flag; it takes effect on the next text or width change.
                titleText.autoScale = true;
            }
        }

        @Override
        protected Parcelable onSaveInstanceState() {
            return super.onSaveInstanceState();
        }

        @Override
        protected void onRestoreInstanceState(Parcelable state) {
            super.onRestoreInstanceState(state);
        }

        void setText(CharSequence text) {
            // Null or empty text hides the label instead of showing a blank.
            if (!TextUtils.isEmpty(text)) {
                ensureTitleText();
                if (titleText.getParent() == null) {
                    addView(titleText);
                }

                if (iconButton != null) {
                    iconButton.setVisibility(GONE);
                    iconButton.setImageDrawable(null);
                }

                titleText.setVisibility(VISIBLE);

                //标题超过10个字以上进行文本截取
                CharSequence showText = text;
                // Titles over 10 characters keep their first 9 plus "...": "ABCDEFGHIJKL" shows as
                // "ABCDEFGHI...", while a 10-character title shows whole.
                if(text.length() > 10) {
                    showText = text.subSequence(0, 9).toString() + "...";
                }
                titleText.setText(showText);
            } else if (titleText != null) {
                titleText.setVisibility(GONE);
            }
        }

        void ensureTitleText() {
            if (titleText == null) {
                titleText = new AutoScaleTextView(getContext());
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                titleText.setGravity(Gravity.CENTER);
                // Padding is 10 raw pixels on each side, not dp.
                titleText.setPadding(10, 0, 10, 0);
                titleText.setLayoutParams(textParams);
                titleText.setEllipsize(TextUtils.TruncateAt.END);
                // maxEms and end ellipsizing also cap width, so overlong text is cut with an
                // ellipsis when scaling alone doesn't fit it.
                titleText.setMaxEms(10);
            }
        }

        void ensureIconButton() {
            if (iconButton == null) {
                // The toolbar navigation button style gives it the stock Toolbar back-button look.
                iconButton = new ImageButton(getContext(), null, R.attr.toolbarNavigationButtonStyle);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                iconButton.setLayoutParams(iconParams);
            }
        }
    }
}
