/*
 * Posted with a disk-info answer, it writes the capacity line only when the answer is valid and
 * belongs to the router the list currently shows, compared without regard to case.
 */
package com.baidu.vod.ui;

import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.util.RouterUtil;

/**
 * Shows the disk's used and total size (MB) of the shown router.
 */
class DiskInfoPoster implements Runnable {

    private final DownloadListActivity activity;

    private final WifiDiskInfo info;

    DiskInfoPoster(DownloadListActivity activity, WifiDiskInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.isValidate() && info.getDeviceId().equalsIgnoreCase(activity.mDeviceId)) {
            // Both sizes are multiplied by 1024 before formatting, so a used size of 2048 reaches
            // getFileSize as 2097152.
            activity.capacityView.setText("容量: " + RouterUtil.getFileSize(info.getUsedSize() * 1024) + "/"
                    + RouterUtil.getFileSize(info.getTotalSize() * 1024));
        }
    }
}
