/*
 * Runnable that, when run, writes one WifiDiskInfo snapshot into DownLoadActivity's capacity text
 * view.
 */
package com.baidu.vod.blink;

import com.baidu.vod.blink.device.WifiDiskInfo;
import com.baidu.vod.blink.util.RouterUtil;

/**
 * Shows the disk's used and total size (MB) of the shown device.
 */
class DiskInfoPostTask implements Runnable {

    private final DownLoadActivity activity;

    private final WifiDiskInfo info;

    DiskInfoPostTask(DownLoadActivity activity, WifiDiskInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Invalid info, or info for another device (ids compared ignoring case), leaves the text
        // unchanged. Both sizes are multiplied by 1024 before RouterUtil.getFileSize formats them.
        if (info.isValidate() && info.getDeviceId().equalsIgnoreCase(activity.deviceId)) {
            activity.capacityView.setText("容量: " + RouterUtil.getFileSize(info.getUsedSize() * 1024) + "/"
                    + RouterUtil.getFileSize(info.getTotalSize() * 1024));
        }
    }
}
