/*
 * Holds used and total disk space, status code, disk, path and last update time for one device,
 * and reloads them through the router. diskMayDirty registers an optional listener, tells every
 * listener the data is stale, then asks the router for fresh info. DiskInfoCallback feeds the
 * answer back through set, which stores it, stamps the time and notifies listeners again with the
 * dirty flag cleared. Until the first answer arrives, both sizes are -1 and the status is
 * NOT_INITIALIZE_DISK_INFO.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.model.DiskInfo;
import com.baidu.vod.util.Assert;

import java.util.ArrayList;

/**
 * 磁盘空间信息相关的逻辑
 */
public class WifiDiskInfo implements IWifiDisk {
    /**
     * Status codes; only SUCCESS makes isValidate return true.
     */
    public static final int UNKNOWN_ERROR = -4;
    public static final int NO_DISK_AND_FUCKING_OUT = -3;
    public static final int NO_DISK = -2;
    public static final int GET_DISK_FAILED = -1;
    public static final int SUCCESS = 0;
    /**
     * A positive value distinct from the router codes, marking info that has never been loaded.
     */
    public static final int NOT_INITIALIZE_DISK_INFO = 1000;

    /**
     * Marks a size that has not been loaded yet.
     */
    public static final long INVALIDATE_SIZE = -1L;
    public static final int INVALIDATE_LATEST_TIMESTAMP = -1;
    
    /**
     * Survives reloads; listeners stay registered until unregistListenner is called.
     */
    private ArrayList<IDiskListenner> listeners;
    // 设备id
    String deviceId;
    // 已使用空间
    private long usedSize;
    // 设备总空间
    private long totalSize;
    // 状态码
    private int status;
    private String disk;
    private String path;
    /**
     * Milliseconds from System.currentTimeMillis at the last update, or -1 before the first one.
     */
    private long latestTimeStamp;

    public WifiDiskInfo(String deviceId) {
        usedSize = INVALIDATE_SIZE;
        totalSize = INVALIDATE_SIZE;
        status = NOT_INITIALIZE_DISK_INFO;
        disk = "";
        path = "";
        latestTimeStamp = INVALIDATE_LATEST_TIMESTAMP;
        listeners = new ArrayList<IDiskListenner>();
        this.deviceId = deviceId;
    }

    /**
     * Passing null means no listener is added, since registListenner ignores null.
     */
    public void diskMayDirty(AsyncBaiduRouter asyncBaiduRouter, String tdServerDomain) {
        diskMayDirty(asyncBaiduRouter, tdServerDomain, null);
    }
    
    /**
     * Asynchronous: the answer comes back later through DiskInfoCallback, which calls set.
     */
    private void loadDiskInfo(AsyncBaiduRouter asyncBaiduRouter,  String tdServerDomain){
        asyncBaiduRouter.getDiskInfo(deviceId, tdServerDomain, new DiskInfoCallback(this));
    }
    
    /**
     * 更新磁盘空间
     * @param asyncBaiduRouter
     * @param tdServerDomain
     * @param listener
     */
    public synchronized void diskMayDirty(AsyncBaiduRouter asyncBaiduRouter, String tdServerDomain, IDiskListenner listener) {
        // Registering before notifying lets the new listener receive both the stale signal and the
        // later fresh data.
        registListenner(listener);
        // 通知订阅者磁盘信息脏
        notifyListeners(true);
        // 加载最新的磁盘信息
        loadDiskInfo(asyncBaiduRouter,  tdServerDomain);
    }

    /**
     * The status is the router's error code, so isValidate becomes true only when the router
     * reports 0.
     */
    private synchronized void updateDiskInfo(String deviceId, int status, long used, long total, String disk, String path) {
        this.usedSize = used;
        this.totalSize = total;
        this.deviceId = deviceId;
        this.disk = disk;
        this.path = path;
        this.status = status;
        this.latestTimeStamp = System.currentTimeMillis();

        Assert.assertTrue(used <= total, "used:" + used + ", total: " + total);

        // Listeners are called while this object's lock is held.
        notifyListeners(false);
    }

    /**
     * Passes null as the IVirtualWifi argument; not synchronized itself, but both callers hold the
     * lock.
     */
    private void notifyListeners(boolean isDirty) {
        for (IDiskListenner listenner : listeners) {
            listenner.onDiskInfoArrive(null, this, isDirty);
        }
    }

    @Override
    public synchronized String getDeviceId() {
        return deviceId;
    }

    public synchronized String getDisk() {
        return disk;
    }

    public synchronized String getPath() {
        return path;
    }

    public synchronized int getStatus() {
        return status;
    }

    public synchronized long getTotalSize() {
        return totalSize;
    }

    public synchronized long getUsedSize() {
        return usedSize;
    }

    public synchronized boolean isValidate() {
        return status == SUCCESS;
    }

    @Override
    public synchronized void registListenner(IDiskListenner listenner) {
        if (listenner != null && !listeners.contains(listenner))
            listeners.add(listenner);
    }

    /**
     * 根据disk信息，更新相关的DiskInfo字段
     * @param deviceId 
     * @param info
     */
    public void set(String deviceId, DiskInfo info) {
        // Copies the router's fields and error code through updateDiskInfo, which also notifies
        // listeners.
        updateDiskInfo(deviceId, info.getErrorCode(), info.getUsedSize(), info.getTotalSize(), info.getDisk(), info.getPath());
    }

    @Override
    public synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Maps false to UNKNOWN_ERROR (-4), so the more specific failure codes are lost.
     */
    public synchronized void setIsValidate(boolean isValidate) {
        if (!isValidate) {
            status = UNKNOWN_ERROR;
        } else {
            status = SUCCESS;
        }
    }

    /**
     * Overwrites the status without notifying listeners or touching the timestamp;
     * WifiDiskManager.changeDiskInfoStat uses this.
     */
    public synchronized void setmEorrcode(int mEorrcode) {
        this.status = mEorrcode;
    }

    public synchronized long getmLatestTimeStamp() {
        return latestTimeStamp;
    }

    @Override
    public String toString() {
        // The validate label shows the raw status code, not a boolean.
        return "{validate:" + status + ", usedSize:" + usedSize + ", totalSize=" + totalSize + ", deviceId:" + deviceId + "}";
    }

    @Override
    public synchronized void unregistListenner(IDiskListenner listenner) {
        listeners.remove(listenner);
    }
}
