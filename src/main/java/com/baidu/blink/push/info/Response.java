/*
 * A reply to a command: a response code, a description string that holds JSON payloads for list
 * and partition replies, and an error code. Codes 1 to 11 match Command codes. Codes 106 and 107
 * are pending variants of 6 and 7, which ResponseHandler handles like those codes but with an
 * append flag.
 */
package com.baidu.blink.push.info;

import java.io.Serializable;

public class Response extends AbstractMessage implements Serializable {
	
	private static final long serialVersionUID = -1243434740580550726L;
	
	private int responseCode;
	private int errorCode;
	private String description;
	
	/**
	 * errorCode stays 0 with this constructor.
	 */
	public Response(int code, String description) {
		this.responseCode = code;
		this.description = description;
	}
	
	public Response(int code, String description, int errorCode) {
		this.responseCode = code;
		this.description = description;
		this.errorCode = errorCode;
	}
	
	public int getCode() {
		return responseCode;
	}
	
	public String getDescription() {
		return description;
	}

	public int getErrorCode() {
		return errorCode;
	}
	
	public static final int RESPONSE_CMD_START_DOWNLOAD = 1;

	public static final int RESPONSE_CMD_PAUSE_DOWNLOAD = 2;

	public static final int RESPONSE_CMD_ADD_DOWNLOAD = 3;

	public static final int RESPONSE_CMD_REMOVE_DOWNLOADING = 4;
	
	public static final int RESPONSE_CMD_PLAY = 5;
	
	public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST = 6;
	
	public static final int RESPONSE_CMD_GET_ALL_VIDEOS = 7;
	
	public static final int RESPONSE_CMD_REMOVE_DOWNLOADED = 8;

	public static final int RESPONSE_CMD_HEART_BEATING = 9;

    public static final int RESPONSE_CMD_GET_PARTITION_INFO = 10;

    public static final int RESPONSE_CMD_UNMOUNT_DISK = 11;

	/**
	 * Each pending code is 100 plus its base list code; for example, 106 = 100 + 6.
	 */
	public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST_PENDING = 106;
	public static final int RESPONSE_CMD_GET_ALL_VIDEOS_PENDING = 107;
}
