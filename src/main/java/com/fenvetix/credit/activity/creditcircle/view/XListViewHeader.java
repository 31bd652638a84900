/*
 * Header row for the pull-to-refresh list: an inflated container starts at height 0 and grows as
 * the list sets its visible height during a drag. The container is bottom-aligned inside the
 * header. setState switches the hint text among normal, ready and refreshing, returning early when
 * the state is unchanged, and a GIF view inside plays a fixed animation resource.
 */
package com.fenvetix.credit.activity.creditcircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.credit.R;
import com.fenvetix.ui.common.GifMovieView;

public class XListViewHeader extends LinearLayout {
    private LinearLayout container;
    private TextView hintView;
    private Animation rotateUpAnim;
    private Animation rotateDownAnim;
    private final int rotateDuration = 180;
    //GIF视图
    private GifMovieView gifView;
    /**
     * Last state applied; it starts as NORMAL, so a first setState(STATE_NORMAL) changes nothing.
     */
    private int state = STATE_NORMAL;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        // Height 0 keeps the header closed until setVisibleHeight opens it.
        LayoutParams lp= new LayoutParams(LayoutParams.FILL_PARENT, 0);
        container = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(container, lp);
        setGravity(Gravity.BOTTOM);

        // Lookups on this view work here because the inflated container was just added as a child.
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        rotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnim.setDuration(rotateDuration);
        rotateUpAnim.setFillAfter(true);
        rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setDuration(rotateDuration);
        rotateDownAnim.setFillAfter(true);

        //初始化GIF视图
        if (gifView == null) {
            // Looked up from the inflated layout before its animation resource is set.
            gifView = (GifMovieView) findViewById(R.id.gifMovieViewList);
        }
        gifView.setMovieResource(R.drawable.xlistview_koala_run);
    }

    /**
     * 控制下拉列表状态
     *
     * @param newstate
     */
    public void setState(int newstate){
        // Same-state calls return early, so the list can call this on every move without resetting
        // the text.
        if (newstate == state) return;

        switch(newstate){
            case STATE_NORMAL:
                if (state == XListViewHeader.STATE_READY) {
                    //XListViewHeader.STATE_READY->XListViewHeader.STATE_NORMAL
                }
                if (state == XListViewHeader.STATE_REFRESHING) {
                    //XListViewHeader.STATE_REFRESHING->XListViewHeader.STATE_NORMAL
                }
                hintView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (state != XListViewHeader.STATE_READY) {
                    hintView.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
                hintView.setText(R.string.xlistview_header_hint_loading);
                break;
            // Unknown values change no text but are still stored as the current state.
            default:
        }
        state = newstate;
    }

    /**
     * 设置头部视图的可见高度
     *
     * @param height
     */
    public void setVisibleHeight(int height){
        // Negative heights become 0, so dragging up can never give the container a negative
        // height.
        if (height < 0) height = 0;
        LayoutParams lp = (LayoutParams)container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    /**
     * 获取头部视图的可见高度
     *
     * @return
     */
    public int getVisibleHeight(){
        // Returns the measured height, which only catches up with setVisibleHeight after the next
        // layout pass.
        return container.getHeight();
    }

    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
}
