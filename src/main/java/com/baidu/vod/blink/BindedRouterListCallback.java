/*
 * Receives the result of the bound-router request that RouterListHandler starts for message 0, and
 * hands it to the activity. On success it marks the first router as carrying a header and asks the
 * heartbeat manager for each router's heartbeat. It then replaces the shared routerList under that
 * list's lock and caches the list under the current user's uid. Success and error both post to the
 * activity's handler: message 1 when entryMode is 0, which goes on to load unbound routers, or
 * message 2 otherwise, which finishes loading.
 */
package com.baidu.vod.blink;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.RouteCacheManager;

import java.util.List;

class BindedRouterListCallback extends BaiduRouterAdapter {
    private final RouterListHandler handler;

    BindedRouterListCallback(RouterListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(RouterError error) {
        if (handler.activity.entryMode == 0) {
            handler.activity.handler.obtainMessage(
                    1).sendToTarget();
        } else {
            handler.activity.handler.obtainMessage(
                    2).sendToTarget();
        }
    }

    @Override
    public void onGetBindedRouterList(List<RouterInfo> resultList) {

        for (int i = 0; i < resultList.size(); i++) {
            RouterInfo routerInfo = resultList.get(i);
            // Only index 0 gets hasHeader, so an empty result marks no router and starts no
            // heartbeat.
            if (i == 0) {
                routerInfo.hasHeader = true;
            }

            String deviceId = routerInfo.deviceId;
            handler.activity.heartBeatManager.getRouterHeartBeat(deviceId);
        }
        // UnBindedRouterListCallback merges into this same list under the same lock, so clearing
        // and refilling here cannot interleave with that merge.
        synchronized (handler.activity.routerList) {
            handler.activity.routerList.clear();
            handler.activity.routerList.addAll(resultList);
        }

        RouteCacheManager.getInstance(
                handler.activity.getApplicationContext())
                .cacheRouteList(resultList,
                        AccountUtils.getInstance().getUid());
        if (handler.activity.entryMode == 0) {
            handler.activity.handler.obtainMessage(
                    1).sendToTarget();
        } else {
            handler.activity.handler.obtainMessage(
                    2).sendToTarget();
        }


    }
}
