/*
 * A serializable command carrying a code and a string body, plus public routing fields for
 * channel, user and device. Code and body are fixed at construction and read through getCmd and
 * getData. The constants list codes 1 to 11, whose numbers match the corresponding Response codes.
 */
package com.baidu.blink.push.info;

import java.io.Serializable;

public class Command extends AbstractMessage implements Serializable {

	private static final long serialVersionUID = 5191681996585209697L;
	
	/**channel id*/
	public long channelId;
	/**
	 * user id
	 */
    public String userId;
    /**
	 * device id
	 */
    public String deviceId;
	/**
	 * command code
	 */
    private int cmdCode;
    
    private String cmdBody;

	public Command(int code, String body) {
		this.cmdCode = code;
		this.cmdBody = body;
	}

	public int getCmd() {
		return cmdCode;
	}

    public String getData() {
        return cmdBody;
    }
    
	/**
	 * These values are sent as the command code and matched by number against Response codes.
	 */
	public static final int CMD_START_DOWNLOAD = 1;

	public static final int CMD_PAUSE_DOWNLOAD = 2;

	public static final int CMD_ADD_DOWNLOAD = 3;

	public static final int CMD_REMOVE_DOWNLOAD = 4;
	
	public static final int CMD_PLAY = 5;
	
	public static final int CMD_GET_DOWNLOAD_LIST = 6;
	
	public static final int CMD_GET_ALL_VIDEOS = 7;
	
	public static final int CMD_REMOVE_DOWNLOADED = 8;

    public static final int CMD_HEART_BEATING = 9;

    public static final int CMD_GET_PARTITION_INFO = 10;

    public static final int CMD_UNMOUNT_DISK = 11;
}
