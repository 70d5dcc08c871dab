package com.baidu.vod.ui;

import com.baidu.vod.io.model.filesystem.Version;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * A newer app version offered for download.
 */
public class UpgradeInfo {
    public String versionName;

    public String apkURL;

    /**
     * Reads the upgrade server's answer (a {@link Version} as JSON); null unless it offers a
     * version newer than currentVersion.
     */
    public static UpgradeInfo parse(String result, String currentVersion) {
        Version version;
        try {
            version = new Gson().fromJson(result, Version.class);
        } catch (JsonParseException e) {
            NetDiskLog.w("UpgradeInfo", "bad upgrade answer: " + result);
            return null;
        }
        if (version == null || version.errno != 0 || version.url == null
                || compare(version.version, currentVersion) <= 0) {
            return null;
        }
        UpgradeInfo info = new UpgradeInfo();
        info.versionName = version.version;
        info.apkURL = version.url;
        return info;
    }

    /** Compares dotted version names part by part as numbers. */
    static int compare(String a, String b) {
        String[] left = String.valueOf(a).split("\\.");
        String[] right = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = part(left, i) - part(right, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
