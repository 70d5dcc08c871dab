package com.baidu.vod.blink.util;

import com.baidu.blink.push.info.VideoInfo;

/**
 * What a transfer produced right away: a result code (0 success) and the video to download.
 */
public class AbstractTransferDownload$ExecuteResult {
    public final int code;
    public final VideoInfo info;

    public AbstractTransferDownload$ExecuteResult(int code, VideoInfo info) {
        this.code = code;
        this.info = info;
    }
}
