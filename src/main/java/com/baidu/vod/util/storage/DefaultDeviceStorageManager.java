package com.baidu.vod.util.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Secondary storage is the first volume named by the SECONDARY_STORAGE environment variable, if
 * any.
 */
class DefaultDeviceStorageManager extends DeviceStorageManager {
    @Override
    public File getSecondaryStorageFile() {
        String paths = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        return new File(paths.split(File.pathSeparator)[0]);
    }

    @Override
    public String getSecondaryStoragePath() {
        File file = getSecondaryStorageFile();
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public boolean hasSecondaryStorage() {
        File file = getSecondaryStorageFile();
        return file != null && !file.getAbsolutePath().equals(getDefaultStoragePath());
    }

    @Override
    public boolean isSecondaryStorageAvailable() {
        File file = getSecondaryStorageFile();
        return file != null && file.isDirectory()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(file));
    }
}
