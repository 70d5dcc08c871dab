/*
 * Starts a download of the fragment's static videoFileModel through the shared
 * GoToRouerOrDownloadlistTask. The job depends on the model: a PCS transfer for PCS videos, a
 * local-path transfer for resource type 1, or a server-path job for resource type 0. For each job
 * it registers the fragment as state listener, disables the action button and stores the returned
 * id in downloadJobId. DownloadRouterTask compares that id before acting on a result.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask;
import com.baidu.vod.blink.util.RouterOnDownloadFile;
import com.baidu.vod.util.MimeTypes;
import com.baidu.vod.util.NetDiskLog;

/**
 * Download button click listener.
 *
 */
class VideoPlayerDownloadClickListener implements View.OnClickListener {
    final VideoPlayerPanelFragment fragment;
    VideoPlayerDownloadClickListener(VideoPlayerPanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NetDiskLog.d(
                "VideoPlayerPanelView","router download" + VideoPlayerPanelFragment.videoFileModel.getTitle());
        fragment.downloadListTask = GoToRouerOrDownloadlistTask
                .getInstance();
        MimeTypes mimeTypes = new MimeTypes();
        String extension = mimeTypes.getExtension(VideoPlayerPanelFragment.videoFileModel
                .getMimeType());
        // A MIME type with no known extension becomes an empty string before it is passed to the
        // type-1 job.
        if (TextUtils.isEmpty(extension)) {
            extension = "";
        }
        // The PCS check comes first, so a PCS video never reaches the resource-type branches.
        if (VideoPlayerPanelFragment.videoFileModel.getIsPcsVideo()) {
            fragment.updateActionButton(false);
            fragment.downloadListTask
                    .installStateListenner(fragment);
            fragment.downloadJobId = fragment.downloadListTask
                    .execute(new VideoPlayerPanelFragment$PCSTransferDownload(
                            fragment.downloadListTask,
                            VideoPlayerPanelFragment.videoFileModel));
        } else if (VideoPlayerPanelFragment.videoFileModel.getResourceType() == 1) {
            fragment.downloadListTask
                    .installStateListenner(fragment);
            fragment.updateActionButton(false);
            fragment.downloadJobId = fragment.downloadListTask
                    .execute(new VideoPlayerPanelFragment$VideoPlayerTransferDownload(
                            extension,
                            VideoPlayerPanelFragment.videoFileModel
                                    .getLocalPath(),
                            VideoPlayerPanelFragment.videoFileModel
                                    .getTitle(),
                            new RouterOnDownloadFile(
                                    fragment.downloadListTask,
                                    VideoPlayerPanelFragment.videoFileModel
                                            .getTitle())));
        } else if (VideoPlayerPanelFragment.videoFileModel.getResourceType() == 0) {
            fragment.downloadListTask
                    .installStateListenner(fragment);
            fragment.updateActionButton(false);
            fragment.downloadJobId = fragment.downloadListTask
                    .execute(VideoPlayerPanelFragment.videoFileModel.getServerPath(),
                            VideoPlayerPanelFragment.videoFileModel.getTitle());
        } else {
            // Any other resource type only disables the action button; it starts no job and leaves
            // downloadJobId unchanged.
            fragment.updateActionButton(false);
        }
    }

}
