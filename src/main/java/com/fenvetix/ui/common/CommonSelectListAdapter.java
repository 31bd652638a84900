/*
 * Shows CommmonSelectData rows in a ListView, each drawn by a TwoLineSingleLineTextView inflated
 * from ui_common_select_list_item, with at most one row marked by a check drawable. The
 * constructor takes the initial selection from the items' selected flags. After that,
 * setSelectedPosition moves the selection and refreshes the list. getView rebinds each row from
 * its item and the display flags, and Holder keeps the row view in the inflated view's tag.
 */
package com.fenvetix.ui.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenvetix.ui.R;
import com.fenvetix.ui.component.IconItemView;
import com.fenvetix.ui.component.TwoLineSingleLineTextView;

import java.util.ArrayList;

public class CommonSelectListAdapter extends BaseAdapter {

    /**
     * Index of the checked row; -1 matches no row, so every row shows the unchecked state.
     */
    public int selectedPosition = -1;

    private boolean hideCheckIcons;

    private ArrayList items = new ArrayList();

    private ArrayList icons = new ArrayList();

    private boolean showCheckIndicator;

    private boolean showDetail;

    private Context context;

    private int checkedIconRes = 0;

    /**
     * When several items are flagged selected, each one overwrites selectedPosition, so the last
     * flagged index wins. The display flags and checkedIconRes are assigned only here: the check
     * column shows with the default on/off drawables and the detail view stays hidden.
     */
    private CommonSelectListAdapter(Context context, ArrayList mList, byte notused) {
        super();
        this.context = context;

        this.items = mList;
        this.icons = null;
        this.checkedIconRes = 0;

        this.showCheckIndicator = true;
        this.hideCheckIcons = false;

        this.showDetail = false;

        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (((CommmonSelectData) this.items.get(i)).selected) {
                    this.setSelectedPosition(i);
                }
            }
        }
    }

    public CommonSelectListAdapter(Context context, ArrayList mList) {
        this(context, mList, (byte) 0);
    }

    /**
     * notifyDataSetChanged makes the list redraw so the old and new rows update.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the index itself, not the CommmonSelectData, so callers look the item up in their
     * own list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        Holder holder;

        // A null view means a fresh row; otherwise the holder stored in the tag gives the row view
        // without another findViewById.
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.ui_common_select_list_item, null);
            holder = new Holder(this);
            holder.itemView = (TwoLineSingleLineTextView) view.findViewById(R.id.id_item);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // 有图标
        if (icons != null && icons.size() > 0) {
            IconItemView itemView = holder.itemView;
            Integer icon = (Integer) icons.get(position);
            Drawable drawable = context.getResources().getDrawable(icon);
            itemView.leftIcon.setImageDrawable(drawable);
        }

        // Every field is set on each call, including summary visibility, because a recycled view
        // still carries the previous row's values.
        holder.itemView.setId(position);
        holder.itemView.setTitleText(((CommmonSelectData) items.get(position)).title);

        if (((CommmonSelectData) items.get(position)).summary.equals("")) {
            holder.itemView.summaryView.setVisibility(View.GONE);
        } else {
            holder.itemView.summaryView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setSummaryText(((CommmonSelectData) items.get(position)).summary);
        holder.itemView.setSummaryTextColor(context.getResources().getColor(R.color.l_gray));
        holder.itemView.setLeftText(((CommmonSelectData) items.get(position)).leftText);
        holder.itemView.setRightText(((CommmonSelectData) items.get(position)).rightText);

        if (showCheckIndicator) {
            // 0 is View.VISIBLE.
            holder.itemView.setCheckVisibility(0);
            if (position == selectedPosition) {
                if (checkedIconRes != 0) {
                    holder.itemView.setCheckDrawable(context.getResources().getDrawable(checkedIconRes));
                } else {
                    holder.itemView.setCheckDrawable(context.getResources().getDrawable(R.drawable.ui_check_on));
                }
            } else {
                // 隐藏选择钩
                if (hideCheckIcons) {
                    holder.itemView.setCheckDrawable(null);
                } else {
                    if (checkedIconRes != 0) {
                        holder.itemView.setCheckDrawable(null);
                    } else {
                        holder.itemView.setCheckDrawable(context.getResources().getDrawable(
                                R.drawable.ui_check_off));
                    }
                }
            }
        } else {
            holder.itemView.setCheckVisibility(View.GONE);
        }

        if (showDetail) {
            holder.itemView.setDetailVisibility(View.VISIBLE);
        } else {
            holder.itemView.setDetailVisibility(View.GONE);
        }

        return view;
    }

    public static class Holder {
        final CommonSelectListAdapter  owener;
        TwoLineSingleLineTextView itemView;

        public Holder (CommonSelectListAdapter owner) {
            this.owener = owner;
        }

    }
}
