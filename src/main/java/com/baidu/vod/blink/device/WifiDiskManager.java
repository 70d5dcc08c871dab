/*
 * Process-wide cache of WifiDiskInfo objects for at most four device ids, evicting the least
 * recently used one. forceGetDiskInfo creates and stores an empty entry on a miss.
 * changeDiskInfoStat only touches entries that are already cached.
 */
package com.baidu.vod.blink.device;

import android.support.v4.util.LruCache;

/**
 * 磁盘管理
 * 
 */
public class WifiDiskManager implements IWifiDiskManager {
    private LruCache<String, WifiDiskInfo> diskInfoCache;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile WifiDiskManager instance = null;

    private WifiDiskManager() {
        // Four entries; caching a fifth device drops the least recently used disk info along with
        // its listeners.
        diskInfoCache = new LruCache<String, WifiDiskInfo>(4);
    }

    public static WifiDiskManager getInstance() {
        if (instance == null) {
            synchronized (WifiDiskManager.class) {
                if (instance == null) {
                    instance = new WifiDiskManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void changeDiskInfoStat(String deviceId, int code) {
        // Does nothing when the device is not cached or has been evicted.
        WifiDiskInfo temp = diskInfoCache.get(deviceId);
        if (temp != null) {
            temp.setmEorrcode(code);
        }
    }

    @Override
    public WifiDiskInfo forceGetDiskInfo(String deviceId) {
        WifiDiskInfo wifiDisk = diskInfoCache.get(deviceId);
        if (wifiDisk == null) {
            // A new entry has status NOT_INITIALIZE_DISK_INFO until diskMayDirty loads real data.
            wifiDisk = new WifiDiskInfo(deviceId);
            putDiskInfo(deviceId, wifiDisk);
        }

        return wifiDisk;
    }

    @Override
    public WifiDiskInfo getDiskInfo(String deviceId) {
        return diskInfoCache.get(deviceId);
    }

    @Override
    public WifiDiskInfo putDiskInfo(String deviceId, WifiDiskInfo deviceInfo) {
        return diskInfoCache.put(deviceId, deviceInfo);
    }

    @Override
    public WifiDiskInfo removeDiskInfo(String deviceId) {
        return diskInfoCache.remove(deviceId);
    }
}
