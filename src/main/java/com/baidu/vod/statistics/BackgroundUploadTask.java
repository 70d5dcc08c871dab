/*
 * Sets the shared isChecking flag and sleeps sixty seconds. If NetDiskUtils.isActivityOnTop then
 * returns false, it sends statistics through handleUpdate, and it clears the flag afterwards.
 */
package com.baidu.vod.statistics;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;

final class BackgroundUploadTask implements Runnable {

    @Override
    public void run() {
        NetdiskStatisticsLog.isChecking = true;
        try {
            Thread.sleep(60000);
        } catch (InterruptedException ex) {
            // An interrupt is only logged, so the check runs early instead of being skipped.
            NetDiskLog.e("NetdiskStatisticsLog", "", ex);
        }

        if (!NetDiskUtils.isActivityOnTop()) {
            NetDiskLog.v("NetdiskStatisticsLog", "应用在后台,发送统计");
            NetdiskStatisticsLog.handleUpdate();
        }
        NetdiskStatisticsLog.isChecking = false;
    }
}
