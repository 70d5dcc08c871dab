/*
 * Receives the CPU type detected by the player library and, for an unknown CPU or any of the four
 * listed ARMv5 and ARMv6 variants, downloads the video plugin libraries using the application
 * instance; other types download nothing here. The feature value is not read.
 */
package com.baidu.vod.ui;

import com.baidu.cyberplayer.utils.VersionManager.CPU_TYPE;
import com.baidu.cyberplayer.utils.VersionManager.RequestCpuTypeAndFeatureCallback;
import com.baidu.vod.VodApplication;
import com.baidu.vod.util.DownloadApkHelper;

class VideoPluginCpuCallback implements RequestCpuTypeAndFeatureCallback{
    final YunboTabActivity activity;

    VideoPluginCpuCallback(YunboTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(CPU_TYPE type, int feature) {
        if (type.equals(CPU_TYPE.UNKNOWN) || type.equals(CPU_TYPE.ARMV5_NORMAL)
                || type.equals(CPU_TYPE.ARMV5_VFP) || type.equals(CPU_TYPE.ARMV6_NORMAL)
                || type.equals(CPU_TYPE.ARMV6_VFP)) {

            DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance()
                    .download(VodApplication.getInstance(), true, false, null);
        }
    }
}
