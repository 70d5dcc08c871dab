/*
 * Operations on one device's disk info: marking it stale and reloading it through the router,
 * optionally with a listener, plus device id and listener management.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.AsyncBaiduRouter;

/**
 * 磁盘操作接口。
 */
public interface IWifiDisk {
    /**
     * In WifiDiskInfo this form registers no listener and only notifies those already registered.
     */
    void diskMayDirty(AsyncBaiduRouter asyncBaiduRouter, String tdServerDomain);
    
    void diskMayDirty(AsyncBaiduRouter asyncBaiduRouter, String tdServerDomain, IDiskListenner listener);
    
    public String getDeviceId();
    public void registListenner(IDiskListenner listenner);
    public void setDeviceId(String deviceId);
    public void unregistListenner(IDiskListenner listenner);
}
