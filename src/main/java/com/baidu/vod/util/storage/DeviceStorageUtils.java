/*
 * Static helpers that check whether external storage is mounted and whether it has room for a
 * given number of bytes plus the NetDiskUtils.MIN_SDCARD_SIZE reserve. Free space is the StatFs
 * available block count times the block size, and a StatFs failure yields false.
 */
package com.baidu.vod.util.storage;

import android.os.Environment;
import android.os.StatFs;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;

public class DeviceStorageUtils {

    /**
     * Returns an empty string rather than null when storage is not mounted.
     */
    public static String getSDPath() {
        return isSDCardExists() ? Environment.getExternalStorageDirectory().toString() : "";
    }

    public static boolean isSDCardEnough() {
        // A length of zero means only the reserve has to fit.
        return isSDCardEnough(0);
    }

    /**
     * 判断sdcard空间是否足够
     */
    public static boolean isSDCardEnough(long length) {
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            String sdRoot = Environment.getExternalStorageDirectory().getPath();
            return isStorageEnough(length, sdRoot);
        }
        return false;
    }

    /**
     * 判断sdcard空间是否足够
     */
    public static boolean isStorageEnough(long length, String sdRoot) {
        // Stays false if StatFs throws, for example on a path it rejects.
        boolean enough = false;
        try {
            StatFs stat = new StatFs(sdRoot);
            long blockSize = stat.getBlockSize();
            NetDiskLog.d("DeviceStorageUtils", "isStorageEnough blockSize = " + blockSize);
            long blocks = stat.getAvailableBlocks();
            NetDiskLog.d("DeviceStorageUtils", "isStorageEnough blocks = " + blocks);
            // Example: 1000 available blocks of 4096 bytes give 4,096,000 bytes free.
            long availableSpare = blocks * blockSize;
            NetDiskLog.d("DeviceStorageUtils", "isStorageEnough availableSpare = " + availableSpare);
            // Inclusive test, so free space exactly equal to length plus the reserve counts as
            // enough.
            enough = ((length + NetDiskUtils.MIN_SDCARD_SIZE) <= availableSpare);
        } catch (IllegalArgumentException ex) {
            NetDiskLog.e("DeviceStorageUtils", "isStorageEnough " + ex.getMessage(), ex);
        } catch (NullPointerException ex) {
            NetDiskLog.e("DeviceStorageUtils", "isStorageEnough " + ex.getMessage(), ex);
        }
        return enough;
    }

    public static boolean isSDCardExists() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
