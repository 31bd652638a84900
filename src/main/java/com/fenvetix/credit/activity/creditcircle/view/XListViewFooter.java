/*
 * Footer row for the pull-to-load list, inflated from a layout that holds a content area, a
 * progress bar and a hint text. The list stretches it by changing the content's bottom margin
 * while the user pulls up, and switches it among three states that decide the hint text and
 * whether the progress bar shows. The content can also be collapsed to zero height and restored.
 */
package com.fenvetix.credit.activity.creditcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;

public class XListViewFooter extends LinearLayout {
    private Context context;
    private View contentView;
    private View progressBar;
    private TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 设置底部视图的状态
     * @param state
     */
    public void setState(int state){
        // Everything is hidden first so each state only turns on what it needs.
        hintView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        hintView.setVisibility(View.INVISIBLE);
        if (state == XListViewFooter.STATE_READY) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == XListViewFooter.STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_header_hint_loading);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /**
     * 设置视图底部的margin
     * @param bottomMargin
     */
    public void setBottomMargin(int bottomMargin) {
        // A value below 0 leaves the current margin unchanged.
        if (bottomMargin >= 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
            lp.bottomMargin = bottomMargin;
            contentView.setLayoutParams(lp);
        }
    }

    /**
     * 获取视图底部的margin
     * @return
     */
    public int getBottomMargin() {
        // Read from layout params, so it is the last value set, not a measured size.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 隐藏底部视图
     */
    public void hideContent(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        // Height 0 collapses the content without changing its visibility; showContent restores
        // wrap_content.
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * 显示底部视图
     */
    public void showContent(){
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }

    /**
     * 初始化底部视图
     * @param context
     */
    private void initView(Context context){
        this.context = context;
        // Inflated without a parent, so layout params are set after adding it.
        LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
        addView(moreView);
        moreView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The margin and height changes in this class all apply to this inner content view.
        contentView = moreView.findViewById(R.id.xlistview_footer_content);
        progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    //STATE_NORMAL,NORMAL状态
    public final static int STATE_NORMAL = 0;
    //STATE_READY：释放准备加载更多的状态
    public final static int STATE_READY = 1;
    //STATE_LOADING,加载数据的状态
    public final static int STATE_LOADING = 2;
}
