package com.baidu.devicesecurity.activity;

import android.content.Context;
import android.content.ContextWrapper;

import com.baidu.devicesecurity.adapter.DeviceinfoHelper;
import com.baidu.devicesecurity.service.WorkHandler;

/**
 * The security SDK's application context: the device id it reports and the worker that is told
 * of finished uploads.
 */
public class DSApplication extends ContextWrapper {
    private final WorkHandler workHandler = new WorkHandler();

    public DSApplication(Context base) {
        super(base);
    }

    public String getDeviceImei() {
        return DeviceinfoHelper.getInstance(this).getDeviceId();
    }

    public WorkHandler getWorkHandler() {
        return workHandler;
    }
}
