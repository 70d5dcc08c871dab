/*
 * No-op IOnDownloadFile callback that ignores every result code and video info.
 */
package com.baidu.blink.router;

import com.baidu.blink.push.info.VideoInfo;

public class DefaultOnDownloadFile implements IOnDownloadFile {
    @Override
    public void onDownloadFile(int errorCode, VideoInfo file) {
    }
}
