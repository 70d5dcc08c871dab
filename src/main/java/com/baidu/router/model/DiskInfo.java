/*
 * Holds the result of a disk status query: an error code, total and used sizes, and the disk name
 * and path. The fields are public and can be set directly, while the getters only read them back.
 * toString joins every field into one line of text.
 */
package com.baidu.router.model;

public class DiskInfo {

    public static final int DISK_OK = 0; // OK
    public static final int DISK_GET_FAILED = -1; // get disk information fail
    public static final int ERR_NO_DISK = -2; // no disk mounted
    public static final int ERR_NO_DISK_AND_ILLEGAL_UNMOUNT = -3; //error disk and did't legal unmount.

    /**
     * Status code: the constants above give 0 for success and negative values for each kind of
     * failure.
     */
    public int   errorCode;
    public long  totalSize;
    public long  usedSize;
    public String disk;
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
        // Builds "label:value" pairs separated by ", ", so a missing disk starts as "errorCode:-2,
        // ".
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode:").append(errorCode).append(", ");
        sb.append("totlSize:").append(totalSize).append(", ");
        sb.append("usedSize:").append(usedSize).append(", ");
        sb.append("disk: ").append(disk).append(", ");
        sb.append("path: ").append(path);
        return sb.toString();
    }
}
