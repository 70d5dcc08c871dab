/*
 * Item click handler for the router list. It reads the RouterInfo at the clicked position, shows a
 * toast if that router is not connected, and otherwise passes its deviceId and deviceName on.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.router.model.RouterInfo;

// 路由项单击监听器，路由未连接时提示，否则显示该路由的下载列表
class RouterItemClickListener implements AdapterView.OnItemClickListener {
    final RouterListFragment fragment;

    RouterItemClickListener(RouterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        RouterInfo rInfo = fragment.adapter.getItem(position);
        if (!rInfo.isConnected) {
            fragment.showToast();
        } else {
            // With no downloadListCallBack set, a click on a connected router does nothing.
            if (fragment.downloadListCallBack != null) {
                fragment.downloadListCallBack.showDownloadList(rInfo.deviceId,
                        rInfo.deviceName);
            }
        }
    }
}
