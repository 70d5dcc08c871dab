/*
 * Stand-in for the device-security (anti-theft) SDK's entry point, which can't be had here. The
 * find-me function is never switched on on this machine, so stopping it always succeeds.
 */
package com.baidu.devicesecurity.activity;

import android.content.Context;

import com.baidu.devicesecurity.service.WorkHandler;

public class DeviceSecurity {
    private static final DeviceSecurity INSTANCE = new DeviceSecurity();

    public static DeviceSecurity getInstance() {
        return INSTANCE;
    }

    public void stopFindMe(Context context, WorkHandler.UnBindServerCallback callback) {
        callback.onFinish(true);
    }
}
