package com.baidu.vod.util.network;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the listener that NetWorkMonitorTask tells of the network state, and whether the monitor
 * is running. Nothing in the app creates one yet.
 */
public class NetWorkMonitor {

    public interface NetWorkListener {
        void networkStateChanged(boolean connected, boolean wifi);
    }

    final AtomicBoolean running = new AtomicBoolean(true);

    NetWorkListener listener;
}
