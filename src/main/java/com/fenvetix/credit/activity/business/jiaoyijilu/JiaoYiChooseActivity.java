/*
 * Shows a single-choice list of period options from RecordOptions.getOptions(1). Tapping a row
 * checks it and opens JiaoYiRecordActivity for a result, passing the tapped index as the
 * "choosePosition" extra. When that activity returns RESULT_OK with a "choosePosition" extra, the
 * checkmark moves to the returned index. The adapter's checkedPosition is the only selection
 * state, and it starts at -1, so no row is checked until the first tap.
 */
package com.fenvetix.credit.activity.business.jiaoyijilu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.credit.bll.business.jiaoyijilu.RecordOptions;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.ui.component.KeyboardConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：交易分类列表
 */
public class JiaoYiChooseActivity extends BaseActivity {

    private ListView listView;
    private OptionAdapter adapter;
    /**
     * Used both to start JiaoYiRecordActivity and to recognise its result in onActivityResult, so
     * the two places must keep the same value.
     */
    private final int activityRequestCode = 2000;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiaoyi_choose);
        initViews();
        setListeners();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.activity_jiaoyi_choose_listview);
        // The adapter constructor casts the list to ArrayList, so RecordOptions.getOptions must
        // hand back an ArrayList or the cast throws ClassCastException here.
        adapter = new OptionAdapter(this, RecordOptions.getOptions(1));
        listView.setAdapter(adapter);
        navigationBar.setTitle(getString(R.string.jiaoyi_choose));
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checkmark is set before the record screen opens, so the tapped row stays
                // checked even if no result comes back.
                adapter.setCheckedPosition(position);
                adapter.notifyDataSetChanged();
                Intent intent = new Intent(JiaoYiChooseActivity.this, JiaoYiRecordActivity.class);
                // The record screen reads this index to pick its initial period filter, and it
                // sends the same key back when it finishes.
                intent.putExtra("choosePosition", position);
                JiaoYiChooseActivity.this.startActivityForResult(intent, activityRequestCode);
            }
        });
    }

    /**
     * 接受返回的结果，进行数据的刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == activityRequestCode && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("choosePosition")) {
                int queryPosition = data.getIntExtra("choosePosition", 0);
                // Redraws only when the returned index differs from the current one. For example,
                // tapping row 1 and then switching the period to row 3 in the record screen moves
                // the check from 1 to 3.
                if (adapter.getCheckedPosition() != queryPosition) {
                    adapter.setCheckedPosition(queryPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    private class OptionAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<KeyboardConfig.OptionItem> items;
        /**
         * -1 means no row is checked, because getView compares this value against real positions,
         * which start at 0.
         */
        private int checkedPosition = -1;

        public OptionAdapter(Context context, List<KeyboardConfig.OptionItem> data) {
            this.context = context;
            this.items = (ArrayList<KeyboardConfig.OptionItem>) data;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        public KeyboardConfig.OptionItem getOption(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return this.getOption(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the click listener relies on position alone.
            return 0;
        }

        private void setCheckedPosition(int checkedPosition) {
            this.checkedPosition = checkedPosition;
        }

        private int getCheckedPosition(){
            return checkedPosition;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyboardConfig.OptionItem option = items.get(position);
            final OptionViewHolder viewHolder;
            // A recycled row already carries its OptionViewHolder as a tag, so the child views are
            // looked up only when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_jiaoyi_choose_item, null);
                viewHolder = new OptionViewHolder();
                viewHolder.checkedImage = (ImageView) convertView.findViewById(R.id.activity_jiaoyi_choose_checked_image);
                viewHolder.optionText = (TextView) convertView.findViewById(R.id.activity_jiaoyi_choose_option);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OptionViewHolder) convertView.getTag();
            }
            if (option != null) {
                viewHolder.optionText.setText(option.getText());
            }
            // Visibility is set on every call because recycled rows keep the previous row's state.
            // INVISIBLE rather than GONE keeps the image's space, so unchecked rows keep the same
            // layout.
            viewHolder.checkedImage.setVisibility(this.checkedPosition == position ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        class OptionViewHolder {
            ImageView checkedImage;
            TextView optionText;
        }
    }
}
