package com.baidu.vod.util.config;

/**
 * Static front of the global settings file (GlobalConfigStore).
 */
public final class GlobalConfig {
    private static GlobalConfigStore store;

    private GlobalConfig() {
    }

    private static synchronized GlobalConfigStore store() {
        if (store == null) {
            store = new GlobalConfigStore();
        }
        return store;
    }

    public static void createMyConfig() {
        store();
    }

    public static boolean hasKey(String key) {
        return store().contains(key);
    }

    public static String getString(String key) {
        return store().getString(key);
    }

    public static String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return store().getLong(key, defaultValue);
    }

    public static void putString(String key, String value) {
        store().setString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        store().setBoolean(key, value);
    }

    public static void putLong(String key, long value) {
        store().setLong(key, value);
    }

    public static void remove(String key) {
        store().remove(key);
    }

    public static void commit() {
        store().save();
    }

    /** Saves on a background thread. */
    public static void asyncCommit() {
        new Thread(new GlobalConfigCommitTask()).start();
    }
}
