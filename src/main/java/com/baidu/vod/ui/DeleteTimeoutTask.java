package com.baidu.vod.ui;

/**
 * Ends a deletion batch whose accepts did not all come in time.
 */
class DeleteTimeoutTask implements Runnable {

    private final DownloadListActivity activity;

    DeleteTimeoutTask(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishedDeleteTask(-1);
    }
}
