/*
 * Runs on the adapter's handler after a failed unmount and shows the operation-failed, try-later
 * toast.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;

class UnMountErrorRunnable implements Runnable {
    final UnMountDiskCallback callback;

    UnMountErrorRunnable(UnMountDiskCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
        callback.adapter.showMessageToast(
                callback.adapter.context.getString(R.string.toast_operation_fail_try_later));
    }
}
