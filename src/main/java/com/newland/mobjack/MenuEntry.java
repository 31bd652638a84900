/*
 * Flattened view of one Menu node. The constructor copies the node's name, eCode and whether it
 * has children, and keeps the digit path that MenuPayload assigns.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.lcd.menu.Menu;

class MenuEntry {

	/**
	 * Digit path from the root; it is null only for the root entry.
	 */
	String level;
	Menu menu;

	String menuName;// 菜单名
	String eCode;// 对应的指令码
	boolean hasChild;// 是否有子菜单


    MenuEntry(String level, Menu menu) {
        this.level = level;
        this.menu=menu;
        this.menuName=menu.getMenuName();
        this.eCode = menu.getECode();
        this.hasChild =!menu.isLeaf();

    }


    @Override
    public String toString() {
        return "menuref:[level:" + level + "," +
                "menu:" + menu + "]";
    }
}
