package com.newland.me11.mtype.module.common.lcd.menu;

import java.util.List;

/**
 * 菜单管理
 * 
 */
public interface Menu {

	/**
	 * 获取节点对应的eCode
	 * 
	 * @return eCode
	 */
	public String getECode();

	/**
	 * 获取节点名
	 * 
	 * @return name
	 */
	public String getMenuName();

	/**
	 * 检查是否为叶子节点
	 * 
	 * @return
	 */
	public boolean isLeaf();

	/**
	 * 检查是否为根节点
	 * 
	 * @return
	 */
	public boolean isRoot();

	/**
	 * 获取当前节点的子节点列表
	 * 
	 * @return
	 */
	public List getSubMenu();

	/**
	 * 为当前节点添加一个子节点
	 * 
	 * @param subMenu
	 */
	public void addSubMenu(Menu subMenu);

	/**
	 * 插入子节点到某个位置
	 */
	public void insertSubMenu(int pos, Menu subMenu);

	/**
	 * 删除子节点
	 * 
	 * @param subMenu
	 */
	public boolean removeSubMenu(Menu subMenu);

	/**
	 * 删除某个位置上的节点
	 */
	public Menu removeSubMenu(int pos);

}
