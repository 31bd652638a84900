/*
 * Bottom menu fragment that builds a grid of entries from a config file. After the activity is
 * created, and again on refresh, loadConfig rebuilds the item list from the "config" array of the
 * main_advertising config, then bindGrid shows the items in a grid with one column per item. Icon
 * paths join the package images folder with each entry's file name.
 */
package com.fenvetix.credit.activity.main.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.activity.main.adapter.BottomMenuAdapter;
import com.fenvetix.credit.bll.common.BusinessLauncher;
import com.fenvetix.credit.model.BottomMenuItem;
import com.fenvetix.platform.FileUpgrade.ConfigFileManager;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.statistic.StatisticManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BottomFragment extends BaseFragment implements View.OnLongClickListener {
    private View rootView;
    private Activity activity;
    private GridView gridView;
    private String basePath;
    private ArrayList<BottomMenuItem> items = new ArrayList<BottomMenuItem>();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflated without a parent; the fragment returns it as its root view.
        rootView = inflater.inflate(R.layout.activity_fragment_main_bottom, null);
        // Kept for building the adapter in bindGrid.
        activity = getActivity();

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: the grid takes its column count from the items loaded just before.
        loadConfig();
        bindGrid();
    }

    @Override
    public void onMessage(final String message) {

    }

    @Override
    protected void onViewInit(final View view) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void refresh() {
        // Shared managers are reloaded before the menu is rebuilt from the config.
        StatisticManager.reload();
        BusinessLauncher.reload();

        //重新加载配置文件
        loadConfig();
        //重新渲染页面
        bindGrid();
    }

    private void loadConfig() {
        JSONObject configJson = ConfigFileManager.getInstance().loadConfig("main_advertising");
        // With no config, the previous items are kept unchanged.
        if (configJson != null) {
            JSONArray configArr = configJson.optJSONArray("config");
            this.basePath = PackageFileManager.getInstance().getImagesDir() + "/";

            // Cleared first so a reload replaces the items instead of appending to them.
            items.clear();

            for (int i = 0; i < configArr.length(); i++) {
                JSONObject configObj = configArr.optJSONObject(i);

                BottomMenuItem tmpItem = new BottomMenuItem();
                tmpItem.setTitle(configObj.optString("title"));
                // Both icon paths are joined with basePath, so config entries give only file
                // names.
                tmpItem.setIcon(basePath + configObj.optString("icon"));
                tmpItem.setAction(configObj.optString("action"));
                tmpItem.setIconPress(basePath + configObj.optString("iconPress"));

                items.add(tmpItem);
            }
        }
    }

    private void bindGrid() {
        gridView = (GridView) this.rootView.findViewById(R.id.id_home_bottom_gridview);

        // One column per item keeps all entries in a single row; four items give four columns.
        this.gridView.setNumColumns(this.items.size());

        // A new adapter is built on every bind, so the grid always shows the current item list.
        BottomMenuAdapter adapter = new BottomMenuAdapter(this.activity, items);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(final View v) {
        return true;
    }
}
