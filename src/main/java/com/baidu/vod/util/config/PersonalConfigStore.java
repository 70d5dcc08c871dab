/*
 * Config store writing baidunetdisk.ini. When that file is missing, migration deletes the
 * filelist.db and pimlocaldb.db databases before the base load creates an empty file, so the
 * deletion happens once per fresh file.
 */
package com.baidu.vod.util.config;

import com.baidu.vod.VodApplication;

import java.io.File;

class PersonalConfigStore extends BaseConfigStore {
    private static final String TAG = PersonalConfigStore.class.getSimpleName();

    @Override
    protected String getFileName() {
        return "baidunetdisk.ini";
    }

    @Override
    protected boolean load() {
        // Only delegates to the base load and adds no behaviour of its own.
        return super.load();
    }

    @Override
    protected void migrateOldFiles() {
        File configFile = new File(sharedPrefsDir, getFileName());
        if (!configFile.exists()) {
            configFile = new File(sharedPrefsDir, "baidunetdisk.ini");
            if (configFile.exists()) {
                configFile.delete();
            }
            VodApplication.getInstance().deleteDatabase("filelist.db");
            VodApplication.getInstance().deleteDatabase("pimlocaldb.db");
        }
    }
}
