/*
 * Config store writing globalbaidunetdisk.ini. When that file is missing, migration deletes
 * baidunetdisk.ini, the file PersonalConfigStore uses, and the yidisk.db database; the base load
 * then creates the file, so this cleanup runs only once.
 */
package com.baidu.vod.util.config;

import com.baidu.vod.VodApplication;

import java.io.File;
import java.util.Properties;

class GlobalConfigStore extends BaseConfigStore {
    private static final String TAG2 = GlobalConfigStore.class.getSimpleName();
    protected Properties properties2 = new Properties();

    @Override
    protected String getFileName() {
        return "globalbaidunetdisk.ini";
    }

    @Override
    protected void migrateOldFiles() {
        File configFile = new File(sharedPrefsDir, getFileName());
        if (!configFile.exists()) {
            configFile = new File(sharedPrefsDir, "baidunetdisk.ini");
            if (configFile.exists()) {
                configFile.delete();
            }
            VodApplication.getInstance().deleteDatabase("yidisk.db");
        }
    }
}
