/*
 * Applies a fetched router list on the fragment's handler. It caches the list under the current
 * account's uid and requests heartbeats for it. It then picks the view by count: none shows the
 * no-router state, exactly one opens that router's download list directly, and more show the
 * router list. Loading is hidden and the title bar is refreshed at the end in every case.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.model.RouterInfo;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.RouteCacheManager;

import java.util.List;

// 缓存获取到的路由列表并刷新界面
class RouterListUpdateTask implements Runnable {
    final RouterListCallback callback;
    final List routers;

    RouterListUpdateTask(RouterListCallback callback, List routers) {
        this.callback = callback;
        this.routers = routers;
    }

    @Override
    public void run() {
        RouteCacheManager.getInstance(callback.fragment.context).cacheRouteList(routers, AccountUtils.getInstance().getUid());
        callback.fragment.requestHeartBeats(routers);
        if (routers == null || routers.size() == 0) {
            callback.fragment.showNoRouter();
        } else if (routers.size() == 1) {
            RouterInfo routerInfo = (RouterInfo) routers.get(0);
            // 只有一个路由时直接显示其下载列表
            callback.fragment.showDownloadList(routerInfo.deviceId, routerInfo.deviceName);
            // The adapter is filled in the single-router case too, and the title bar is updated
            // here and again after hideLoading.
            callback.fragment.adapter.setServers(routers);
            if (callback.fragment.downloadListCallBack != null) {
                callback.fragment.downloadListCallBack.updateTitleBar();
            }
        } else if (routers.size() > 0) {
            callback.fragment.showRouterList();
            callback.fragment.adapter.setServers(routers);
        }
        callback.fragment.hideLoading();
        if (callback.fragment.downloadListCallBack != null) {
            callback.fragment.downloadListCallBack.updateTitleBar();
        }
    }
}
