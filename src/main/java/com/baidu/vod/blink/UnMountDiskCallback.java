/*
 * Takes the unmount result and posts to the adapter's handler: true runs the success runnable,
 * while false or any router error runs the error runnable, which toasts a retry-later message.
 */
package com.baidu.vod.blink;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;

class UnMountDiskCallback extends BaiduRouterAdapter {
    final RouterListAdapter adapter;

    UnMountDiskCallback(RouterListAdapter ada) {
        adapter = ada;
    }

    @Override
    public void onError(RouterError error) {
        adapter.handler.post(new UnMountErrorRunnable(this));
    }

    @Override
    public void onUnMountDisk(boolean updateStat) {
        if (updateStat) {
            adapter.handler.post(new UnMountSuccessRunnable(this));
        } else {
            adapter.handler.post(new UnMountErrorRunnable(this));
        }
    }
}
