/*
 * Connects a MainNavigationBar to the views inside its layout: bind looks up each required view by
 * id, casts it to its field's type, stores it on the target, and hooks the two image buttons to
 * the target's click handlers, while unbind clears the view fields again. The description strings
 * given to the finder name the field or method each lookup serves, and they appear in the finder's
 * error when a view is missing or has the wrong type.
 */
package com.fenvetix.credit.activity.main.tool;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvetix.credit.R;

public class MainNavigationBar$$ViewBinder<T extends MainNavigationBar> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The left button is looked up once, and that same view both fills leftBtn and receives
        // the listener, so the field and the click handler always refer to one view.
        view = (View) finder.findRequiredView(source, R.id.id_main_left_button, "field 'leftBtn' and method 'onLeftBtnClick'");
        target.leftBtn = (ImageButton) finder.castView(view, R.id.id_main_left_button, "field 'leftBtn'");
        // DebouncingOnClickListener ignores further clicks until a runnable posted to the view
        // enables clicks again, so a burst of taps reaches onLeftBtnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLeftBtnClick(p0);
            }
        });
        target.mainTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_main_titile, "field 'mainTitle'"), R.id.id_main_titile, "field 'mainTitle'");
        view = (View) finder.findRequiredView(source, R.id.id_main_right_button, "field 'rightBtn' and method 'onRightBtnClick'");
        target.rightBtn = (ImageButton) finder.castView(view, R.id.id_main_right_button, "field 'rightBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightBtnClick(p0);
            }
        });
        target.systemBar = (View) finder.findRequiredView(source, R.id.systemBar, "field 'systemBar'");
        target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        target.mainNavigationLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.main_navigation_bar, "field 'mainNavigationLayout'"), R.id.main_navigation_bar, "field 'mainNavigationLayout'");
        // The color is read once, at bind time, and the target keeps it as a plain int, so unbind
        // leaves it unchanged.
        target.defaultTitleColor = finder.getContext(source).getResources().getColor(R.color.main_ll_unpressed);
    }

    @Override
    public void unbind(T target) {
        target.leftBtn = null;
        target.mainTitle = null;
        target.rightBtn = null;
        target.systemBar = null;
        target.line = null;
        target.mainNavigationLayout = null;
    }
}
