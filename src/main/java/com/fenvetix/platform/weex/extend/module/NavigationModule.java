/*
 * Lets Weex JavaScript change the host activity's navigation bar: its title, status bar style,
 * left and right items, background color, visibility and gray mask. Most methods cast the Weex
 * context to AbstractWeexActivity, so the page must run inside one. Item images come from the
 * remote base URL under "/dist/" when remote mode is on, or otherwise are decoded from "webapp/"
 * under the local www directory.
 */
package com.fenvetix.platform.weex.extend.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.fenvetix.foundation.util.LogUtil;
import com.fenvetix.ui.common.Dimension;
import com.fenvetix.platform.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.PackageFileManager;
import com.fenvetix.platform.common.PropertiesUtil;
import com.fenvetix.platform.weex.extend.AbstractWeexActivity;
import com.fenvetix.ui.component.NavigationBar;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 导航栏样式控制API
 */

public class NavigationModule extends WXModule {


    @JSMethod
    public void setTitle(String title){
        // An empty or null title leaves the bar unchanged.
        if (!TextUtils.isEmpty(title)) {
            AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
            if (activity != null) {
                activity.getNavigationBar().setTitle(title);
            }
        }
    }

    @JSMethod
    public void setWhiteStatusBarStyle(boolean isWhite) {
        AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
        if (activity != null) {
            activity.getNavigationBar().setWhiteStatus(isWhite);
        }
    }

    /**
     * Expects a URL-encoded JSON array: the first entry is the left item and the second the right
     * item. In remote mode, for example, ["back.png","Share"] shows a left icon from
     * <base>/dist/back.png and the right text "Share".
     */
    @JSMethod
    public void showRightItems(String itemsJson){
        try {
            if (!TextUtils.isEmpty(itemsJson)){
                String url = URLDecoder.decode(itemsJson, "utf-8");
                JSONArray jsonArray=new JSONArray(url);
                if (PropertiesUtil.isSenchaRemoteEnabled()){
                    String basePath=PropertiesUtil.getSenchaUrl()+"/";
                    String local_path="";
                    String left="";
                    String remote_path="";
                    String right="";
                    // Arrays of any other length leave both paths empty, so neither side changes.
                    if (jsonArray.length()==1){
                        left=jsonArray.getString(0);
                        local_path=basePath+"dist/"+left;
                        remote_path="";
                        right="";
                    }else if (jsonArray.length()==2){
                        left=jsonArray.getString(0);
                        right=jsonArray.getString(1);
                        local_path=basePath+"dist/"+left;
                        remote_path=basePath+"dist/"+right;
                    }
                    AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
                    NavigationBar navigationBar = activity.getNavigationBar();
                    if (!"".equals(local_path)) {
                        // Any entry containing "png" anywhere is treated as an icon path; all
                        // others are shown as text.
                        if (left.contains("png")) {
                            navigationBar.setLeftIcon(local_path);
                        } else {
                            navigationBar.setLeftItem(left, null, 0, 0);
                        }

                    }
                    if (!"".equals(remote_path)) {
                        if (right.contains("png")) {
                            navigationBar.setRightIcon(remote_path);
                        } else {
                            navigationBar.setRightItem(right, null, 0, 0);

                        }
                    }
                }else {
                    for (int index=0;index<jsonArray.length();index++){
                        try {
                            String url_temp=null;
                            String fileName=jsonArray.getString(index);
                            // If the file decodes, url_temp stays null and only the image is used.
                            // If it does not, the file name is passed as the item text and the
                            // drawable wraps a null bitmap.
                            Bitmap bitmap=BitmapFactory.decodeFile(PackageFileManager.getInstance().getWwwDir()+"/webapp/"+fileName,null);
                            if (bitmap!=null){
                                url_temp=null;
                            }else {
                                url_temp=fileName;
                            }
                            BitmapDrawable drawable=new BitmapDrawable(bitmap);
                            final AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
                            NavigationBar navigationBar = activity.getNavigationBar();
                            // Only indexes 0 and 1 affect the bar; any further entries are decoded
                            // but never shown.
                            if (index==0){
                                navigationBar.setLeftItem(url_temp, drawable, 60, 60);
                                // Sets the same item again with 20dp converted to pixels for this
                                // activity, after the 60-pixel call above.
                                navigationBar.setLeftItem(url_temp, drawable, Dimension.dpToPx(20, activity), Dimension.dpToPx(20, activity));

                            }
                            if (index==1){
                                navigationBar.setRightItem(url_temp, drawable, 60, 60);
                                navigationBar.setRightItem(url_temp, drawable, Dimension.dpToPx(20, activity), Dimension.dpToPx(20, activity));
                            }
                        } catch (JSONException e) {
                            LogUtil.logMessage(e.getMessage());
                        }

                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logMessage(e.getMessage());
        }
    }

    /**
     * Only the first array entry is used. Remote mode passes it as an icon path; local mode
     * decodes it from the www directory in the same way as showRightItems.
     */
    @JSMethod
    public void showLeftItems(String itemsJson){
        if (!TextUtils.isEmpty(itemsJson)){
            try {
                String tempUrl= URLDecoder.decode(itemsJson,"utf-8");
                JSONArray jsonArray=new JSONArray(tempUrl);
                if (PropertiesUtil.isSenchaRemoteEnabled()) {
                    String url=jsonArray.getString(0);
                    final AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
                    NavigationBar navigationBar = activity.getNavigationBar();
                    navigationBar.setLeftIconPath(PropertiesUtil.getSenchaUrl()+"/dist/"+url);
                } else {
                    String url_temp=null;
                    String basePath=PackageFileManager.getInstance().getWwwDir();
                    String fileName=jsonArray.getString(0);
                    Bitmap bitmap=BitmapFactory.decodeFile(basePath+"/webapp/"+fileName,null);
                    if (bitmap!=null){
                        url_temp=null;
                    }else {
                        url_temp=fileName;
                    }
                    BitmapDrawable drawable=new BitmapDrawable(bitmap);
                    final AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
                    NavigationBar navigationBar = activity.getNavigationBar();
                    navigationBar.setLeftButton(url_temp, drawable, 60, 60);
                    navigationBar.setLeftButton(url_temp, drawable, Dimension.dpToPx(20, activity), Dimension.dpToPx(20, activity));
                }
            } catch (Exception e) {
                LogUtil.logMessage(e.getMessage());
            }
        }
    }

    @JSMethod
    public void changeNavigationBg(String colorNum){
        if (!TextUtils.isEmpty(colorNum)){
            AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
            if (activity != null) {
                int color_red = activity.getResources().getColor(R.color.main_navigation_bg);

                // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException on other input, which is not caught here.
                int color = Color.parseColor(colorNum);
                activity.getNavigationBar().setNavigationBackgroundColor(color);
            }
        }
    }

    @JSMethod
    public void showGray(){
        AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
        NavigationBar bar=activity.getNavigationBar();
    }

    @JSMethod
    public void hideGray(){
        AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
        NavigationBar bar=activity.getNavigationBar();
        bar.hideGrayMask();
    }

    @JSMethod
    public void hideBackgroundImage(){
        BaseActivity activity= (BaseActivity) mWXSDKInstance.getContext();
    }

    @JSMethod
    public void hideNavigationBar(boolean hidden){
        AbstractWeexActivity activity = (AbstractWeexActivity) mWXSDKInstance.getContext();
        if (activity != null) {
            NavigationBar navigationBar = activity.getNavigationBar();
            if (navigationBar != null) {
                // GONE removes the bar from the layout, so the page content can take its space.
                navigationBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }
    }



}
