/*
 * Receives the asynchronous answer to one bound-router list request and forwards it to
 * CloudVideoRouterHelper.onRouterResult with the VideoInfo it was built for. That lets the helper
 * ignore answers from older lookups. A router is passed on only when exactly one is bound and its
 * cached heartbeat shows it connected. In every other case a null router is passed, which leads to
 * the router picker.
 */
package com.baidu.vod.ui;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.blink.util.RouteHeartBeatManager;

import java.util.List;

class CloudVideoRouterCallback extends BaiduRouterAdapter {
    final CloudVideoRouterHelper helper;
    final RouteHeartBeatManager heartBeatManager;
    final VideoInfo videoInfo;
    
    CloudVideoRouterCallback(CloudVideoRouterHelper helper, RouteHeartBeatManager heartBeatManager,
            VideoInfo videoInfo) {
        super();
        this.helper = helper;
        this.heartBeatManager = heartBeatManager;
        this.videoInfo = videoInfo;
    }
    
    @Override
    public void onError(RouterError error) {
        // Result code 1 signals failure; neither a router nor a list is available.
        helper.onRouterResult(1, videoInfo, null, null);
    }
    
    @Override
    public void
        onGetBindedRouterList(List<RouterInfo> routerInfoList) {
        // Example: with zero or two bound routers the heartbeat is not checked and a null router
        // is passed with the list.
        if (routerInfoList.size() == 1) {
            // 查询设备心跳
            RouterInfo routerInfo = routerInfoList.get(0);
            // The cached heartbeat is written onto the RouterInfo itself, so the list handed on
            // carries this connected flag as well.
            routerInfo.isConnected = heartBeatManager
                    .getCachedRouterHeartBeat(routerInfo.deviceId);
            if (routerInfo.isConnected) {
                helper.onRouterResult(0, videoInfo, routerInfo, routerInfoList);
            } else {
                helper.onRouterResult(0, videoInfo, null, routerInfoList);
            }
        } else {
            helper.onRouterResult(0, videoInfo, null, routerInfoList);
        }
    }

}
