/*
 * Key-value settings store backed by a java.util.Properties file in the app's shared_prefs
 * directory, with the file name supplied by each subclass. Construction loads the file after
 * letting the subclass migrate old files, and every typed getter goes through getString, which
 * reloads while the map is empty and parses either the stored text or the default. Setters change
 * only memory; nothing reaches disk until save rewrites the whole file.
 */
package com.baidu.vod.util.config;

import com.baidu.vod.VodApplication;
import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

abstract class BaseConfigStore {
    private static final String TAG = BaseConfigStore.class.getSimpleName();
    protected final String sharedPrefsDir = VodApplication.getInstance().getApplicationInfo().dataDir + "/shared_prefs/";
    protected Properties properties = new Properties();

    /**
     * Calls getFileName and migrateOldFiles from the base constructor, before subclass field
     * initializers run, so those overrides must not depend on subclass instance fields.
     */
    public BaseConfigStore() {
        load();
    }

    protected abstract String getFileName();

    /**
     * parseBoolean yields true only for "true", ignoring case; any other stored text reads as
     * false.
     */
    public boolean getBoolean(String name, boolean defaultValue) {
        return Boolean.parseBoolean(getString(name, String.valueOf(defaultValue)));
    }

    protected abstract void migrateOldFiles();

    public int getInt(String name) {
        return getInt(name, -1);
    }

    public boolean getBoolean(String name) {
        return getBoolean(name, false);
    }

    /**
     * 加载配置文件
     *
     * @return 是否加载成功
     */
    protected boolean load() {
        // The file is read only while the map is empty; if it holds no entries, every getString
        // call repeats this read and the migration.
        if (properties == null || properties.size() == 0) {
            FileInputStream input = null;
            try {
                File path = new File(sharedPrefsDir);
                if (!path.exists()) {
                    path.mkdirs();
                }

                NetDiskLog.v(TAG, "config name=" + getFileName());
                File configFile = new File(sharedPrefsDir, getFileName());

                // 迁移老文件
                migrateOldFiles();

                // 如果不存在则创建
                if (!configFile.exists()) {
                    // Creating an empty file here means the next load finds it, so migrations that
                    // trigger on a missing file run only once.
                    configFile.createNewFile();
                }
                input = new FileInputStream(configFile);
                properties.load(input);
                return true;
            } catch (FileNotFoundException e) {
                NetDiskLog.e(TAG, "", e);
            } catch (IOException e) {
                NetDiskLog.e(TAG, "", e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        NetDiskLog.e(TAG, "", e);
                    }
                }
            }
            return false;
        }
        return true;
    }

    public String getString(String name) {
        return getString(name, "");
    }

    public float getFloat(String name) {
        return getFloat(name, 0);
    }

    public float getFloat(String name, float defaultValue) {
        return Float.parseFloat(getString(name, String.valueOf(defaultValue)));
    }

    public long getLong(String name) {
        return getLong(name, -1);
    }

    /**
     * 保存
     */
    public void save() {
        String fileName = getFileName();
        FileOutputStream output = null;
        try {
            // This lock serializes only concurrent saves; the stream truncates the file and writes
            // every current entry.
            synchronized (properties) {
                output = new FileOutputStream(sharedPrefsDir + fileName);
                properties.store(output, "");
            }
        } catch (FileNotFoundException e) {
            NetDiskLog.e(TAG, "", e);
        } catch (IOException e) {
            NetDiskLog.e(TAG, "", e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    NetDiskLog.e(TAG, "", e);
                }
            }
        }
    }

    public void setFloat(String name, Float value) {
        setString(name, String.valueOf(value));
    }

    public int getInt(String name, Integer defaultValue) {
        // The default only covers a missing key, e.g. an absent key with default -1 parses "-1";
        // stored text that isn't a valid int throws NumberFormatException.
        return Integer.parseInt(getString(name, String.valueOf(defaultValue)));
    }

    public void setInt(String name, Integer value) {
        setString(name, String.valueOf(value));
    }

    public long getLong(String name, long defaultValue) {
        return Long.parseLong(getString(name, String.valueOf(defaultValue)));
    }

    public void setLong(String name, long value) {
        setString(name, String.valueOf(value));
    }

    public boolean contains(String key) {
        return properties != null && key != null ? properties.containsKey(key) : false;
    }

    public void remove(String key) {
        properties.remove(key);
    }

    public void setString(String name, String value) {
        // A null value is ignored and any old entry kept, because Properties cannot hold null.
        if (value != null) {
            properties.put(name, value);
        }
    }

    public void setBoolean(String name, boolean value) {
        setString(name, String.valueOf(value));
    }

    public String getString(String name, String defaultValue) {
        // load returns false only when the map is empty and the file could not be read, so the
        // default is then the only possible answer.
        if (load()) {
            return properties.getProperty(name, defaultValue);
        }
        return defaultValue;
    }
}
