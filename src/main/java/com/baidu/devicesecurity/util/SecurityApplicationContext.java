package com.baidu.devicesecurity.util;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.vod.VodApplication;

/**
 * The security SDK's view of the application, made on first use from the app's context.
 */
public class SecurityApplicationContext {
    private static DSApplication instance;

    public static synchronized DSApplication getApplicationContextInstance() {
        if (instance == null) {
            instance = new DSApplication(VodApplication.getInstance().getApplicationContext());
        }
        return instance;
    }
}
