/*
 * Turns a video held as a PCS file into a VideoInfo download request. The constructor gives the
 * base class the file's local path and title, plus a RouterOnDownloadFile tied to the given task,
 * and it keeps the model. When the base class runs onExecuteResult, the VideoInfo is built at once
 * from the model and mUrl. It is returned with code 0, and the same code and info go straight to
 * the base class's listener.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.blink.router.IOnDownloadFile;
import com.baidu.vod.blink.util.AbstractTransferDownload;
import com.baidu.vod.blink.util.AbstractTransferDownload$ExecuteResult;
import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask;
import com.baidu.vod.blink.util.RouterOnDownloadFile;
import com.baidu.vod.plugin.videoplayer.VideolFileModel;
import com.baidu.vod.util.VodUtils;

public class VideoPlayerPanelFragment$PCSTransferDownload extends AbstractTransferDownload {
        /**
         * Source of every VideoInfo field except url and refer, which both take mUrl from the base
         * class.
         */
        private final VideolFileModel videoFile;

        /**
         * @param videoFile
         *            The file information for transfer.
         */
        public VideoPlayerPanelFragment$PCSTransferDownload(GoToRouerOrDownloadlistTask task, VideolFileModel videoFile) {
            super(videoFile.getLocalPath(), videoFile.getTitle(), new RouterOnDownloadFile(task, videoFile
                    .getTitle()));
            this.videoFile = videoFile;
        }

        @Override
        protected AbstractTransferDownload$ExecuteResult onExecuteResult(IOnDownloadFile onDownloadFile) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.url = mUrl;
            videoInfo.name = videoFile.getFileName();
            videoInfo.refer = mUrl;

            // A negative size becomes 0; any other size goes from bytes to kilobytes through
            // VodUtils.convertBToKB.
            if (videoFile.getFileSize() < 0) {
                videoInfo.totalSize = 0;
            } else {
                videoInfo.totalSize = VodUtils.convertBToKB(videoFile.getFileSize());
            }

            videoInfo.subtitleurl = "";
            videoInfo.dlna = "";
            // The id is the fsid behind a fixed prefix, so fsid 12345 gives "xdpcs-12345".
            videoInfo.id = "xdpcs-" + videoFile.getFsid();
            videoInfo.subtitlemimetype = "";
            videoInfo.type = 0;
            videoInfo.path = videoFile.getServerPath();
            videoInfo.resourceType = "video";

            AbstractTransferDownload$ExecuteResult result = new AbstractTransferDownload$ExecuteResult(0, videoInfo);

            // Uses the listener held by the base class, not the onDownloadFile argument, and it
            // may be null; the result is returned either way.
            if (mOnDownloadFile != null) {
                mOnDownloadFile.onDownloadFile(0, videoInfo);
            }

            return result;
        }
    }
