/*
 * Abstract base for nodes in the browsed content tree, holding the identifiers that link a node to
 * its parent, its title and a ContentType tag. The tag is stored through its setter and is not
 * derived from the subclass, so nothing ties it to the actual object type.
 */
package com.baidu.cyberplayer.dlna;

/** 对象内容的抽象类，由子类继承使用 **/
public abstract class ContentItem {

	/** 内容节点的类型 **/
	public enum ContentType {

		CONTAINER_ITEM, FILE_ITEM, RESOURCE_ITEM;

	}

	private String parentId; // ID of parent database object.
	private String objectId; // ID of the content database object.
	private String title;
	/**
	 * Stays null until setContentType is called, since no constructor assigns it.
	 */
	private ContentType contentType;

	public ContentType getContentType() {
		return contentType;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
