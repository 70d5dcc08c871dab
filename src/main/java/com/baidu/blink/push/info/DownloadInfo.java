/*
 * Download-list entry that adds progress fields to a video's details: state, temporary state,
 * speed, downloaded size and an error code. It is built either by copying a VideoInfo, with new
 * entries starting at Queue and None, or by reading a VideoTask's fields.
 */
package com.baidu.blink.push.info;

import com.baidu.blink.router.VideoTask;
import com.baidu.blink.router.VideoTask$State;

import java.io.Serializable;

public class DownloadInfo extends VideoInfo implements Serializable {

    private static final long serialVersionUID = 6398438721203569786L;
    public int errorCode;
    public int speed;
    public int state;
    public long downloadSize;
    public int tempState;

    public DownloadInfo() {
        super();
    }

    public DownloadInfo(VideoInfo info) {
        this(info, VideoTask$State.Queue, VideoTask$State.None, 0, 0);
    }

    public DownloadInfo(VideoInfo info, int state, int tempState, int speed,
            long downloadSize) {
        super(info);
        this.speed = speed;
        this.state = state;
        this.downloadSize = downloadSize;
        this.tempState = tempState;
    }

    /**
     * Copies identity and progress from the task; md5, tempState and errorCode stay at their
     * defaults.
     */
    public static DownloadInfo fromVideoTask(VideoTask task) {
        DownloadInfo info = new DownloadInfo();
        info.id = task.getVideoId();
        info.name = task.getName();
        info.refer = task.getRefer();
        info.type = task.getVideoType();
        info.url = task.getUrl();

        info.speed = task.getSpeed();
        info.state = task.getState();
        info.totalSize = task.getTotalSize();
        info.downloadSize = task.getDownloadSize();
        return info;
    }

    /**
     * Matches entries by id, ignoring case; info and info.id must be non-null.
     */
    public boolean isEqual(DownloadInfo info) {
        return info.id.equalsIgnoreCase(id);
    }
}
