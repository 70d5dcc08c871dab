/*
 * Command sent to a router: an operation code from the constants below and a free-form body,
 * serialized to JSON and carried as the body of a RouterMessage.
 */
package com.baidu.router.internal.message;

public class Command extends AbstractMessage {

    /**
     * Codes 1 to 11 line up with the Response codes of the same number used for the replies to
     * each command.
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
    
    private int cmdCode;
    private String cmdBody;

    public Command(int code, String body) {
        cmdCode = code;
        cmdBody = body;
    }

    public String getCmdBody() {
        return cmdBody;
    }

    public int getCmdCode() {
        return cmdCode;
    }
}
