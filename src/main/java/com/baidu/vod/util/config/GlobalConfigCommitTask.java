/*
 * Runnable that lowers its thread to the lowest priority, then calls GlobalConfig.commit().
 */
package com.baidu.vod.util.config;

import android.os.Process;

final class GlobalConfigCommitTask implements Runnable {
    @Override
    public void run() {
        // 设置线程为最低优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        GlobalConfig.commit();
    }
}
