/*
 * Sets saleLoadPending and puts the activity into view state 5, the same two steps the web view
 * client takes on an error.
 */
package com.baidu.vod.blink;

class RouterListErrorRunnable implements Runnable {
    private final RouterListActivity activity;

    RouterListErrorRunnable(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saleLoadPending = true;
        activity.updateViewForState(5);

    }
}
