/*
 * Collects dongles reported by message 106 into the shared static list
 * SearchDongleActivity.mDongleSearched, which DongleSearchStateHandler reads when choosing the
 * next screen.
 */
package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

class DongleSearchHandler extends Handler {
    final SearchDongleActivity activity;

    DongleSearchHandler(SearchDongleActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 106:
                // Any exception, such as msg.obj not being a DongleInfo, is swallowed and the
                // message is dropped.
                try {
                    DongleInfo di = (DongleInfo) msg.obj;
                    NetDiskLog.d("SearchDongleActivity",
                            "Get configured dongle:" + di.tvName);
                    // Skips the dongle whose IP equals dongleIp() with a leading slash added.
                    if (!di.IP.equals("/" + HttpRequestHandler.dongleIp())) {
                        // Locking the list keeps the contains check and the add together, so the
                        // same dongle is not added twice.
                        synchronized (SearchDongleActivity.mDongleSearched) {
                            if (!activity.containsDongle(di)) {
                                SearchDongleActivity.mDongleSearched.add(di);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }
}
