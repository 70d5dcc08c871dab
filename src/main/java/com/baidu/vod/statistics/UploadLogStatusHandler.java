/*
 * Reacts to the phases of a statistics upload by changing shared state in NetdiskStatisticsLog.
 * Begin empties the three in-memory maps and pauses automatic upload. An error, or any status
 * other than 200, sets the persisted error flag, merges the statistics file back into the counts
 * and resumes. Status 200 clears the flag, resumes and deletes the file.
 */
package com.baidu.vod.statistics;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;

final class UploadLogStatusHandler implements NetdiskStatisticsLog$UploadLogStatusListener {

    @Override
    public void onUploadBegin() {
        NetdiskStatisticsLog.countValues.clear();
        NetdiskStatisticsLog.contentValues.clear();
        NetdiskStatisticsLog.waitCountValues.clear();
        NetdiskStatisticsLog.autoUploadPaused = true;
    }

    @Override
    public void onUploadError() {
        PersonalConfig.putBoolean("statistics_upload_error", true);
        PersonalConfig.commit();
        NetDiskLog.v("NetdiskStatisticsLog", "onUploadError");
        // Merges under fileLock, the same lock as other file access guarded by it.
        synchronized (NetdiskStatisticsLog.fileLock) {
            NetdiskStatisticsLog.mergeFileIntoCounts();
        }
        NetdiskStatisticsLog.autoUploadPaused = false;
    }

    @Override
    public void onUploadFinish(int status) {
        boolean uploadSuc = status == 200;
        GlobalConfig.putBoolean("log_upload_suc", uploadSuc);
        if (status != 200) {
            NetDiskLog.d("NetdiskStatisticsLog", "上传错误：状态码：" + status);
            onUploadError();
        } else {
            PersonalConfig.putBoolean("statistics_upload_error", false);
            PersonalConfig.commit();
            NetdiskStatisticsLog.autoUploadPaused = false;
            if (NetdiskStatisticsLog.statisticsFile != null
                    && NetdiskStatisticsLog.statisticsFile.exists()) {
                NetdiskStatisticsLog.statisticsFile.delete();
            }
        }
    }

}
