/*
 * Click handler for a row's icon. It reads the DownloadInfo that bindData stored as the icon's tag
 * and starts playback only when ensureDlnaLink returns true for it; otherwise the click does
 * nothing.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.util.NetDiskLog;

// 播放视频的按钮监听器
class PlayVideoClickListener implements View.OnClickListener {
    final DownloadItemViewHolder item;

    PlayVideoClickListener(DownloadItemViewHolder item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        DownloadInfo downloadInfo = (DownloadInfo) v.getTag();
        NetDiskLog.d("AllFileFragment", "btnSrc onclick:" + item.adapter.fragment.ensureDlnaLink(downloadInfo));
        if (item.adapter.fragment.ensureDlnaLink(downloadInfo)) {
            item.adapter.fragment.startPlayVideo(downloadInfo);
        }
    }
}
