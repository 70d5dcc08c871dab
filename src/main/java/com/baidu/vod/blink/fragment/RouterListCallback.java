/*
 * Router callback for the bound-router request. Both outcomes clear pendingRequest first and then
 * post work to the fragment's handler: RouterErrorTask on error, or RouterListUpdateTask with the
 * list on success. This way the views are touched only on that handler's thread.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

// 路由列表获取的回调
class RouterListCallback extends BaiduRouterAdapter {
    final RouterListFragment fragment;

    RouterListCallback(RouterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(RouterError error) {
        NetDiskLog.e("RouterListFragment", "router error errorCode:" + error.errorCode + "==errorMsg:" + error.errorMsg);
        fragment.pendingRequest = null;
        fragment.handler.post(new RouterErrorTask(this));
    }

    @Override
    public void onGetBindedRouterList(final List<RouterInfo> servers) {
        fragment.pendingRequest = null;
        fragment.handler.post(new RouterListUpdateTask(this, servers));
    }
}
