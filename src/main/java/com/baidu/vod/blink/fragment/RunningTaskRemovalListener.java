package com.baidu.vod.blink.fragment;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.vod.blink.model.RunningTask;

/**
 * 暂停下载任务的回调，所有任务结束后重新加载列表
 * 
 */
class RunningTaskRemovalListener extends BaiduRouterAdapter {
    /**
     * Removes its task from runningTasks on success or on error. The callback that empties
     * runningTasks reloads the files.
     */
    final RunningTask task;
    final DownLoadFileFragment fragment;

    RunningTaskRemovalListener(DownLoadFileFragment fragment, RunningTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onError(RouterError error) {
        synchronized (fragment.runningTasks) {
            fragment.runningTasks.remove(task);
            if (fragment.runningTasks.size() <= 0) {
                fragment.reloadFiles();
            }
        }
    }

    @Override
    public void onStopDownloadingTask(boolean result) {
        // The result is ignored. The lock makes the removal and the empty check one step, so only
        // the last finished task reloads.
        synchronized (fragment.runningTasks) {
            fragment.runningTasks.remove(task);
            if (fragment.runningTasks.size() <= 0) {
                fragment.reloadFiles();
            }
        }
    }
}
