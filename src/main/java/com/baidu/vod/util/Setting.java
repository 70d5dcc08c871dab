package com.baidu.vod.util;

import android.content.Context;

import com.baidu.vod.VodApplication;
import com.baidu.vod.util.config.PersonalConfig;

/**
 * User settings.
 */
public final class Setting {
    private Setting() {
    }

    /** Whether the network error dialog may be shown again (preferences "Setting"). */
    public static void setNetworkExceptionDialogSwitcher(boolean on) {
        VodApplication.getInstance().getSharedPreferences(Common.PREF_SETTINGS, Context.MODE_PRIVATE)
                .edit().putBoolean(Common.NETWORK_EXCEPTION_SWITCHER, on).commit();
    }

    /** Writes the defaults of the wifi-only and album backup switches for a user who has none. */
    public static void initWifiOnlyAndAlbumBackup() {
        String[] keys = {"download_at_wifi", "photo_auto_backup", "video_auto_backup"};
        for (String key : keys) {
            if (PersonalConfig.getString(key, null) == null) {
                PersonalConfig.putBoolean(key, false);
            }
        }
        PersonalConfig.commit();
    }

    /** The download folder: "default_directory", else Common.DEFAULT_FOLDER. */
    public static String getDefaultSaveDir(Context context) {
        return PersonalConfig.getString("default_directory", Common.DEFAULT_FOLDER);
    }

    public static String getDefaultCacheDir(Context context) {
        return getDefaultSaveDir(context) + "/.cache";
    }

    public static String getRandomString() {
        return NetDiskUtils.getRandomString();
    }
}
