/*
 * Drives the dongle-search screen from posted messages: 1001 from DongleScanThread starts the
 * search, 1002 shows the WiFi alert, 1003 connects WiFi, and 1005 from DongleBroadcastThread picks
 * the next step from how many dongles were collected.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

class DongleSearchStateHandler extends Handler {
    final SearchDongleActivity activity;

    DongleSearchStateHandler(SearchDongleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // No, one, or several results each lead somewhere different; the count comes from
                // the static list filled by DongleSearchHandler.
                switch (SearchDongleActivity.mDongleSearched.size()) {
                    case 0:
                        // With none found, a pass without the reconnecting flag reconnects WiFi; a
                        // pass with it set clears the flag, raises retryCount and opens
                        // DongleNotFoundActivity with that count under request 2001.
                        if (!activity.reconnecting) {
                            activity.reConnectWifi();
                        } else {
                            activity.reconnecting = false;
                            activity.retryCount += 1;
                            NetDiskLog.d("SearchDongleActivity", "NO_DONGLE_FOUND");
                            Intent intent = new Intent(activity, DongleNotFoundActivity.class);
                            intent.putExtra("retry_times", activity.retryCount);
                            activity.startActivityForResult(intent, 2001);
                        }
                        break;
                    case 1:
                        DongleInfo dInfo = SearchDongleActivity.mDongleSearched.get(0);
                        // A type 0 entry goes to openDongleToNet with its scan result; any other
                        // type opens configuration by name and IP.
                        if (dInfo.type == 0) {
                            activity.openDongleToNet(dInfo.scanResult);
                        } else {
                            activity.openDongleConfig(dInfo.tvName, dInfo.IP);
                        }
                        break;
                    default:
                        // Two or more dongles let the user choose in DongleSelectActivity, request
                        // 2003.
                        Intent intent = new Intent(activity, DongleSelectActivity.class);
                        activity.startActivityForResult(intent, 2003);
                        break;
                }
                break;
            case 1001:
                activity.searchDongle();
                break;
            case 1002:
                activity.showWifiAlert();
                break;
            case 1003:
                activity.connectWifi();
                break;
        }
    }
}
