package com.baidu.vod.ui;

import android.net.wifi.ScanResult;

import com.baidu.vod.util.NetDiskLog;

/**
 * Waits until the phone is on the dongle's access point, then asks the dongle to scan. Gives up
 * when ConnectMonitorThread ends the connecting state.
 */
class DongleApConnectThread extends Thread {
    final DongleToNetActivity activity;
    final ScanResult result;

    DongleApConnectThread(DongleToNetActivity activity, ScanResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        while (activity.connecting && !activity.isFinishing()) {
            if (activity.isWifiConnected()
                    && result.SSID.equals(WifiUtils.getCurrentWifiSsid(activity))) {
                NetDiskLog.d("DongleToNetActivity", "dongle AP connected: " + result.SSID);
                activity.httpThread.startScan();
                return;
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
