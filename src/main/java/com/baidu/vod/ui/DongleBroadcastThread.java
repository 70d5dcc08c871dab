/*
 * Background step of the dongle search: after a 1 s pause it calls broadCast on the activity's
 * HTTP thread with the text and 5, waits 2 s, then posts message 1005.
 */
package com.baidu.vod.ui;

class DongleBroadcastThread extends Thread {
    final SearchDongleActivity activity;

    final String text;

    DongleBroadcastThread(SearchDongleActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        try {
            sleep(1000);
            activity.httpThread.broadCast(text, 5);
            sleep(2000);
        } catch (Exception e) {
        }
        // Sent outside the try, so 1005 is posted even if a sleep or the broadcast throws.
        activity.refreshHandler.sendEmptyMessage(1005);
    }
}
