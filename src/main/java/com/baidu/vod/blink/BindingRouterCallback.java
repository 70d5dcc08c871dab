/*
 * Turns the end of a binding request into message 3 for BindingActivity's handler. A finished
 * request puts its result under "issuccess". An error puts its code under "ret" and its text under
 * "desc" and leaves "issuccess" out, so the handler reads false. Both paths clear routerFuture
 * once the request is over.
 */
package com.baidu.vod.blink;

import android.os.Bundle;
import android.os.Message;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;

class BindingRouterCallback extends BaiduRouterAdapter {
    private final BindingActivity activity;

    BindingRouterCallback(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoBindingRouter(boolean isBinding) {
        Message message = activity.handler.obtainMessage(3);
        message.getData().putBoolean("issuccess", isBinding);
        message.sendToTarget();
        activity.routerFuture = null;
    }

    @Override
    public void onError(RouterError error) {
        Message message = activity.handler.obtainMessage(3);
        Bundle bundle = message.getData();
        bundle.putInt("ret", error.errorCode);
        bundle.putString("desc", error.errorMsg);
        message.sendToTarget();
        activity.routerFuture = null;
    }
}
