/*
 * Mutable bean for one carousel entry. Every field starts null until its setter is called, and
 * ActivityItem extends it with a title.
 */
package com.fenvetix.credit.model;

/**
 * 首页轮播图: 图片和点击去向 (targetMark "0" 网页地址, "2" 业务及 a=b&c=d 参数)
 */
public class BannerItem {
    private String imageUrl;
    private String targetMark;
    private String target;
    /**
     * Used only when targetMark is "2". It stays the raw query-style string and is not split into
     * pairs here.
     */
    private String targetParam;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetMark() {
        return targetMark;
    }

    public void setTargetMark(String targetMark) {
        this.targetMark = targetMark;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetParam() {
        return targetParam;
    }

    public void setTargetParam(String targetParam) {
        this.targetParam = targetParam;
    }
}
