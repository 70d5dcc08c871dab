/*
 * Cancel on the WiFi alert: dismisses the alert if showing, then finishes the dongle search
 * screen.
 */
package com.baidu.vod.ui;

import android.view.View;

class WifiAlertCancelListener implements View.OnClickListener {
  final SearchDongleActivity activity;

  WifiAlertCancelListener(SearchDongleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.mWifiAlert != null && activity.mWifiAlert.isShowing()) {
      activity.mWifiAlert.dismiss();
    }
    activity.finish();
  }
}
