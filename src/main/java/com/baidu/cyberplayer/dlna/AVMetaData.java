/*
 * Plain data holder describing one item to play: where its video and subtitle streams are, its
 * title, the MIME type of each stream, and whether subtitles should be shown. It has no logic
 * beyond getters and setters, which store and return values exactly as given.
 */
package com.baidu.cyberplayer.dlna;

public class AVMetaData {

	private String videoURL; // 视频流地址
	private String scriptURL; // 字幕流地址
	private String title; // 视频文件标题
	private String mimeType; // 视频的格式流类型
	private String scriptMimeType; // 字幕的格式流类型
	private boolean isScriptOpened; // 字幕是否打开

	/**
	 * Strings start empty rather than null, so getters return "" until set, and subtitles start
	 * switched on; a null passed to a setter is stored as is.
	 */
	public AVMetaData() {
		videoURL = "";
		scriptURL = "";
		title = "";
		mimeType = "";
		scriptMimeType = "";
		isScriptOpened = true;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getScriptMimeType() {
		return scriptMimeType;
	}

	public boolean getScriptOpened() {
		return isScriptOpened;
	}

	public String getScriptURL() {
		return scriptURL;
	}

	public String getTitle() {
		return title;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setScriptMimeType(String scriptMimeType) {
		this.scriptMimeType = scriptMimeType;
	}

	public void setScriptOpened(boolean openScript) {
		this.isScriptOpened = openScript;
	}

	public void setScriptURL(String scriptURL) {
		this.scriptURL = scriptURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

}
