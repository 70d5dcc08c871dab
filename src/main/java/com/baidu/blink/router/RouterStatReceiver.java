package com.baidu.blink.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.blink.push.PushUtils;

/**
 * Hands the router status that push.ResponseHandler broadcasts for a heartbeat reply (the
 * router's id under "data") to its RouterStatController's listener.
 */
class RouterStatReceiver extends BroadcastReceiver {

    private final RouterStatController controller;

    RouterStatReceiver(RouterStatController controller) {
        this.controller = controller;
    }

    void register(Context context) {
        context.registerReceiver(this, new IntentFilter(PushUtils.BLINK_PUSH_RESPONSE_COMMAND_ROUTER_STATUS));
    }

    void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != controller.listener) {
            controller.listener.onRouterResponse(intent.getStringExtra("data"));
        }
    }
}
