/*
 * Chooses which DeviceStorageManager subclass to return. A Baidu account selects the Yi manager; a
 * u8800 model whose /HWUserData exists selects the Hw manager; anything else gets the default
 * manager. The chosen instances are cached in static fields and reused until
 * recreateStorageManager clears them.
 */
package com.baidu.vod.util.storage;

import android.os.Build;

import com.baidu.account.AccountProxy;
import com.baidu.vod.VodApplication;

class DeviceStorageManagerFactory {
    private static final String deviceModel = Build.MODEL.toLowerCase();
    private static DefaultDeviceStorageManager defaultStorage = null;
    private static YiDeviceStorageManager yiStorage = null;
    private static HwDeviceStorageManager hwStorage = null;
    /**
     * Null means the account has not been queried yet. The cached answer lives as long as this
     * factory, and recreateStorageManager does not reset it.
     */
    private Boolean baiduAccountCache = null;

    private boolean isBaiduAccountLoggedIn() {
        if (baiduAccountCache == null) {
            AccountProxy accountProxy = new AccountProxy(VodApplication.getInstance());
            baiduAccountCache = accountProxy.hasBaiduAccount();
        }
        return baiduAccountCache;
    }

    /**
     * Builds a throwaway Hw manager just to test whether its directory exists; this runs on each
     * selection made without an account.
     */
    private boolean isU8800WithSecondaryStorage() {
        return deviceModel != null && deviceModel.equals("u8800")
                && (new HwDeviceStorageManager()).isSecondaryStorageAvailable();
    }

    DeviceStorageManager selectStorageManager() {
        if (isBaiduAccountLoggedIn()) {
            if (yiStorage == null) {
                yiStorage = new YiDeviceStorageManager();
            }
            return yiStorage;
        } else if (isU8800WithSecondaryStorage()) {
            if (hwStorage == null) {
                hwStorage = new HwDeviceStorageManager();
            }
            return hwStorage;
        } else {
            if (defaultStorage == null) {
                defaultStorage = new DefaultDeviceStorageManager();
            }
            return defaultStorage;
        }
    }

    /**
     * Clears all three cached managers, so the next selection constructs a fresh instance of
     * whichever type the checks choose.
     */
    DeviceStorageManager recreateStorageManager() {
        defaultStorage = null;
        yiStorage = null;
        hwStorage = null;
        return selectStorageManager();
    }
}
