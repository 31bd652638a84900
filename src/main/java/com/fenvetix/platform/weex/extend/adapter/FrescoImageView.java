/*
 * Adds nothing to SimpleDraweeView beyond a context-only constructor, so it can be created in
 * code.
 */
package com.fenvetix.platform.weex.extend.adapter;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图片组件的宿主视图: 图片地址经Fresco加载
 */
public class FrescoImageView extends SimpleDraweeView {

    public FrescoImageView(Context context) {
        super(context);
    }
}
