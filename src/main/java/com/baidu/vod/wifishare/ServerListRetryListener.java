/*
 * Restarts the server search from the retry button. Passing false sends the screen back to the
 * searching spinner.
 */
package com.baidu.vod.wifishare;

import android.view.View;

class ServerListRetryListener implements View.OnClickListener {
    final DLNAServerListActivity activity;

    ServerListRetryListener(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.startSearch(false);
    }
}
