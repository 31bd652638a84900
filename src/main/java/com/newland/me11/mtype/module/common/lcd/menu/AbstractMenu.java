package com.newland.me11.mtype.module.common.lcd.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单抽象类，管理公共属性及简单操作
 *
 */
public abstract class AbstractMenu implements Menu {

	/** 名称 */
	private String name;

	/** 编码 */
	private String eCode;

	/** 是树的根节点 */
	private boolean isRoot;

	/** 是否是树的叶子节点 */
	private boolean isLeaf;

	/** 子节点 */
	private ArrayList children = new ArrayList();

	/**
	 * 仅用于创建树根节点，创建的节点均为root节点
	 */
	public AbstractMenu() {
		// The no-argument constructor makes a root: eCode and name stay null, so equals on a root
		// throws NullPointerException unless both references are the same object.
		isRoot = true;
		isLeaf = false;
	}

	/**
	 * 为节点赋值
	 * @param eCode 菜单ID
	 * @param name 菜单名
	 * @param isLeaf 是否是叶子菜单
	 */
	public AbstractMenu(String eCode, String name, boolean isLeaf) {
		this.eCode = eCode;
		this.name = name;
		this.isLeaf = isLeaf;
		this.isRoot = false;
	}

	/**
	 * 为当前节点添加一个子节点
	 * @param menu 菜单
	 */
	public void addSubMenu(Menu menu) {
		// Leaf nodes reject every child mutation; this check repeats in each mutator.
		if (isLeaf)
			throw new UnsupportedOperationException(
					"leaf-menu should not support this method!");
		children.add(menu);
	}

	/**
	 * eCode相同，判定为同一个menu
	 * @param obj
	 * @return
	 */
	public boolean equals(Object obj) {
		boolean isEquals = false;
		if (obj == null)
			return isEquals;
		if (this == obj)
			isEquals = true;
		else if (obj instanceof AbstractMenu) {
			// Two menus are equal when their eCodes match, so removeSubMenu(Menu) removes the
			// first child with that eCode, even if it is a different instance.
			isEquals = eCode.equals(((AbstractMenu) obj).eCode);
		}
		return isEquals;
	}

	/**
	 * 获取节点对应的eCode
	 */
	public String getECode() {
		return eCode;
	}

	/**
	 * 获取节点名称
	 */
	public String getMenuName() {
		return name;
	}

	/**
	 * 获取当前节点的子节点
	 */
	public List getSubMenu() {
		// This returns a shallow copy: changing the list does not affect the children, but the
		// Menu objects in it are shared.
		return (List) children.clone();
	}

	/**
	 * 插入子节点到某个位置
	 */
	public void insertSubMenu(int pos, Menu menu) {
		if (isLeaf)
			throw new UnsupportedOperationException(
					"leaf-menu should not support this method!");
		// add inserts the child at pos and shifts later children up; pos must be between 0 and the
		// child count or an IndexOutOfBoundsException is thrown.
		children.add(pos, menu);
	}

	/**
	 * 检查是否为叶子节点
	 */
	public boolean isLeaf() {
		return isLeaf;
	}

	/**
	 * 检查是否为根节点
	 */
	public boolean isRoot() {
		return isRoot;
	}

	/**
	 * 删除指定位置上的节点
	 */
	public Menu removeSubMenu(int pos) {
		if (isLeaf)
			throw new UnsupportedOperationException(
					"leaf-menu should not support this method!");
		// Later children shift down by one index.
		return (Menu) children.remove(pos);
	}

	/**
	 * 删除子节点
	 */
	public boolean removeSubMenu(Menu menu) {
		if (isLeaf)
			throw new UnsupportedOperationException(
					"leaf-menu should not support this method!");
		return children.remove(menu);
	}

	/**
	 * 打印节点属性
	 */
	public String toString() {
		String nameS = name + ",";
		String eCodeS = eCode + ",";
		String isRootS = isRoot + ",";
		String isLeafS = isLeaf + ",";
		return "menu[name:" + nameS + "eCode:" + eCodeS + "isRoot:" + isRootS
				+ "isLeaf:" + isLeafS;
	}
}
