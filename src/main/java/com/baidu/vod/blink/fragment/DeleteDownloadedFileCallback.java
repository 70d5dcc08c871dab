/*
 * Router callback for one downloaded-file deletion. On success or error it removes its task from
 * the fragment's runningTasks, and whichever callback leaves that set empty reloads the
 * downloaded-files list.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.vod.blink.model.RunningTask;

class DeleteDownloadedFileCallback extends BaiduRouterAdapter {
    final RunningTask task;
    final AllFileFragment fragment;

    DeleteDownloadedFileCallback(AllFileFragment fragment, RunningTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onDeleteDownloadedFile(boolean result) {
        // The lock keeps one callback's remove and size check from interleaving with another's;
        // the result flag is not read.
        synchronized (fragment.runningTasks) {
            fragment.runningTasks.remove(task);
            if (fragment.runningTasks.size() <= 0) {
                fragment.loadDownloadedFiles();
            }
        }
    }

    @Override
    public void onError(RouterError error) {
        synchronized (fragment.runningTasks) {
            fragment.runningTasks.remove(task);
            if (fragment.runningTasks.size() <= 0) {
                fragment.loadDownloadedFiles();
            }
        }
    }
}
