package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.blink.RouterListActivity;

/**
 * With no router bound, the button opens the router list, where routers are found and bound.
 */
class ActionClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    ActionClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RouterListActivity.class));
    }
}
