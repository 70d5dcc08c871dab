/*
 * Builds the upload and feedback URLs by appending a command query to a base, read on each call
 * from the system property, with a fixed default when the property is unset.
 */
package com.baidu.devicesecurity.util;

import android.content.Context;

/**
 * Addresses of the security service; its base is the setting vod.server.devicesecurity.
 */
public class Configuration {
    private static Configuration instance;

    public static synchronized Configuration getInstance(Context context) {
        if (instance == null) {
            instance = new Configuration();
        }
        return instance;
    }

    private String getBase() {
        // The base must end in a slash, because the suffixes start directly with "command".
        return System.getProperty("vod.server.devicesecurity", "http://devicesecurity.example/");
    }

    public String getUploadPrefix() {
        return getBase() + "command?method=upload";
    }

    public String getFeedbackPrefix() {
        return getBase() + "command?method=feedback";
    }
}
