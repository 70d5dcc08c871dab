package com.baidu.vod.ui;

/**
 * A newer app version offered for download.
 */
public class UpgradeInfo {
    public String versionName;

    public String apkURL;
}
