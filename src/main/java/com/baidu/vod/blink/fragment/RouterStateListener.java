/*
 * Heartbeat state listener for the router list. Each change is logged, and a ListViewRefreshTask
 * is posted to the fragment's handler so the list is redrawn on that handler's thread.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.util.NetDiskLog;

// 路由链接状态监听器
class RouterStateListener implements RouteHeartBeatManager.StatChangedListener {
    final RouterListFragment fragment;

    RouterStateListener(RouterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatChanged() {
        NetDiskLog.d("RouterListFragment", "b191===router state changed");
        fragment.handler.post(new ListViewRefreshTask(this));
    }
}
