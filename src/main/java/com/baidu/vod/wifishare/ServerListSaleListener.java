/*
 * Opens a fixed web page with ACTION_VIEW when the sale button is tapped, letting the system
 * choose the app that shows it.
 */
package com.baidu.vod.wifishare;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ServerListSaleListener implements View.OnClickListener {
    final DLNAServerListActivity activity;

    ServerListSaleListener(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        Uri uri = Uri.parse("http://portable-wifi.example/sale");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // Started from the activity itself, so the new page opens on top of this screen's task.
        this.activity.startActivity(intent);
    }
}
