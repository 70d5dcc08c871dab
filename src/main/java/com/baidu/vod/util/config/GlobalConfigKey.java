/*
 * String constants used as settings keys; each value is the persisted key, so editing a string
 * orphans entries saved under the old one.
 */
package com.baidu.vod.util.config;

public class GlobalConfigKey {

    public static final String CHANNEL_COPY = "channel_copy";

    // 当WIFI切回WAP，是否允许继续下载
    public static final String IS_DOWNLOAD_FORM_WAP = "IS_DOWNLOAD_FORM_WAP";

    /**
     * 视频播放亮度
     */
    public static final String KEY_SCREEN_BRITNESS = "KEY_SCREEN_BRITNESS";

    public static final String KEY_NEED_TO_SHOW_SWEEP_GUIDE = "KEY_NEED_TO_SHOW_SWEEP_GUIDE";
}
