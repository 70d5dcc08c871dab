/*
 * Runs one service message per task through ParallelAsyncTask and holds queued intents back until
 * every task is done. A static runningCount rises when a task is constructed and falls when one
 * finishes. When it reaches zero, each intent in pendingIntents is removed and restarted with
 * startService, in insertion order.
 */
package com.baidu.vod.service;

import android.content.Intent;
import android.os.Message;

import com.baidu.vod.io.ParallelAsyncTask;
import com.baidu.vod.util.NetDiskLog;

import java.util.Iterator;
import java.util.LinkedHashSet;

class ServiceMessageTask extends ParallelAsyncTask {

    private static int runningCount = 0;

    private static final LinkedHashSet<Intent> pendingIntents = new LinkedHashSet<Intent>();

    private FileSystemService service;

    ServiceMessageTask(FileSystemService service) {
        // The count rises at construction, not at execute, so a task that is created but never run
        // keeps isIdle false.
        runningCount++;
        this.service = service;
    }

    static boolean isIdle() {
        return 0 == runningCount;
    }

    protected Void processMessages(Message... params) {
        service.handleServiceMessage(params[0]);
        return null;
    }

    protected void onTaskFinished(Void result) {
        super.onPostExecute(result);
        runningCount--;
        if (isIdle() && !pendingIntents.isEmpty()) {
            Iterator<Intent> iterator = pendingIntents.iterator();
            while (iterator.hasNext()) {
                Intent intent = iterator.next();
                iterator.remove();
                service.startService(intent);
                NetDiskLog.d("FileSystemService", "执行完所有list任务,执行回调:" + intent);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return processMessages((Message) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskFinished((Void) result);
    }
}
