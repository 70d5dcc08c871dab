/*
 * Decides what tapping a router row does from the router's connection state and type and from the
 * activity's entryMode.
 */
package com.baidu.vod.blink;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.router.model.RouterInfo;

class RouterListItemClickListener implements AdapterView.OnItemClickListener {
    private final RouterListActivity activity;

    RouterListItemClickListener(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position, long id) {
        RouterInfo routerInfo = activity.adapter.getItem(position);
        // A type 1 router that is not connected only shows a toast; every other router goes on to
        // the entry-mode switch.
        if (!routerInfo.isConnected && (routerInfo.type == 1)) {
            activity.showToast();
        } else {
            // Mode 0 calls goBindedDevice with name and id for type 0, or goDownloadInfo with 0
            // for any other type. Mode 1 adds a download task to the router; any other mode does
            // nothing.
            switch (activity.entryMode) {
                case 0:
                    if (routerInfo.type == 0) {
                        activity.goBindedDevice(routerInfo.deviceName, routerInfo.deviceId);
                    }
                    else {
                        activity.goDownloadInfo(routerInfo, 0);
                    }
                    break;
                case 1:
                    activity.addDownTaskToRouter(routerInfo);
                    break;
                default:
                    break;
            }

        }
    }
}
