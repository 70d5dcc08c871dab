/*
 * Directory node in the content tree: a ContentItem that adds how many children it holds, an
 * optional resource entry and whether it can be searched, all kept as plain getter and setter
 * fields.
 */
package com.baidu.cyberplayer.dlna;

/** 目录对象的节点类型 **/
public class ContainerItem extends ContentItem {
	// 容器项的子容器个数
	private int childCount;
	private ResourceItem resItem;
	private boolean isSearchable;

	public int getChildCount() {
		return childCount;
	}

	public ResourceItem getResItem() {
		return resItem;
	}

	public boolean isSearchable() {
		return isSearchable;
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public void setResItem(ResourceItem resItem) {
		this.resItem = resItem;
	}

	public void setSearchable(boolean isSearchable) {
		this.isSearchable = isSearchable;
	}

}
