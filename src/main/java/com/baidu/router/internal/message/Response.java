/*
 * Status reply decoded from a router message body: a numeric code naming the command it answers,
 * plus a text description. It is serialized back to JSON through AbstractMessage.
 */
package com.baidu.router.internal.message;

import java.io.Serializable;

public class Response extends AbstractMessage implements Serializable {

    /**
     * 定义response类型
     */
    public static final int RESPONSE_CMD_START_DOWNLOAD = 1;
    public static final int RESPONSE_CMD_PAUSE_DOWNLOAD = 2;
    public static final int RESPONSE_CMD_ADD_DOWNLOAD = 3;
    public static final int RESPONSE_CMD_REMOVE_DOWNLOADING = 4;
    public static final int RESPONSE_CMD_PLAY = 5;
    /**
     * The two pending codes are the final list and video codes plus 100 (6 becomes 106, 7 becomes
     * 107).
     */
    public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST_PENDING = 106;
    public static final int RESPONSE_CMD_GET_DOWNLOAD_LIST = 6;
    public static final int RESPONSE_CMD_GET_ALL_VIDEOS_PENDING = 107;
    public static final int RESPONSE_CMD_GET_ALL_VIDEOS = 7;
    public static final int RESPONSE_CMD_REMOVE_DOWNLOADED = 8;
    public static final int RESPONSE_CMD_HEART_BEATING = 9;
    public static final int RESPONSE_CMD_GET_PARTITION_INFO = 10;
    public static final int RESPONSE_CMD_UNMOUNT_DISK = 11;

    private static final long serialVersionUID = -1243434740580550726L;

    /**
     * Gson fills these fields directly when ResponseHandler parses a body, without calling the
     * constructor.
     */
    private int responseCode;
    private String description;

    public Response(int code, String desc) {
        responseCode = code;
        description = desc;
    }

    public int getCode() {
        return responseCode;
    }

    public String getDescription() {
        return description;
    }
}
