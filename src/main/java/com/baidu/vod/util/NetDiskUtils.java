/*
 * Static helpers shared across the app, grouped around two preference stores: GlobalConfig holds
 * device-wide keys (stored version names, update-check time, activation and one-time flags), while
 * PersonalConfig holds per-account keys that logout destroys. Install and upgrade detection
 * compares the version name stored under "apk_version" or "apk_version_2" with the installed
 * package's trimmed version name, runs a caller's task, then records the current name. File-type
 * checks test a name's extension against case-insensitive regexes. The remaining helpers cover
 * login teardown, download-folder setup, date strings, version comparison, MD5 and hex, and
 * thumbnail loading through ImageLoaderHelper. Every write to a store is followed by commit().
 */
package com.baidu.vod.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.devicesecurity.activity.DeviceSecurity;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.io.model.filesystem.FileDiffOperator;
import com.baidu.vod.provider.FileSystemContract$Files;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.encryption.CryptHelper;
import com.baidu.vod.util.imageloader.ImageLoaderHelper;
import com.baidu.vod.util.imageloader.ThumbnailSizeType;
import com.baidu.vod.util.network.ConnectivityState;
import com.baidu.vod.util.storage.DeviceStorageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class NetDiskUtils {

    /**
     * Each pattern matches only an extension at the very end of a name, and the methods use
     * find(). The (?i) after the literal dot makes the extension case-insensitive, so "clip.MP4"
     * and "a.Jpg" both match.
     */
    public static final Pattern IMAGE_PATTERN = Pattern.compile(
            "\\.(?i)(png|jpeg|jpg|gif|bmp|cur|svg|svgz|tif|tiff|ico|jpe)$");

    public static final Pattern VIDEO_PATTERN = Pattern
            .compile("\\.(?i)(flv|mpeg4|mpeg2|3gp|rm|mov|rmvb|mkv|wmv|avi|f4v|mp4|m3u8|m3u|asf|mov|3g2|mj2|mpeg|ts|m4v|webm|swf|dat|divx)$");

    public static final Pattern MUSIC_PATTERN = Pattern.compile("\\.(?i)(aac|mp3|wma|wav|mid|amr|asf|asx)$");

    public static final Pattern ZIP_PATTERN =
            Pattern.compile("\\.(?i)(zip|rar|7z|gz|tar)$");

    /**
     * A subset of ZIP_PATTERN, for callers that handle only these two archive kinds.
     */
    public static final Pattern ZIP_OR_RAR_PATTERN =
            Pattern.compile("\\.(?i)(zip|rar)$");

    public static final Pattern DOC_PATTERN =
            Pattern
                    .compile("\\.(?i)(doc|docx|xls|xlsx|ppt|pptx|xlt|xltx|pdf|dot|dotx|txt|ods|xhtml|rtf|ots|odm|odt|html)$");

    public static final Pattern WORD_PATTERN =
            Pattern.compile("\\.(?i)(doc|docx|dot|dotx|ods|rtf|ots|odm|odt)$");

    /**
     * Overlaps WORD_PATTERN on ots, odm and odt, and HTML_PATTERN on html, so one name such as
     * "a.odt" can match more than one category.
     */
    public static final Pattern EXCLE_PATTERN =
            Pattern.compile("\\.(?i)(xls|xlsx|xlt|xltx|ots|odm|odt|html)$");

    public static final Pattern PPT_PATTERN =
            Pattern.compile("\\.(?i)(ppt|pptx)$");

    public static final Pattern HTML_PATTERN =
            Pattern.compile("\\.(?i)(html|htm|xhtml)$");

    public static final Pattern PDF_PATTERN =
            Pattern.compile("\\.(?i)(pdf)$");

    public static final Pattern TXT_PATTERN =
            Pattern.compile("\\.(?i)(txt)$");

    public static final Pattern VCF_PATTERN =
            Pattern.compile("\\.(?i)(vcf)$");

    public static final Pattern VSD_PATTERN =
            Pattern.compile("\\.(?i)(vsd)$");

    public static final Pattern BT_PATTERN =
            Pattern.compile("\\.(?i)(torrent)$");

    public static final Pattern APK_PATTERN =
            Pattern.compile("\\.(?i)(apk)$");

    /**
     * 4 * 1024 * 1024 = 4,194,304 bytes. The field is not final, so it can be reassigned at
     * runtime.
     */
    public static int MIN_SDCARD_SIZE = 4 * 1024 * 1024;
    /**
     * Read once, when the class is initialised.
     */
    public static final int VERSION = android.os.Build.VERSION.SDK_INT;

    /**
     * Cuts the version name at whichever of '-' or NUL comes first: "7.2.0-beta" gives "7.2.0",
     * and a name with neither is returned whole. Returns "" when the package is not found.
     */
    private static String getPackageVersionName(Context context, String pPackageName) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    pPackageName, 0);
            int subLine1 = pi.versionName.indexOf('-');
            int subLine2 = pi.versionName.indexOf('\0');
            // With both characters present, the earlier index wins, so "1.0\0x-y" is cut at the
            // NUL.
            if (subLine1 != -1) {
                if (subLine2 != -1) {
                    if (subLine1 < subLine2) {
                        versionName = pi.versionName.substring(0, subLine1);
                    } else {
                        versionName = pi.versionName.substring(0, subLine2);
                    }

                } else {
                    versionName = pi.versionName.substring(0, subLine1);
                }
            } else {
                versionName = pi.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Both checks are taken before run executes, so anything run writes cannot change this
     * decision. With no stored version (first install) or a different stored version (upgrade),
     * run executes and then the current version is recorded, so the next call does nothing.
     */
    public static void doFirstInstallAndCoverInstall(Runnable run) {
        boolean isCoverInstall = isCoverInstall();
        boolean isFirstInstall = isFirstInstall();
        if (isFirstInstall || isCoverInstall) {
            run.run();
            // The old value must be copied to "last_apk_version" before "apk_version" is
            // overwritten below; doing it afterwards would copy the new version.
            if (isCoverInstall) {
                GlobalConfig.putString("last_apk_version",
                        GlobalConfig.getString("apk_version"));
            }
            GlobalConfig.putString("apk_version",
                    getApkVersionName(VodApplication.getInstance()));
            GlobalConfig.commit();
        }
    }

    /**
     * Pairs with isOnecEventDone, whose default is false, so a key reads as done only after this
     * has been called.
     */
    public static void doOnecEvent(String key) {
        GlobalConfig.putBoolean(key, true);
        GlobalConfig.commit();
    }

    public static boolean isOnecEventDone(String key) {
        return GlobalConfig.getBoolean(key, false);
    }


    /**
     * True for an account that has not logged in yet, or on the first launch after an upgrade.
     */
    public static boolean isPersonalFirstLoginAtCurVer() {
        return isPersonalFirstLogin() || isCoverInstall();
    }


    /**
     * Keyed on "apk_version_2", so it runs independently of doFirstInstallAndCoverInstall. It runs
     * whenever that stored value differs from the installed version, then records the current
     * version so later calls skip.
     */
    public static void doFirstCoverInstallForVideoSO(Runnable runnable) {
        boolean isCoverInstallForVideo = isCoverInstallForVideoSO();
        if (isCoverInstallForVideo) {
            runnable.run();
            GlobalConfig.putString("apk_version_2",
                    getApkVersionName(VodApplication.getInstance()));
            GlobalConfig.commit();
        }
    }

    public static boolean isFirstInstall() {
        // Tests whether the key exists, not its value.
        return !GlobalConfig.hasKey("apk_version");
    }


    public static boolean isCoverInstall() {
        // The non-empty check keeps a first install (nothing stored) from counting as an upgrade.
        // Stored "7.1" with installed "7.2" gives true, and equal names give false.
        return !TextUtils.isEmpty(GlobalConfig.getString("apk_version"))
                && !GlobalConfig.getString("apk_version")
                .equals(getApkVersionName(VodApplication.getInstance()));
    }


    public static boolean isCoverInstallForVideoSO() {
        // Unlike isCoverInstall, there is no emptiness check, so any stored value that differs
        // from the installed name counts.
        return !GlobalConfig.getString("apk_version_2")
                .equals(getApkVersionName(VodApplication.getInstance()));
    }

    public static boolean isImage(String fileName) {
        // Null or empty names give false before the pattern runs; the other type checks below
        // guard the same way.
        return !TextUtils.isEmpty(fileName) && IMAGE_PATTERN.matcher(fileName).find();
    }

    public static boolean isZipFile(String fileName) {
        return !TextUtils.isEmpty(fileName) && ZIP_PATTERN.matcher(fileName).find();
    }

    public static boolean isZipOrRarFile(String fileName) {
        return !TextUtils.isEmpty(fileName) && ZIP_OR_RAR_PATTERN.matcher(fileName).find();
    }

    public static boolean isMusic(String fileName) {
        return !TextUtils.isEmpty(fileName)
                && MUSIC_PATTERN.matcher(fileName).find();
    }


    public static boolean isDoc(String fileName) {
        return !TextUtils.isEmpty(fileName) && DOC_PATTERN.matcher(fileName).find();
    }

    public static boolean isImageOrVideo(String fileName) {
        return !TextUtils.isEmpty(fileName) && (isImage(fileName) || isVideo(fileName));
    }

    /**
     * The general form of the checks above, with the pattern supplied by the caller.
     */
    public static boolean isWhat(String fileName, Pattern pattern) {
        return !TextUtils.isEmpty(fileName) && pattern.matcher(fileName).find();
    }


    public static boolean isVideo(String fileName) {
        return !TextUtils.isEmpty(fileName) && VIDEO_PATTERN.matcher(fileName).find();
    }

    /**
     * The threshold is strictly greater than 1 MiB: 1,048,576 bytes gives "1024.00K" and 1,572,864
     * gives "1.50M". Small sizes still use K, so 512 gives "0.50K". String.format follows the
     * default locale, so the decimal separator can differ.
     */
    public static String formatFileSize(long size) {
        if (size > 1024 * 1024) {
            return String.format("%.2fM", (size / (1024 * 1024f)));
        }
        return String.format("%.2fK", (size / 1024f));
    }

    public static boolean stringIsEmpty(String value) {

        if (value == null || value.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * The CharSequence overload checks length, so it also accepts builders and spannables.
     */
    public static boolean stringIsEmpty(CharSequence value) {

        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }


    public static boolean isActivityOnTop() {
        // Asks for only the most recent task and compares the package of that task's top activity
        // with Common.PACKAGE_NAME. An empty or null list gives false.
        ActivityManager am = (ActivityManager) VodApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            if (Common.PACKAGE_NAME.equals(list.get(0).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * The manual-logout flag is committed first, then teardown runs. Account info is reset and the
     * per-account config is destroyed last, after clearLoginState has written its own
     * PersonalConfig keys.
     */
    public static void logout(Activity context, boolean isLoginForAutoUpLoad, boolean isReturnVideoActivity) {
        GlobalConfig.putBoolean("has_manual_logouted", true);
        GlobalConfig.commit();
        clearLoginState(context, isLoginForAutoUpLoad, isReturnVideoActivity);
        AccountUtils.getInstance().resetAccountInfo(context);
        PersonalConfig.destroyMyConfig();
    }

    /**
     * Same teardown as logout, but it keeps account info, sets no manual-logout flag and always
     * closes every page.
     */
    public static void logoutWithoutResetAccount(Activity context, boolean isLoginForAutoUpLoad) {
        clearLoginState(context, isLoginForAutoUpLoad, false);
        PersonalConfig.destroyMyConfig();
    }

    private static void clearLoginState(Context context, boolean isLoginForAutoUpLoad, boolean isReturnVideoActivity) {
        // Diff configuration is initialised here if it has not yet succeeded, before the account
        // state is torn down.
        if (!FileDiffOperator.isSuccessful()) {
            FileDiffOperator.initDiffConfig();
        }
        AccountUtils.getInstance().getBduss();
        if (PersonalConfig.getBoolean("config_mobile_search", false)) {
            // Find-me is stopped only when the per-account "config_mobile_search" flag is on.
            DeviceSecurity.getInstance().stopFindMe(context, new StopFindCallback());
        }
        // Each change is committed on its own, so the dialog flag is saved before the "HAS_SHOWN"
        // key is removed.
        PersonalConfig.putBoolean("album_backup_dialog", false);
        PersonalConfig.commit();
        PersonalConfig.remove("com.baidu.vod.HAS_SHOWN");
        PersonalConfig.commit();
        NetDiskLog.v("NetDiskUtils", "logout");
        NetDiskLog.d("NetDiskUtils",
                "logoutLogic==========================" + isReturnVideoActivity);
        // isReturnVideoActivity decides whether the video page survives the close.
        if (!isReturnVideoActivity) {
            BaseActivity.closeApplication();
        } else {
            BaseActivity.closeApplicationExceptVideoPage();
        }
        Setting.setNetworkExceptionDialogSwitcher(true);
        // Both the memory and disk image caches are emptied, so thumbnails loaded during the
        // session are not shown after logout.
        ImageLoaderHelper.getInstance().clearMemoryCache();
        ImageLoaderHelper.getInstance().clearDiskCache();
    }

    /**
     * 设置剪贴板粘贴内容
     */
    public static void setClipboard(String value, Context context) {
        // Uses android.text.ClipboardManager, whose setText stores plain text.
        ClipboardManager clipboardM = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardM.setText(value);
    }

    /**
     * Picks the download folder in this order: a non-default value from the "Setting"
     * SharedPreferences, then a non-default PersonalConfig value, then Common.DEFAULT_FOLDER. It
     * then makes sure that folder, and a folder on secondary storage when one is present and
     * available, exists. A null context does nothing.
     */
    public static void createDefaultDownloadDir(Context context) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("Setting",
                    android.content.Context.MODE_PRIVATE);

            String dirName = Common.DEFAULT_FOLDER;
            String spDirName = sp.getString("default_directory",
                    Common.DEFAULT_FOLDER);
            String configDirName = PersonalConfig.getString("default_directory",
                    Common.DEFAULT_FOLDER);

            if (!spDirName.equals(Common.DEFAULT_FOLDER)) {
                dirName = spDirName;
                // The value from the "Setting" preferences is copied into PersonalConfig. It is
                // saved on a minimum-priority background thread so the caller does not wait for
                // the write.
                PersonalConfig.putString("default_directory", dirName);
                Thread t = new Thread(new PersonalConfigSaveTask());
                t.setPriority(Thread.MIN_PRIORITY);
                t.start();
            } else {
                if (!configDirName.equals(Common.DEFAULT_FOLDER)) {
                    dirName = configDirName;
                } else {
                    dirName = Common.DEFAULT_FOLDER;
                }
            }

            File dirFile = new File(dirName);
            boolean isDirExist = dirFile.isDirectory();
            // 表示不存在，新建
            if (!isDirExist) {
                NetDiskLog.d("NetDiskUtils", "dirName is not exists.");
                // File.mkdir creates only the last path component; missing parent folders are not
                // made.
                dirFile.mkdir();
            }
            if (DeviceStorageManager.createDevicesStorageManager().hasSecondaryStorage()
                    && DeviceStorageManager.createDevicesStorageManager().isSecondaryStorageAvailable()) {
                String secondDirName = context.getResources().getString(R.string.secondary_storage_name);
                String sdcardPath = DeviceStorageManager.createDevicesStorageManager().getSecondaryStoragePath();
                // The path and folder name are joined with no separator, so one of the two strings
                // has to supply it.
                File sdcardDirFile =
                        new File(sdcardPath + secondDirName);
                boolean isSCDirExist = sdcardDirFile.isDirectory();
                if (!isSCDirExist) {
                    NetDiskLog.d("NetDiskUtils", "secondSDcardDir is not exists.");
                    sdcardDirFile.mkdir();
                }
            }
        }
    }

    public static boolean isWifiDownloadOnly() {
        return PersonalConfig.getBoolean("download_at_wifi",
                false);
    }

    public static boolean isVideoAutoBackup() {
        return PersonalConfig.getBoolean(
                "video_auto_backup", false);
    }

    public static boolean isPhotoAutoBackup() {
        return PersonalConfig.getBoolean(
                "photo_auto_backup", false);
    }


    /**
     * True when either photo or video backup is on.
     */
    public static boolean isAlbumAutoBackup() {
        return isPhotoAutoBackup() || isVideoAutoBackup();
    }

    public static boolean isPersonalFirstLogin() {
        // Defaults to true, so an account with no stored value counts as first login.
        return PersonalConfig.getBoolean("is_personal_first_login", true);
    }


    /**
     * True only on Wi-Fi, with Wi-Fi-only download off, and with the tips switch still on (it
     * defaults to true).
     */
    public static boolean isShowWifiConfigDialog(Context context) {
        return ConnectivityState.isWifi()
                && !isWifiDownloadOnly()
                && GlobalConfig.getBoolean("on_wifi_config_switch_tips",
                true);
    }


    /**
     * Six digits: a two-digit year, then month, then day, in the device's default time zone.
     */
    public static String getCurrentDayTime(long time) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyMMdd", Locale.SIMPLIFIED_CHINESE);
        Date date = new Date(time);
        String curDayTime = format.format(date);
        NetDiskLog.d("NetDiskUtils", "cur::" + curDayTime);
        return curDayTime;
    }

    /**
     * Four-digit year followed by the two-digit month.
     */
    public static String getCurrentMonthTime(long time) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyyMM", Locale.SIMPLIFIED_CHINESE);
        Date date = new Date(time);
        String curDayTime = format.format(date);
        NetDiskLog.d("NetDiskUtils", "getCurrentMonthTime:cur::" + curDayTime);
        return curDayTime;
    }

    /**
     * The rule is resolved before anything is written, so a stored -1 still returns the default
     * sort for this call. 1 (sort by time) is then saved, and later calls return by-time.
     */
    public static String getCurrentSortRule() {
        int rule =
                PersonalConfig.getInt(
                        "sort_rule");
        String str = getCurrentSortRule(rule);
        if (rule == -1) {
            PersonalConfig.putInt("sort_rule", 1);
            PersonalConfig.commit();
        }
        return str;

    }

    /**
     * Only -1, 0 and 1 are valid; any other value throws IllegalArgumentException.
     */
    public static String getCurrentSortRule(int rule) {
        switch (rule) {
            case -1:
                return FileSystemContract$Files.SORT_DEFAULT;
            case 0:
                return FileSystemContract$Files.SORT_BY_NAME;
            case 1:
                return FileSystemContract$Files.SORT_BY_TIME;
            default:
                throw new IllegalArgumentException("不支持的排序参数");

        }
    }


    /**
     * PNG is lossless, so the quality value 100 has no effect. Recycling comes after compress
     * because compress reads the bitmap's pixels.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream does not discard
        // its buffer.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            NetDiskLog.e("NetDiskUtils", e.getMessage(), e);
        }

        return result;
    }

    public static void setUpdateSuccess(boolean result) {
        NetDiskLog.v("NetDiskUtils", "setUpdateSuccess.result = " + result);
        // A time is recorded only on success, so a failed check leaves the previous timestamp in
        // place.
        if (result) {
            GlobalConfig.putLong("has_check_updated", new Date().getTime());
            GlobalConfig.commit();
        }
    }

    public static boolean hasNetdiskCheckUpdatedToday() {
        return isUpdatedToday("has_check_updated");
    }

    /**
     * A rolling 24-hour window (86,400,000 ms) since the stored time, not a calendar day. The
     * value -1 means never checked, which setForceUpdateSuccuss also writes so the next check
     * returns false.
     */
    private static boolean isUpdatedToday(String key) {
        long updatetime = GlobalConfig.getLong(key, -1L);
        long currentTime = new Date().getTime();
        if (-1 != updatetime
                && 24 * 60 * 60 * 1000 >= currentTime - updatetime) {
            NetDiskLog.v(
                    "NetDiskUtils",
                    "has updated today. updatetime:" + updatetime
                            + ",currentTime - updatetime:" + (currentTime - updatetime));
            return true;
        }
        return false;
    }

    /**
     * 显示文件缩略图,不同类型的缩略图 是否缓存 是否压缩策略有所不同
     *
     * @param type       文件属性
     * @param url        文件地址
     * @param sizeType   大小与属性有关
     * @param view       控件
     * @param resourceID 本地资源id
     */
    public static void showThumbnail(String type, String url,
                                     ThumbnailSizeType sizeType, ImageView view, int resourceID) {
        // Images and videos load from url; every other type shows the local resourceID drawable.
        if (isImageOrVideo(type)) {
            ImageLoaderHelper.getInstance().displayImage(url,
                    false, resourceID, 0, 0, true, sizeType, view, null);
        } else {
            ImageLoaderHelper.getInstance().displayImageFromDrawable(resourceID, 0, sizeType, view, null);
        }
    }

    public static void showThumbnailShare(String type, String url,
                                          ThumbnailSizeType sizeType, ImageView view, int resourceID) {
        // Non-media types load nothing, so the view keeps whatever it already shows.
        if (isImageOrVideo(type)) {
            ImageLoaderHelper.getInstance().displayImageFromNetwork(url, 0, 0, 0,
                    true, sizeType, view, null);
        }
    }


    public static boolean isActivited() {
        return GlobalConfig.getBoolean("KEY_IS_ACTIVITED", false);
    }

    public static void setActivited(boolean result) {
        GlobalConfig.putBoolean("KEY_IS_ACTIVITED", result);
        GlobalConfig.commit();
    }

    public static boolean hasDoneQuotaTask() {
        // Always returns false.
        return false;
    }

    public static void setQuotaTaskGuildShown() {
        PersonalConfig
                .putBoolean("is_quota_task_shown", true);
        PersonalConfig.commit();
    }

    public static boolean isQuotaTaskGuildShown() {
        // Tests whether the key exists, not its value.
        return PersonalConfig
                .hasKey("is_quota_task_shown");
    }

    public static void setForceUpdateSuccuss() {
        GlobalConfig.putLong("has_check_updated", -1L);
        GlobalConfig.commit();
    }

    /**
     * Major * 100 + minor, and further parts are ignored: "7.2.1" gives 702 and "7.12" gives 712.
     * Fewer than two parts, an empty part, or a non-numeric part gives 0, because the sum is
     * assigned only after both parses succeed.
     */
    public static int fomatVersionName2Int(String versionName) {
        int versionCode = 0;
        String[] versionNames = versionName.split("\\.");
        if (versionNames == null || versionNames.length < 2 ||
                TextUtils.isEmpty(versionNames[0]) || TextUtils.isEmpty(versionNames[1])) {
            return versionCode;
        }
        try {
            int a = Integer.parseInt(versionNames[0]) * 100;
            int b = Integer.parseInt(versionNames[1]);
            versionCode = a + b;
        } catch (Exception e) {
            NetDiskLog.e("NetDiskUtils", e.getMessage(), e);
        }

        return versionCode;
    }

    /**
     * Compares numeric parts left to right with Common.VERSION_DEFINED: "7.3.0" against "7.2.9"
     * returns true at the second part. Equal versions, or a different number of parts, give false.
     * A non-numeric part throws NumberFormatException to the caller.
     */
    public static boolean checkVersionUpdate(String path) {
        if (NetDiskUtils.stringIsEmpty(path)) {
            return false;
        }
        String newVersionNames[] = path.split("\\.");
        String currentNames[] = Common.VERSION_DEFINED.split("\\.");
        if (newVersionNames.length != currentNames.length) {
            return false;
        }
        for (int i = 0; i < newVersionNames.length; i++) {
            if (Integer.parseInt(newVersionNames[i]) > Integer.parseInt(currentNames[i])) {
                return true;
            } else if (Integer.parseInt(newVersionNames[i]) < Integer.parseInt(currentNames[i])) {
                return false;
            }
        }
        return false;
    }

    public static boolean isAutoSmsBackupChecked() {
        return PersonalConfig.getBoolean(
                "sms_backup_checked", false);
    }

    /**
     * Returns the MD5 of the upper-cased Wi-Fi MAC address, or Common.UID when no MAC is reported.
     */
    public static String getMACMD5(Context context) {
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String macAddress = wifiInfo.getMacAddress();
        String md5_mac = Common.UID;
        if (TextUtils.isEmpty(macAddress)) {
            return md5_mac;
        } else {
            NetDiskLog.d("NetDiskUtils", "getmacmd5:"
                    + CryptHelper.md5(macAddress.toUpperCase()));
            md5_mac = CryptHelper.md5(macAddress.toUpperCase());
        }

        return md5_mac;
    }

    public static String getRandomString() {
        String randomString = null;
        long currentTime = System.currentTimeMillis();
        // Seeded with the current millisecond, so two calls in the same millisecond return the
        // same string.
        Random random = new Random(currentTime);
        StringBuilder builder = new StringBuilder();

        // Four characters from 0-9 and a-z. Values 0-9 are appended as digits, and 10-35 become
        // 10+87=97 ('a') up to 35+87=122 ('z').
        for (int i = 0; i < 4; i++) {
            char c = 0;
            int rd =
                    random.nextInt(36);
            if (rd < 10) {
                int tmp = rd;
                builder.append(String.valueOf(tmp));
            } else {
                int tmp = rd + 87;
                c = (char) tmp;
                builder.append(String.valueOf(c));
            }
        }
        randomString = builder.toString();
        return randomString;
    }

    /**
     * The 16-byte MD5 digest becomes 32 hex characters with no separator, in lower or upper case
     * as asked.
     */
    public static String toMd5(byte[] bytes, boolean isLowCase) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();

            algorithm.update(bytes);
            byte[] messageDigest = algorithm.digest();
            return bytesToHexString(messageDigest, "", isLowCase);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getUserAgent() {
        // Joins a fixed prefix, the app version, the device model, a fixed platform token and the
        // OS release with semicolons; there is no trailing semicolon.
        StringBuffer buffer = new StringBuffer();
        buffer.append("netdisk;");
        buffer.append(Common.VERSION_DEFINED + ";");
        String buildModel = Build.MODEL;
        buffer.append(buildModel + ";");
        buffer.append("android-android;");
        String buildRelease = Build.VERSION.RELEASE;
        buffer.append(buildRelease);
        return buffer.toString();
    }


    /**
     * bytes转换成十六进制字符串
     */
    private static String bytesToHexString(byte[] b, String separator, boolean isLowCase) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aB : b) {
            // The & 0xFF turns signed bytes into 0-255: byte -1 becomes "ff", and 0x0A becomes
            // "a", which is padded to "0a" below. The separator is appended after every byte,
            // including the last.
            String hex = Integer.toHexString(aB & 0xFF);
            if (!isLowCase) {
                hex = hex.toUpperCase();
            }
            if (hex.length() == 1) {
                stringBuilder.append("0");
            }
            stringBuilder.append(hex).append(separator);
        }

        return stringBuilder.toString();
    }

    public static String getMinuteTime() {
        // Minute resolution in the default time zone, with a 24-hour clock.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE);
        Date date = new Date(System.currentTimeMillis());
        String curDayTime = format.format(date);
        NetDiskLog.d("NetDiskUtils", "cur::" + curDayTime);
        return curDayTime;
    }

    public static String getEllipsizeMiddleString(String originString, int length) {
        String ellipsizeMiddleString;
        // Keeps length/2-2 characters from each end around "...". With length 20 that is 8 + 3 + 8
        // = 19 characters. Null, strings not longer than length, and any length of 10 or less come
        // back unchanged.
        if (originString != null && originString.length() > length && length > 10) {
            ellipsizeMiddleString = originString.substring(
                    0, length / 2 - 2) + "..."
                    + originString.subSequence(originString.length()
                    - length / 2 + 2, originString.length());
            return ellipsizeMiddleString;
        } else {
            return originString;
        }
    }

    public static String getApkVersionName(Context context) {
        // The trimmed version name of this app's own package; it is "" if the lookup fails.
        String pPackageName = context.getPackageName();
        return getPackageVersionName(context, pPackageName);
    }

    /**
     * dp times screen density, plus 0.5 so positive results round to the nearest pixel: 3dp at
     * density 1.5 gives 4.5 + 0.5 = 5. A null context returns the dp value truncated.
     */
    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }
    }

}
