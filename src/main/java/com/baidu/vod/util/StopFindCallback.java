/*
 * Unbind callback that only logs the boolean result it receives and takes no further action.
 */
package com.baidu.vod.util;

import com.baidu.devicesecurity.service.WorkHandler.UnBindServerCallback;

final class StopFindCallback implements UnBindServerCallback {
    @Override
    public void onFinish(boolean result) {
        NetDiskLog.d("NetDiskUtils", "stopFind onFinish()----result:" + result);
    }
}
