/*
 * Base for screens whose tabs each host a child activity inside a TabHost. onCreate builds a
 * LocalActivityManager, restores it from the saved state, binds it to the TabHost and adds one tab
 * per TabPage returned by the subclass's getTabPages. The lifecycle overrides pass pause, stop,
 * resume and destroy on to the hosted children, and activity results go to the child under
 * currentTag when it implements OnTabActivityListener. Concrete subclasses must provide
 * onTabChanged, which the interface requires and this class leaves abstract.
 */
package com.fenvetix.credit.activity.common;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.platform.activity.BaseActivity;

import java.util.List;

public abstract class BaseTabHostActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    protected String currentTag;
    private LocalActivityManager activityManager;
    protected TabHost tabHost;

    public static class TabPage {
        public View indicatorView;
        public Intent content;
        public String tag;
        public String title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tabhost);
        this.tabHost = (TabHost) findViewById(R.id.tab_host);
        this.activityManager = new LocalActivityManager(this, false);
        this.activityManager.dispatchCreate(savedInstanceState);
        this.tabHost.setup(this.activityManager);
        this.tabHost.setOnTabChangedListener(this);
        // getTabPages is called from here, so a subclass must have its pages ready before its own
        // super.onCreate call returns.
        setupTabs();
    }

    private void setupTabs() {
        if (this.navigationBar != null) {
            this.navigationBar.setTitle(R.string.app_name);
        }
        this.tabHost.setOnTabChangedListener(this);
        List<TabPage> tabPages = getTabPages();
        int pageSize = tabPages.size();
        for (int i = 0; i < pageSize; i++) {
            TabPage tabPage = (TabPage) tabPages.get(i);
            TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tabPage.tag);
            tabSpec.setContent(tabPage.content);
            // A page without its own indicator gets the common_tab layout showing its title at
            // size 14.
            if (tabPage.indicatorView == null) {
                View indicatorView2 = getLayoutInflater().inflate(R.layout.common_tab, null);
                TextView titleTextView = (TextView) indicatorView2.findViewById(R.id.tv_tab);
                titleTextView.setTextSize(2, 14.0f);
                titleTextView.setText(tabPage.title);
                tabSpec.setIndicator(indicatorView2);
            } else {
                tabSpec.setIndicator(tabPage.indicatorView);
            }
            this.tabHost.addTab(tabSpec);
        }
    }

    @Override
    protected void onDestroy() {
        this.activityManager.dispatchDestroy(isFinishing());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Children are paused and stopped before this activity and resumed after it, mirroring the
        // host's own transitions.
        this.activityManager.dispatchPause(isFinishing());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.activityManager.dispatchResume();
    }

    @Override
    protected void onStop() {
        this.activityManager.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // currentTag is not assigned in this class; if it names no hosted child, or the child is
        // not an OnTabActivityListener, only the superclass receives the result.
        Activity currentActivity = this.activityManager.getActivity(this.currentTag);
        if (currentActivity instanceof OnTabActivityListener) {
            ((OnTabActivityListener) currentActivity).onTabActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called once during onCreate; content is the Intent started in that tab, and tag is also the
     * key that onActivityResult uses to find the child.
     */
    protected abstract List<TabPage> getTabPages();
}
