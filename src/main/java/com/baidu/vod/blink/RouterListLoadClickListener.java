/*
 * Reloads the router list through refreshRouters on click, without the animation that the animated
 * refresh listener starts.
 */
package com.baidu.vod.blink;

import android.view.View;

class RouterListLoadClickListener implements View.OnClickListener {
    private final RouterListActivity activity;

    RouterListLoadClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshRouters();
    }
}
