/*
 * Confirm button of the adapter's alert, built for each dialog with the chosen action type, the
 * row's unmount button and the router. Type 0 unmounts the disk; any other type unbinds the
 * router.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.view.View;

import com.baidu.router.model.RouterInfo;
import com.baidu.vod.blink.device.WifiDiskManager;

class DongleConfirmClickListener implements View.OnClickListener {
    final RouterListAdapter adapter;
    final int type;
    final View view;
    final RouterInfo info;
    
    DongleConfirmClickListener(RouterListAdapter ada, int type, View view, RouterInfo info) {
        adapter = ada;
        this.type = type;
        this.view = view;
        this.info = info;
    }
    
    @Override
    public void onClick(final View v) {
        if(type == 0) {

            // Hiding the row's unmount button and setting the disk entry's stat to -2 before
            // sending the request stops the row from offering a second unmount.
            adapter.disableUnMountbtn(view);
            WifiDiskManager.getInstance()
                .changeDiskInfoStat(info.deviceId, -2);
            adapter.dongleAlert.dismiss();
            adapter.unMountDisk(info);
        } else {
            adapter.dongleAlert.dismiss();
            adapter.unBindRouter(info);
            adapter.showProgressDialog(adapter.context
                    .getString(R.string.sharedbutton_unbinding));
        }
    }

}
