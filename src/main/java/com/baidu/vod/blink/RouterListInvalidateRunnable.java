/*
 * Redraws the activity's router list view and skips the call while the view is null;
 * RouterStatChangedListener posts it so it runs on the handler's thread.
 */
package com.baidu.vod.blink;

class RouterListInvalidateRunnable implements Runnable {
    private final RouterStatChangedListener statListener;

    RouterListInvalidateRunnable(RouterStatChangedListener statListener) {
        this.statListener = statListener;
    }

    @Override
    public void run() {
        if (statListener.activity.routerListView != null) {
            statListener.activity.routerListView.invalidateViews();
        }
    }
}
