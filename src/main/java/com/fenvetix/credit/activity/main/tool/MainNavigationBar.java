/*
 * A custom header bar that inflates its own layout, binds its child views and paints them with
 * fixed colors while it is being constructed. Every constructor goes through initView, so a bar
 * built in code and a bar built from XML end up in the same state. Clicks on the two side buttons
 * are passed to one optional OnNavigationClickListener, and the bar does nothing else with a
 * click.
 */
package com.fenvetix.credit.activity.main.tool;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvetix.credit.R;

public class MainNavigationBar extends LinearLayout {

    @Bind(R.id.id_main_left_button) ImageButton leftBtn;
    @Bind(R.id.id_main_titile) TextView mainTitle;
    @Bind(R.id.id_main_right_button) ImageButton rightBtn;
    @Bind(R.id.systemBar) View systemBar;
    @Bind(R.id.line) View line;
    @Bind(R.id.main_navigation_bar) LinearLayout mainNavigationLayout;

    @BindColor(R.color.main_ll_unpressed) int defaultTitleColor;

    public MainNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public MainNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @TargetApi(11) public MainNavigationBar(Context context, AttributeSet attrs,
                                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21) public MainNavigationBar(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // View.inflate with this as the root attaches the layout's children to the bar and returns
        // the bar itself, which is then bound. Binding has to come before applyTheme, because
        // applyTheme uses the bound fields and they stay null until binding is done.
        ButterKnife.bind(View.inflate(context, R.layout.main_navigation_bar, this));
        applyTheme();
    }

    private static int[] actionBarAttrs = { R.attr.windowActionBarOverlay, R.attr.actionBarSize };

    /**
     * The color is parsed from the same hex string on every call, so the status strip keeps this
     * color whatever the color resources hold.
     */
    private int getStatusBarColor() {
        return Color.parseColor("#00aff0");
    }

    /**
     * Can be called again later to reset the bar: it shows the title, makes the layout fully
     * opaque, makes the divider visible and applies every background and text color again.
     */
    public void applyTheme() {
        showTitle();
        ViewCompat.setAlpha(mainNavigationLayout, 1.0F);
        line.setVisibility(View.VISIBLE);
        mainNavigationLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_title_bg));
        systemBar.setBackgroundColor(getStatusBarColor());
        mainTitle.setTextColor(defaultTitleColor);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_header_footer_divide_color));
    }

    public void showTitle() {
        mainTitle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.id_main_left_button) public void onLeftBtnClick(View view) {
        // With no listener set, a click on this button has no effect.
        if (listener != null) {
            listener.onLeftClick(view);
        }
    }

    @OnClick(R.id.id_main_right_button) public void onRightBtnClick(View view) {
        if (listener != null) {
            listener.onRightClick(view);
        }
    }

    /**
     * Only one listener is held: setting a new one replaces the old one, and passing null stops
     * forwarding.
     */
    private OnNavigationClickListener listener;

    public void setOnNavigationClickListener(OnNavigationClickListener listener) {
        this.listener = listener;
    }

    public interface OnNavigationClickListener {

        void onLeftClick(View view);
        void onRightClick(View view);
    }
}
