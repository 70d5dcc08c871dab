/*
 * Starts SearchDongleActivity, the screen whose threads and handlers in this package search for
 * dongles, from device configuration.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

class OpenSearchDongleListener implements View.OnClickListener {
    final ConfigureDeviceActivity activity;

    OpenSearchDongleListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchDongleActivity.class);
        activity.startActivity(intent);
    }
}
