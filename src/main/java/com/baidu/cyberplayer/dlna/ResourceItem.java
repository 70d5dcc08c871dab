package com.baidu.cyberplayer.dlna;

/**
 * Describes one resource of an item: format holds its MIME type and resURL its address, and all
 * fields are null until set.
 */
public class ResourceItem extends ContentItem {
	private String format; // MIME Type of the resource.
	private String protocolInfo; // The protocol and transport mechanism of the
									// UPnP AV resource.
	private String resURL;

	public String getFormat() {
		return format;
	}

	public String getProtocolInfo() {
		return protocolInfo;
	}

	public String getResURL() {
		return resURL;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setProtocolInfo(String protocolInfo) {
		this.protocolInfo = protocolInfo;
	}

	public void setResURL(String resUrl) {
		this.resURL = resUrl;
	}

}
