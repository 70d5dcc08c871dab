package com.baidu.vod.ui;

/**
 * Gives joining the dongle and reading its network list 60 s; still connecting after that shows
 * the failure view.
 */
class ConnectMonitorThread extends Thread {
    final DongleToNetActivity activity;

    ConnectMonitorThread(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < 60; i++) {
            if (!activity.connecting || activity.isFinishing()) {
                return;
            }
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (activity.connecting) {
            activity.connecting = false;
            activity.uiHandler.obtainMessage(1005, 0, 0).sendToTarget();
        }
    }
}
