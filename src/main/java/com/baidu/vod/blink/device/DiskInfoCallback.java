/*
 * Router callback for one disk info request. On success it pushes the result into the owning
 * WifiDiskInfo, and on error it only logs, so the stored values stay as they were.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.router.model.DiskInfo;

class DiskInfoCallback extends BaiduRouterAdapter {
    final WifiDiskInfo diskInfo;

    DiskInfoCallback(WifiDiskInfo diskInfo) {
        this.diskInfo = diskInfo;
    }
    @Override
    public void onError(RouterError error) {
        NetDiskLog.e("WifiDiskInfo" , "getDiskInfo error:" +
                error.errorCode + "===msg:" + error.errorMsg);
    }
    
    @Override
    public void onGetDiskInfo(DiskInfo info) {
        // Passes the object's own device id, so the id stored by set never changes here.
        diskInfo.set(diskInfo.deviceId, info);
    }
}
