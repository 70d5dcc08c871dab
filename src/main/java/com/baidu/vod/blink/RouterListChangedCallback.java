/*
 * Reloads the activity's routers through refreshRouters each time the listener reports that the
 * router list changed.
 */
package com.baidu.vod.blink;

import com.baidu.vod.blink.listener.RouterListChangedListener;

class RouterListChangedCallback implements RouterListChangedListener {
    private final RouterListActivity activity;

    RouterListChangedCallback(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.refreshRouters();
    }
}
