package com.baidu.devicesecurity.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;

/**
 * Wipes the device through the device policy service.
 */
public class SecurityDeviceManager {
    private static SecurityDeviceManager instance;
    private final DevicePolicyManager policyManager;

    private SecurityDeviceManager(Context context) {
        policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static synchronized SecurityDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityDeviceManager(context);
        }
        return instance;
    }

    /**
     * @param wipeType 0: the data only; 1: the external storage too
     */
    public void wipeDataLocked(int wipeType) {
        policyManager.wipeData(wipeType == 1 ? DevicePolicyManager.WIPE_EXTERNAL_STORAGE : 0);
    }
}
