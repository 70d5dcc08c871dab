/*
 * Gets the byte size of a non-PCS video through a ResultReceiver and turns it into a VideoInfo for
 * the download listener. The constructor keeps the URL, name, suffix and listener. onReceiveResult
 * runs on the given handler's thread, reads the length from the result bundle, fills the VideoInfo
 * and passes it to the listener with code 0.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.blink.router.IOnDownloadFile;
import com.baidu.vod.blink.util.AbstractTransferDownload$ExecuteResult;
import com.baidu.vod.ui.web.page.BaiduCloudTVWebPage;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

/**
 * 获取视频文件大小的回调
 */
class VideoPlayerPanelFragment$VideoPlayerTransferDownload$VideoFileSizeResultReciver extends ResultReceiver {
            private final IOnDownloadFile downloadListener;
            private final String url;
            private final String videoName;
            private final String fileSuffix;

            public VideoPlayerPanelFragment$VideoPlayerTransferDownload$VideoFileSizeResultReciver(Handler handler, String url, String videoName, String fileSuffix,
                    IOnDownloadFile downloadListener) {
                super(handler);
                this.url = url;
                this.videoName = videoName;
                this.fileSuffix = fileSuffix;
                this.downloadListener = downloadListener;
            }

            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                // Bundle.getLong returns 0 when the key is missing, so a missing size turns into a
                // total of 0 KB; resultCode is only logged and never checked.
                long length = resultData.getLong("com.baidu.vod.EXTRA_RESULT");
                NetDiskLog.d("VideoPlayerPanelView", "VideoFileSizeResultReciver, resultCode = " + resultCode + ", fileSize = " + length);

                VideoInfo videoInfo = new VideoInfo();
                videoInfo.url = url;
                // The display name joins name and suffix, so "movie" and ".mp4" give "movie.mp4".
                videoInfo.name = videoName + fileSuffix;
                videoInfo.refer = url;
                videoInfo.totalSize = VodUtils.convertBToKB(length);

                videoInfo.subtitleurl = "";
                videoInfo.dlna = "";
                // Unlike the PCS task, the id comes from the URL and name rather than a stored
                // fsid, and no path or resourceType is set.
                videoInfo.id = BaiduCloudTVWebPage.generateFsid(url, videoName);
                videoInfo.subtitlemimetype = "";
                videoInfo.type = 0;

                new AbstractTransferDownload$ExecuteResult(0, videoInfo);

                // Without a listener the VideoInfo built here goes nowhere; only the log line
                // remains.
                if (downloadListener != null) {
                    downloadListener.onDownloadFile(0, videoInfo);
                }
            }
        }
