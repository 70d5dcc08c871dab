package com.baidu.vod.util.config;

/**
 * Static front of the signed-in user's settings file (PersonalConfigStore). destroyMyConfig drops
 * the loaded settings; the next use (or createMyConfig) loads them again.
 */
public final class PersonalConfig {
    private static PersonalConfigStore store;

    private PersonalConfig() {
    }

    private static synchronized PersonalConfigStore store() {
        if (store == null) {
            store = new PersonalConfigStore();
        }
        return store;
    }

    public static void createMyConfig() {
        store();
    }

    public static synchronized void destroyMyConfig() {
        store = null;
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

    public static int getInt(String key) {
        return store().getInt(key);
    }

    public static int getInt(String key, int defaultValue) {
        return store().getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        return store().getLong(key);
    }

    public static void putString(String key, String value) {
        store().setString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        store().setBoolean(key, value);
    }

    public static void putInt(String key, int value) {
        store().setInt(key, value);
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
}
