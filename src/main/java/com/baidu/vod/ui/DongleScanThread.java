/*
 * Polls WiFi state up to 20 times, 500 ms apart (about 10 s in all), posting 1001 as soon as WiFi
 * is active and 1002 if it never becomes active.
 */
package com.baidu.vod.ui;

class DongleScanThread extends Thread {
    final SearchDongleActivity activity;

    DongleScanThread(SearchDongleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 20; i++) {
            if (activity.isWiFiActive()) {
                activity.refreshHandler.sendEmptyMessage(1001);
                break;
            } else {
                try {
                    sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Fires only after the final sleep; e.g. WiFi found active at the sixth check (i =
                // 5) sends 1001 and the loop ends without 1002.
                if (i == 19) {
                    activity.refreshHandler.sendEmptyMessage(1002);
                }
            }
        }
    }
}
