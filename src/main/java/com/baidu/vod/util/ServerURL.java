package com.baidu.vod.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every server address the app uses. Each base address can be replaced with a system property
 * (named beside it) so that a local stand-in server can answer.
 */
public final class ServerURL {

    private ServerURL() {
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Cloud file API, ends with "/" (property vod.server.api). */
    public static String getDefaultHostName() {
        return System.getProperty("vod.server.api", "http://pcs.example/rest/");
    }

    /** Share list API, ends with "/" (property vod.server.share). */
    public static String getShareDefaultHostName() {
        return System.getProperty("vod.server.share", "http://pcs.example/share/");
    }

    /** Format: file id, stream type, extra query text. */
    public static String getVideoPlayerSubUrl() {
        return getDefaultHostName() + "video/subtitle?fid=%s&type=%s%s";
    }

    public static String getVideoPlayDetailUrl(String originUrl) {
        return getDefaultHostName() + "video/playdetail?url=" + encode(originUrl);
    }

    /** Format: encoded path, size ("c72_u72") (property vod.server.thumbnail). */
    public static String getThumbnailUrl() {
        return System.getProperty("vod.server.thumbnail", "http://pcs.baidu.com/")
                + "thumbnail?path=%s&size=%s";
    }

    /** Property vod.server.upgrade. */
    public static String getUpgradeUrl(String devId, String packageName, String version, int type) {
        return System.getProperty("vod.server.upgrade", "http://upgrade.example/")
                + "upgrade?devid=" + encode(devId) + "&package=" + encode(packageName)
                + "&version=" + encode(version) + "&type=" + type;
    }

    /** Property vod.server.statistics. */
    public static String getUpdateStatisticsUrl() {
        return System.getProperty("vod.server.statistics", "http://statistics.example/")
                + "netdisk/upload";
    }

    /** Appended as it is to every API query. */
    public static String getCuid() {
        return "&cuid=" + encode(Common.UID);
    }

    /** Path part of the page the third-party sign-in ends on. */
    public static String getAuthcallback() {
        return "account/authcallback";
    }

    /** Format: sign-in platform. */
    public static String getCloudloginUrl() {
        return getDefaultHostName() + "account/cloudlogin?platform=%d";
    }

    /** 0 = online (property vod.running.env). */
    public static int getRunningEnv() {
        return Integer.getInteger("vod.running.env", 0);
    }

    public static String getPassportTPL() {
        return System.getProperty("vod.passport.tpl", "YOUR_PASSPORT_TPL");
    }

    public static String getPassportAppId() {
        return System.getProperty("vod.passport.appid", "YOUR_PASSPORT_APPID");
    }

    public static String getPassportKey() {
        return System.getProperty("vod.passport.key", "YOUR_PASSPORT_KEY");
    }
}
