/*
 * Holds one disk's error code, total and used capacity, name and path in public fields, with
 * getters and a one-line text form for logging.
 */
package com.baidu.vod.blink.model;

/**
 * <p>磁盘的信息实体类</p>
 * <p>存储磁盘信息</p>
 * 
 */
public class DiskInfo {
    /** 错误码 */
    public int errorCode;
    /** 磁盘总容量 */
    public long totalSize;
    /** 已用磁盘容量 */
    public long usedSize;
    /** 磁盘名 */
    public String disk;
    /** 路径 */
    public String path;
    
    public String getDisk() {
        return disk;
    }
    public int getErrorCode() {
        return errorCode;
    }
    public String getPath() {
        return path;
    }
    public long getTotalSize() {
        return totalSize;
    }
    public long getUsedSize() {
        return usedSize;
    }
    
    @Override
    public String toString() {
        // Prints every field as labelled pairs in one line, for example "errorCode:0,
        // totlSize:100, usedSize:40, disk: sda, path: /mnt".
        return "errorCode:" + errorCode + ", totlSize:" + totalSize + ", usedSize:" + usedSize + ", disk: " + disk + ", path: " + path;
    }
    
}
