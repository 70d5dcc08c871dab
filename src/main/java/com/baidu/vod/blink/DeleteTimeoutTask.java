package com.baidu.vod.blink;

/**
 * Ends a deletion batch whose accepts did not all come in time.
 */
class DeleteTimeoutTask implements Runnable {

    private final DownLoadActivity activity;

    DeleteTimeoutTask(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishedDeleteTask(-1);
    }
}
