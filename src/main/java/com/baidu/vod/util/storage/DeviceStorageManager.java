/*
 * Abstract view of device storage. The default storage is Environment's external storage
 * directory, and each subclass supplies how secondary storage is found. The static methods lazily
 * create one shared DeviceStorageManagerFactory under double-checked locking and delegate to it,
 * so callers get a concrete manager without naming a subclass. Path checks are plain string prefix
 * tests against a storage root that is forced to end in a slash.
 */
package com.baidu.vod.util.storage;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public abstract class DeviceStorageManager {
    public static final String ROOT = "/";
    public static final String MYNETDISK_ROOT = "/";
    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed factory.
     */
    private static volatile DeviceStorageManagerFactory factory = null;

    public static DeviceStorageManager createDevicesStorageManager() {
        if (factory == null) {
            synchronized (DeviceStorageManager.class) {
                if (factory == null) {
                    factory = new DeviceStorageManagerFactory();
                    return factory.selectStorageManager();
                }
            }
        }
        return factory.selectStorageManager();
    }

    /**
     * Same lazy factory setup as createDevicesStorageManager, but the cached managers are
     * discarded before one is selected.
     */
    public static DeviceStorageManager recreateDevicesStorageManager() {
        if (factory == null) {
            synchronized (DeviceStorageManager.class) {
                if (factory == null) {
                    factory = new DeviceStorageManagerFactory();
                    return factory.recreateStorageManager();
                }
            }
        }
        return factory.recreateStorageManager();
    }

    public abstract boolean hasSecondaryStorage();

    public abstract File getSecondaryStorageFile();

    public abstract String getSecondaryStoragePath();

    public abstract boolean isSecondaryStorageAvailable();

    public boolean hasDefaultStorage() {
        return getDefaultStorageFile() != null;
    }

    public File getDefaultStorageFile() {
        return Environment.getExternalStorageDirectory();
    }

    public String getDefaultStoragePath() {
        File defaultFile = getDefaultStorageFile();
        return defaultFile != null ? defaultFile.getAbsolutePath() : null;
    }

    /**
     * Example: a secondary path "/HWUserData" becomes "/HWUserData/", so "/HWUserData/a.mp4"
     * matches, while "/HWUserDataX/a" and "/HWUserData" itself do not.
     */
    public boolean isInSecondaryStorage(String path) {
        if (!hasSecondaryStorage() || path == null) {
            return false;
        }
        String secondaryPath = getSecondaryStoragePath();
        if (!TextUtils.isEmpty(secondaryPath)) {
            // Appending the separator stops sibling directories that share a name prefix from
            // counting as inside this storage.
            if (!secondaryPath.endsWith(ROOT)) {
                secondaryPath = secondaryPath + ROOT;
            }
            return path.startsWith(secondaryPath);
        }
        return false;
    }

    public boolean isInDefaultStorage(String path) {
        if (!hasDefaultStorage() || path == null) {
            return false;
        }
        String defaultPath = getDefaultStoragePath();
        if (TextUtils.isEmpty(defaultPath)) {
            return false;
        } else {
            if (!defaultPath.endsWith(ROOT)) {
                defaultPath = defaultPath + ROOT;
            }
            return path.startsWith(defaultPath);
        }
    }

    /**
     * Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports the default storage
     * as unavailable.
     */
    public boolean isDefaultStorageAvailable() {
        java.lang.String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}
