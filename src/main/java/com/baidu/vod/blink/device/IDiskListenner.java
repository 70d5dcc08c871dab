/*
 * Receives disk info; the flag is true before a reload and false after fresh data arrives.
 */
package com.baidu.vod.blink.device;

public interface IDiskListenner {
    void onDiskInfoArrive(IVirtualWifi virtualWifi, WifiDiskInfo diskInfo, boolean fromDirty);
}
