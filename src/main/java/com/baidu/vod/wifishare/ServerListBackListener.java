/*
 * Finishes DLNAServerListActivity when its title bar back button is tapped. The background
 * executor is then shut down in onDestroy.
 */
package com.baidu.vod.wifishare;

import android.view.View;

class ServerListBackListener implements View.OnClickListener {
    final DLNAServerListActivity activity;

    ServerListBackListener(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.finish();
    }
}
