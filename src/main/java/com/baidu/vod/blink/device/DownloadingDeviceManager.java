/*
 * Process-wide manager holding one DownloadFilesImp per device id, at most four at a time, created
 * on demand through forceGetDevice.
 */
package com.baidu.vod.blink.device;

/**
 * 最近下载管理
 * 
 */
public class DownloadingDeviceManager extends DeviceManager<DownloadFilesImp> {
    private DownloadingDeviceManager() {
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DownloadingDeviceManager instance = null;

    public static DownloadingDeviceManager getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // racing threads from both constructing one.
        if (instance == null) {
            synchronized (DownloadingDeviceManager.class) {
                if (instance == null) {
                    instance = new DownloadingDeviceManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected DownloadFilesImp createDevice(String deviceId) {
        return new DownloadFilesImp(deviceId);
    }
}
