/*
 * Takes the unbind result from the router client and posts the matching success or error runnable
 * to the adapter's handler, so UI work runs on that thread.
 */
package com.baidu.vod.blink;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;

class UnBindRouterCallback extends BaiduRouterAdapter {
    final RouterListAdapter adapter;

    UnBindRouterCallback(RouterListAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onDoUnBindingRouter(boolean success) {
        if (success) {
            adapter.handler.post(new UnBindSuccessRunnable(this));
        } else {
            adapter.handler.post(new UnBindErrorRunnable(this));
        }
    }

    @Override
    public void onError(RouterError error) {
        adapter.handler.post(new UnBindErrorRunnable(this));
    }
}
