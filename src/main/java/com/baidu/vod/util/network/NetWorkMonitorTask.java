/*
 * Logs the current connection and Wi-Fi state and passes both to the monitor's listener, if one is
 * set, with the monitor's running flag cleared while the callback runs.
 */
package com.baidu.vod.util.network;

import com.baidu.vod.util.NetDiskLog;

class NetWorkMonitorTask implements Runnable {
    final NetWorkMonitor monitor;

    NetWorkMonitorTask(NetWorkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.running.set(false);
        NetDiskLog.d("NetWorkMonitor",
                "isConnected=" + ConnectivityState.isConnected() + " isWifi=" +
                ConnectivityState.isWifi());
        if (null != monitor.listener) {
            monitor.listener.networkStateChanged(
                    ConnectivityState.isConnected(), ConnectivityState.isWifi());
        }
        monitor.running.set(true);
    }
}
