/*
 * Retries after an error. It shows the connecting view and hides the error view before calling
 * loadRouterList, so progress is visible while loading starts.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListRetryClickListener implements View.OnClickListener {
    private final RouterListActivity activity;

    RouterListRetryClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connectingView.setVisibility(View.VISIBLE);
        activity.diskErrorView.setVisibility(View.GONE);
        activity.loadRouterList();
    }
}
