package com.baidu.vod.ui;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;

/**
 * Hands the result of selecting the router's DLNA server to the download list.
 */
class ServerSelectedCallback implements IDLNAServiceProvider.ISelectServerDeviceCallBack {

    private final DownloadListActivity activity;

    ServerSelectedCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectServerDevice(boolean bSuccess, int errorCode, String msg) {
        activity.onServerSelected(bSuccess, msg);
    }
}
