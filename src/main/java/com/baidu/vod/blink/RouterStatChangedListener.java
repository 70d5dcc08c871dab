/*
 * Reacts to heartbeat status changes by logging and posting a RouterListInvalidateRunnable to the
 * activity's handler. The list view is then redrawn on that handler's thread, not the caller's.
 */
package com.baidu.vod.blink;

import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.util.NetDiskLog;

class RouterStatChangedListener implements RouteHeartBeatManager.StatChangedListener {
    final RouterListActivity activity;

    RouterStatChangedListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatChanged() {
        NetDiskLog.d("RouterListActivity", "b191==router stat changed ");
        activity.handler.post(new RouterListInvalidateRunnable(this));
    }
}
