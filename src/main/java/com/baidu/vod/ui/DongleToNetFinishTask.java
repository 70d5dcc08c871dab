package com.baidu.vod.ui;

/**
 * Posted 3 s after a successful provisioning: closes the screen.
 */
class DongleToNetFinishTask implements Runnable {
    final DongleToNetActivity activity;

    DongleToNetFinishTask(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
