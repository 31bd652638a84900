/*
 * Mutable bean for one bottom menu entry; all four fields start null and are set only through
 * setters.
 */
package com.fenvetix.credit.model;

/**
 * 底部菜单项: 标题, 图标和按下时图标的文件路径, 点击打开的业务
 */
public class BottomMenuItem {
    private String title;
    private String icon;
    /**
     * Shown instead of icon while the item is pressed; like icon, it holds a file path, not a
     * resource id.
     */
    private String iconPress;
    /**
     * Names the business that opens when the item is tapped.
     */
    private String action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconPress() {
        return iconPress;
    }

    public void setIconPress(String iconPress) {
        this.iconPress = iconPress;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
