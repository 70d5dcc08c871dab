/*
 * Runs the blocking device-list fetch of a XiaoDuWifi on a separate thread. When a listener was
 * given, it receives the wifi and the resulting list on that same background thread, not on the
 * main thread.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.model.RouterInfo;

import java.util.List;

class DeviceFetchThread extends Thread {
    final XiaoDuWifi wifi;
    private IOnGetDevices listener;

    public DeviceFetchThread(XiaoDuWifi wifi, IOnGetDevices listener) {
        this.wifi = wifi;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        // This blocks on the SDK call and DLNA lookup, which is why it runs inside run() rather
        // than on the caller's thread.
        List<RouterInfo> deviceInfos = wifi.getDevices();
        if (listener != null) {
            listener.onGetDevices(wifi, deviceInfos);
        }
    }
}
