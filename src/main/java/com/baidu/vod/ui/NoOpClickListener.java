/*
 * Click handler for the device configuration screen whose onClick body is empty, so clicks have no
 * effect.
 */
package com.baidu.vod.ui;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final ConfigureDeviceActivity activity;

    NoOpClickListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
