/*
 * Runs on the activity's background executor. It polls getServerList and posts message 101 with
 * the ids, or 102 when none were found.
 */
package com.baidu.vod.wifishare;

import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;

class ServerSearchTask implements Runnable {
    final DLNAServerListActivity activity;

    ServerSearchTask(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    /** Polls the server list a few times, then reports the result to the handler. */
    @Override // java.lang.Runnable
    public void run() {
        ArrayList<String> serverIds = null;
        // Six attempts, with a 500 ms sleep after each miss including the last. A search that
        // finds nothing therefore takes about 3 seconds before failing.
        int retryCount = 6;
        while (retryCount > 0) {
            try {
                retryCount--;
                serverIds = this.activity.getServerList();
                if (serverIds != null) {
                    if (serverIds.size() != 0) {
                        break;
                    }
                }
                Thread.sleep(500L);
            } catch (Exception e) {
                NetDiskLog.d("DLNAServerListActivity", "Server searh exception");
                break;
            }
        }
        // Null and empty results are both reported as failure.
        if (serverIds == null || serverIds.size() == 0) {
            NetDiskLog.d("DLNAServerListActivity", "Server search fail");
            this.activity.handler.sendEmptyMessage(102);
            return;
        }
        NetDiskLog.d("DLNAServerListActivity", "Server search success");
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 101;
        msg.obj = serverIds;
        this.activity.handler.sendMessage(msg);
    }
}
