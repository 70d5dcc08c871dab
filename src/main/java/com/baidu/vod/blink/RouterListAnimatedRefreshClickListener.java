/*
 * On click calls showAnimation and then refreshRouters, in that order, so the animation starts
 * before the reload.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListAnimatedRefreshClickListener implements View.OnClickListener {
    private final RouterListActivity activity;

    RouterListAnimatedRefreshClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAnimation();
        activity.refreshRouters();
    }
}
