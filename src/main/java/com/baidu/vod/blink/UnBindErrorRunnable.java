package com.baidu.vod.blink;

import com.baidu.vod.R;

class UnBindErrorRunnable implements Runnable {
    final UnBindRouterCallback callback;

    UnBindErrorRunnable(UnBindRouterCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.adapter
        .showMessageToast(callback.adapter.context.getString(R.string.router_unbindfailed));
    }
}
