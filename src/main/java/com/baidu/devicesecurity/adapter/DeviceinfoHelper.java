/*
 * Creates one shared instance on first use, keeping the application context. It reads the device's
 * Settings.Secure.ANDROID_ID fresh on each call.
 */
package com.baidu.devicesecurity.adapter;

import android.content.Context;
import android.provider.Settings;

/**
 * The id under which this device is known to the security service.
 */
public class DeviceinfoHelper {
    private static DeviceinfoHelper instance;
    private final Context context;

    private DeviceinfoHelper(Context context) {
        // Holding the application context keeps the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceinfoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceinfoHelper(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
