package com.baidu.router.model;

import java.io.Serializable;

public class DownloadInfo extends VideoInfo implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 6398438721203569786L;

    /****
     * download status.
     */
    public static final int STAT_START = 1;
    public static final int STAT_STOP = 2;
    public static final int STAT_COMPLETE = 3; //提示用户已完成
    public static final int STAT_ERROR = 4; //出错， 提示用户点击重试
    public static final int STAT_QUEUE = 5;

    /****
     * error code.
     */
    public static final int FC_TIME_OUT = 1; //resource is dead
    public static final int FC_DISK_SPACE = 2; //miss disk space.
    public static final int FC_FILE_ERROR = 3; //Read or write failure.
    public static final int FC_SOURCE_FAIL = 4; //no such resource.
    public static final int FC_ALREADY_EXIST = 5; //already exist resource
    public static final int FC_NOT_SUPPORT = 6; //nor support type.
    public static final int FC_RENAME_FAIL = 7; //rename task failed.
    public static final int FC_FORBIDDEN = 8; //forbiddle access the resource
    public static final int FC_M3U8_PARSE = 9;//parse m3u8 exception
    public static final int FC_SNIFF_ERROR = 10; //sniff error.
    public static final int FC_FAT_4G_ERROR = 11; // can't write to fat32 disk with single file 4G.
    public static final int FC_SERVER_CONNECT_ERROR = 12; // can't connect to aria server.
    public static final int FC_NO_DISK = 13;
    public static final int FC_UNKNOWN = 14; // unknown error.

    /**
     * state holds a STAT_ value; the codes start at 1, so a freshly built object with state 0
     * matches none of them.
     */
    public int state;                                               //状态
    public int speed;                                               //速度
    /**
     * errorCode takes an FC_ value; it stays 0, matching no code, unless set after construction.
     */
    public int errorCode;                                           // 错误码，如果任务错误
    public long downloadSize;                                       // 已经下载的字节数
    public int tempState;                                           // 任务操作临时状态。目前用于重命名时加锁

    public DownloadInfo() {
    }

    /**
     * Copies every VideoInfo field through the copy constructor; errorCode and tempState stay 0.
     */
    public DownloadInfo(VideoInfo videoInfo, int state, int speed, long downloadSize) {
        super(videoInfo);
        this.state = state;
        this.speed = speed;
        this.downloadSize = downloadSize;
    }

}
