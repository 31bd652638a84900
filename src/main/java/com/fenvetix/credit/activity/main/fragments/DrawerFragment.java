/*
 * Inflates the drawer layout and returns it as the fragment's view; no further setup or state
 * beyond that root view is added.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.credit.R;

/**
 * 主页侧滑菜单
 *
 */
public class DrawerFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment manager attaches it to the container.
        rootView = inflater.inflate(R.layout.fragment_drawer_new, null);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
