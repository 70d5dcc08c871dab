package com.baidu.vod.pickfile;

import android.os.Environment;

import java.io.File;

/**
 * Reads the secondary SD card from the static Environment methods that some vendor systems add.
 * Without them, the lookup throws (NoSuchMethodException).
 */
public final class SecondaryStorageReflect {
    private SecondaryStorageReflect() {
    }

    public static File getSecondaryExternalStorageDirectory() throws Exception {
        return (File) Environment.class.getMethod("getSecondaryExternalStorageDirectory").invoke(null);
    }

    public static String getSecondaryExternalStorageState() throws Exception {
        return (String) Environment.class.getMethod("getSecondaryExternalStorageState").invoke(null);
    }
}
