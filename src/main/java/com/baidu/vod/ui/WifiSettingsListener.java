/*
 * Opens the system WiFi settings from the WiFi alert, dismissing the alert first.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

class WifiSettingsListener implements View.OnClickListener {
  final SearchDongleActivity activity;

  WifiSettingsListener(SearchDongleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.mWifiAlert != null && activity.mWifiAlert.isShowing()) {
      activity.mWifiAlert.dismiss();
    }
    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    // Started for result, so the outcome returns to the activity's onActivityResult under request
    // code 2002.
    activity.startActivityForResult(intent, 2002);
  }
}
