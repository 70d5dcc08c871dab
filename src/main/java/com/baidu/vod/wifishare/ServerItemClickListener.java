/*
 * Passes the tapped server row's position to DLNAServerListActivity.openServer. openServer ignores
 * positions outside its server id list and otherwise opens that server's file list.
 */
package com.baidu.vod.wifishare;

import android.view.View;
import android.widget.AdapterView;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final DLNAServerListActivity activity;

    ServerItemClickListener(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.openServer(position);
    }
}
