/*
 * Finds secondary storage through SecondaryStorageReflect, repeating the lookup on every call. Any
 * exception from that lookup is logged and treated as no storage: a null file, a null path, or not
 * available.
 */
package com.baidu.vod.util.storage;

import android.os.Environment;

import com.baidu.vod.pickfile.SecondaryStorageReflect;
import com.baidu.vod.util.NetDiskLog;

import java.io.File;

class YiDeviceStorageManager extends DeviceStorageManager {
    @Override
    public File getSecondaryStorageFile() {
        File file = null;
        try {
            file = SecondaryStorageReflect.getSecondaryExternalStorageDirectory();
        } catch (Exception e) {
            NetDiskLog.e("YiDeviceStorageManager", e.getMessage(), e);
        }
        return file;
    }

    @Override
    public String getSecondaryStoragePath() {
        File file = getSecondaryStorageFile();
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public boolean hasSecondaryStorage() {
        File file = getSecondaryStorageFile();
        // Secondary storage counts only when its absolute path differs from the default storage
        // path, so a lookup that returns the primary directory reports no secondary storage.
        return file != null ? !file.getAbsolutePath().equals(getDefaultStoragePath()) : false;
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        boolean isAvailable = false;
        try {
            String state = SecondaryStorageReflect.getSecondaryExternalStorageState();
            // The state is compared with MEDIA_MOUNTED ignoring case; a null state leaves the
            // storage unavailable.
            if (state != null && Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
                isAvailable = true;
            }
        } catch (Exception e) {
            NetDiskLog.e("YiDeviceStorageManager", e.getMessage(), e);
        }
        return isAvailable;
    }
}
