package com.baidu.vod.ui;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.blink.listener.DownloadChangedListener;

import java.util.List;

/**
 * While the all-files tab is shown (not in edit mode), the right button is enabled only when the
 * list has items.
 */
class AllFileChangeListener implements DownloadChangedListener {

    private final DownloadListActivity activity;

    AllFileChangeListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<DownloadInfo> items, int type) {
        if (activity.currentTabIndex != 1 || activity.tabMode != 1) {
            return;
        }
        if (items != null && items.size() > 0) {
            activity.enableRightButton();
        } else {
            activity.disableRightBtn();
        }
    }
}
