package com.baidu.vod.ui;

import com.baidu.vod.util.NetDiskLog;

/**
 * Waits up to 30 s for the phone to be back on the chosen home network, then shows the result.
 */
class HomeApWaitThread extends Thread {
    final DongleToNetActivity activity;

    HomeApWaitThread(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean connected = false;
        for (int i = 0; i < 30 && !activity.isFinishing(); i++) {
            if (activity.isWifiConnected()
                    && WifiUtils.getCurrentWifiSsid(activity).equals(activity.selectedSsid)) {
                connected = true;
                break;
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NetDiskLog.d("DongleToNetActivity", "home AP connected = " + connected);
        activity.uiHandler.obtainMessage(1005, connected ? 1 : 0, 0).sendToTarget();
    }
}
