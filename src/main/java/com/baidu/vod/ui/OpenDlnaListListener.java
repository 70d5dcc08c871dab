/*
 * Opens the DLNA server list screen from device configuration with an explicit intent that carries
 * no extras.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.wifishare.DLNAServerListActivity;

class OpenDlnaListListener implements View.OnClickListener {
    final ConfigureDeviceActivity activity;

    OpenDlnaListListener(ConfigureDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DLNAServerListActivity.class);
        activity.startActivity(intent);
    }
}
