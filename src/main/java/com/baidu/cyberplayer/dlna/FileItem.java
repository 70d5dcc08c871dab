/*
 * Leaf node in the content tree for one file: a ContentItem carrying its size, date string,
 * resource URL, MIME type, protocol info and an optional ResourceItem. All fields are plain
 * getters and setters with no checks; size defaults to 0 and the other fields to null until set.
 */
package com.baidu.cyberplayer.dlna;

public class FileItem extends ContentItem {

	private long size;
	private String date;
	private String resURL;
	private String mimeType;
	private String protocolInfo;
	private ResourceItem resItem;

	public String getDate() {
		return date;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getProtocolInfo() {
		return protocolInfo;
	}

	public ResourceItem getResItem() {
		return resItem;
	}

	public String getResURL() {
		return resURL;
	}

	public long getSize() {
		return size;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setProtocolInfo(String protocolInfo) {
		this.protocolInfo = protocolInfo;
	}

	public void setResItem(ResourceItem resItem) {
		this.resItem = resItem;
	}

	public void setResURL(String resURL) {
		this.resURL = resURL;
	}

	public void setSize(long size) {
		this.size = size;
	}

}
