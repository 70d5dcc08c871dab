/*
 * Secondary storage is fixed at /HWUserData. It is always reported as present, and counts as
 * available only when that directory exists.
 */
package com.baidu.vod.util.storage;

import java.io.File;

class HwDeviceStorageManager extends DeviceStorageManager {
    @Override
    public boolean hasSecondaryStorage() {
        // Always true; callers that need the directory to exist must use
        // isSecondaryStorageAvailable.
        return true;
    }

    @Override
    public File getSecondaryStorageFile() {
        return new File(getSecondaryStoragePath());
    }

    @Override
    public String getSecondaryStoragePath() {
        return "/HWUserData";
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        File secondStorage = getSecondaryStorageFile();
        return secondStorage != null && secondStorage.exists();
    }
}
