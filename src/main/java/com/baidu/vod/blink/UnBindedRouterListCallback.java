/*
 * Completes the second load step. pendingUnBindedRouterInfo merges unbound routers into the
 * activity's routerList under that list's lock, and message 2 then finishes loading.
 */
package com.baidu.vod.blink;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.RouterInfo;

import java.util.List;

class UnBindedRouterListCallback extends BaiduRouterAdapter {
    private final RouterListHandler handler;

    UnBindedRouterListCallback(RouterListHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onError(RouterError error) {
        // An error still posts 2, so the routers already in the list are shown without the unbound
        // ones.
        handler.activity.handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onGetUnBindedRouterList(List<RouterInfo> resultList) {
        synchronized (handler.activity.routerList) {
            handler.activity.pendingUnBindedRouterInfo(resultList,
                    handler.activity.routerList);
        }
        handler.activity.handler.obtainMessage(2).sendToTarget();
    }
}
