package com.baidu.vod.blink;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.blink.listener.DownloadChangedListener;

import java.util.List;

/**
 * While the download tab is shown (not in edit mode), the right button is enabled only when the
 * list has items.
 */
class DownloadListChangedListener implements DownloadChangedListener {

    private final DownLoadActivity activity;

    DownloadListChangedListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<DownloadInfo> items, int type) {
        if (activity.currentTab != 0 || activity.mode != 1) {
            return;
        }
        if (items != null && items.size() > 0) {
            activity.enableRightButton();
        } else {
            activity.disableRightBtn();
        }
    }
}
