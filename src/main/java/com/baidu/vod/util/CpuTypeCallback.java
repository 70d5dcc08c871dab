/*
 * Second step of the plugin download: it receives the detected CPU type and asks VersionManager
 * for a matching download URL, passing itself to PluginUrlCallback so the task and retry flag
 * reach the last step.
 */
package com.baidu.vod.util;

import com.baidu.cyberplayer.utils.VersionManager;

class CpuTypeCallback implements VersionManager.RequestCpuTypeAndFeatureCallback {
    final PluginDownloadTask task;
    final boolean retry;

    CpuTypeCallback(PluginDownloadTask task,boolean retry){
        this.task = task;
        this.retry = retry;
    }

    @Override
    public void onComplete(VersionManager.CPU_TYPE cpuType, int i) {
        VersionManager.CPU_TYPE type;
        // An UNKNOWN CPU type falls back to ARMV5_NORMAL.
        if(cpuType.equals(VersionManager.CPU_TYPE.UNKNOWN)) {
            type = VersionManager.CPU_TYPE.ARMV5_NORMAL;
        }else{
            type = cpuType;
        }
        VersionManager.getInstance().getDownloadUrlForCurrentVersion(
                60000, type,
                "YOUR_ACCESS_KEY", "YOUR_SECRET_KEY",
                new PluginUrlCallback(this));
    }
}
