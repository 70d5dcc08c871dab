/*
 * Groups app-wide helpers: logout and return-to-login flows, size and time formatting, a
 * video-name check, a user-agent string, and access to three values in the private
 * settings_preference SharedPreferences file. logout shuts down routing state and records the
 * manual logout in GlobalConfig. It then signs out the account, closes activities, clears the
 * image caches, resets account info and personal config, and finally starts the login screen.
 * logoutWithoutResetAccount runs only the local clearing steps. The preference setters commit
 * synchronously.
 */
package com.baidu.vod.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.RouteCacheManager;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.activity.Navigate;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.imageloader.ImageLoaderHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodUtils {

    /**
     * (?i) makes the extension case-insensitive and $ anchors it to the end of the name, so
     * "clip.MKV" matches while "clip.mp4.part" does not.
     */
    public static final Pattern VIDEO_PATTERN = Pattern
            .compile("\\.(?i)(flv|mpeg4|mpeg2|3gp|rm|mov|rmvb|mkv" + "|wmv|avi|f4v|mp4|m3u8|m3u|asf|mov"
                    + "|3g2|mj2|mpeg|ts|m4v|webm|swf|dat|divx)$");

    public static final String SETTINGS_PREFERENCE = "settings_preference";
    public static final String CONNECTED_WIFI_SSID = "connected_wifi_ssid";
    public static final String CONNECTED_WIFI_PWD = "connected_wifi_pwd";
    public static final String USE_CPU_DEPENDENT_LIB = "use_cpu_dependent_lib";

    public final static int VERSION = Build.VERSION.SDK_INT;

    /**
     * exceptVideo chooses whether the video page is kept open; both image caches are emptied
     * either way.
     */
    private static void clearAppState(Context context, boolean showLogin, boolean exceptVideo) {
        NetDiskLog.d("VodUtils", "logoutLogic==========================" + exceptVideo);
        if (exceptVideo) {
            BaseActivity.closeApplicationExceptVideoPage();
        } else {
            BaseActivity.closeApplication();
        }
        ImageLoaderHelper.getInstance().clearMemoryCache();
        ImageLoaderHelper.getInstance().clearDiskCache();
    }

    public static void backToLogin(Activity activity, boolean showLogin) {
        if (showLogin) {
            Intent loginIntent = new Intent(activity, Navigate.class);
            // Extras from the activity's current intent are copied, so the login screen receives
            // whatever the caller was started with.
            Intent currentIntent = activity.getIntent();
            if (null != currentIntent) {
                loginIntent.putExtras(currentIntent);
            }
            activity.startActivity(loginIntent);
        }
        NetDiskLog.d("VodUtils", "---------back to login");
    }

    public static long convertBToKB(long sizeByByte) {
        // Adding 512 rounds to the nearest KB: 1535 bytes gives 2047/1024 = 1, and 1536 gives 2. A
        // result of 0, including for 0 bytes, becomes 1.
        long fileSize = (sizeByByte + 512) / 1024;
        if (fileSize == 0) {
            fileSize = 1;
        }
        return fileSize;
    }

    public static int dip2px(Context context, float dipValue) {
        if (context == null) {
            // Without a context, the value is returned unscaled and truncated to int.
            return (int) dipValue;
        }

        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 11 dip at density 1.5 gives 16.5 + 0.5 = 17 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static String formatTime(int totalSeconds) {
        // Negative input is clamped to zero and yields "00:00".
        if (totalSeconds < 0) {
            totalSeconds = 0;
        }

        // Example: 3725 s gives 1 hour with 125 s left, then 2 minutes and 5 seconds, formatted
        // "01:02:05". Below one hour the hours field is dropped, so 125 gives "02:05".
        int hours = totalSeconds / (60 * 60);
        totalSeconds = totalSeconds % (60 * 60);
        int minutes = totalSeconds / 60;

        totalSeconds = totalSeconds % 60;
        int seconds = totalSeconds;

        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String getConnectedWifiPwd(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        return pref.getString(CONNECTED_WIFI_PWD, null);
    }

    public static String getConnectedWifiSsid(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        return pref.getString(CONNECTED_WIFI_SSID, null);
    }

    public static boolean getUseCpuDependentLib(Context context) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        return pref.getBoolean(USE_CPU_DEPENDENT_LIB, false);
    }

    public static String getUserAgent() {
        String agent = "netdisk;" + Common.VERSION_DEFINED + ";" + android.os.Build.MODEL + ";android-android;"
                + android.os.Build.VERSION.RELEASE;
        return agent;
    }

    public static boolean isVideo(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        Matcher m = VIDEO_PATTERN.matcher(name);
        // find with the end anchor checks only the final extension, not the whole name.
        if (m.find()) {
            return true;
        }

        return false;
    }

    public static void logout(Activity activity, boolean showLogin, boolean exceptVideo) {
        // The uid is read here, before resetAccountInfo runs further down.
        RouteCacheManager.getInstance(activity).clearCachedRouterList(AccountUtils.getInstance().getUid());

        AsyncBaiduRouterFactory.getInstance(activity.getApplicationContext()).shutDown(false);

        // The flag is committed before the account is signed out.
        GlobalConfig.putBoolean("has_manual_logouted", true);
        GlobalConfig.commit();
        BDAccountManager.getInstance().logout();
        clearAppState(activity, showLogin, exceptVideo);
        AccountUtils.getInstance().resetAccountInfo(activity);
        PersonalConfig.destroyMyConfig();

        backToLogin(activity, showLogin);
    }

    public static void logoutWithoutResetAccount(Activity activity, boolean showLogin) {
        // Performs the same local clearing as logout, but without the router shutdown, account
        // logout or account reset.
        clearAppState(activity, showLogin, false);
        PersonalConfig.destroyMyConfig();
        if (showLogin) {
            backToLogin(activity, showLogin);
        }
    }

    public static void setConnectedWifiInfo(Context context, String ssid, String password) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putString(CONNECTED_WIFI_SSID, ssid);
        e.putString(CONNECTED_WIFI_PWD, password);
        e.commit();
    }

    public static void setUseCpuDependentLib(Context context, boolean use) {
        SharedPreferences pref = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        e.putBoolean(USE_CPU_DEPENDENT_LIB, use);
        e.commit();
    }

    public static boolean stringIsEmpty(String string) {
        // Unlike the TextUtils.isEmpty call in isVideo, this is a plain null-or-equals check; a
        // string of whitespace counts as non-empty.
        return string == null || string.equals("");
    }
}
