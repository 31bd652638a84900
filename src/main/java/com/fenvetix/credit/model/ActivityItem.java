package com.fenvetix.credit.model;

/**
 * 首页热门活动: 标题, 图片和点击去向 (targetMark "0" 网页地址, "2" 业务及 a=b&c=d 参数)
 */
public class ActivityItem extends BannerItem {
    /**
     * The image and click target come from BannerItem.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
