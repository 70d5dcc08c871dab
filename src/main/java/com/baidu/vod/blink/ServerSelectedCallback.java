package com.baidu.vod.blink;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;

/**
 * Hands the result of selecting the device's DLNA server to the download screen.
 */
class ServerSelectedCallback implements IDLNAServiceProvider.ISelectServerDeviceCallBack {

    private final DownLoadActivity activity;

    ServerSelectedCallback(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectServerDevice(boolean bSuccess, int errorCode, String msg) {
        activity.onServerSelected(bSuccess, msg);
    }
}
