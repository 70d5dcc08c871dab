/*
 * Holds shared constants and some mutable static fields: preference and config keys, remote
 * directory paths, message codes, limits and sort codes, plus counters, texts and id lists for
 * upload and download task results. Most entries are compile-time constants. PACKAGE_NAME,
 * CHANNEL_NUM, UID, VERSION_DEFINED, DEFAULT_FOLDER, NETWORK_EXCEPTION_SWITCHER,
 * account_expire_count and the icon_ fields are non-final and can be changed at run time.
 * DEFAULT_FOLDER and the values built from Build.MODEL are computed when the class first loads, so
 * LOG_ROOT_PATH is fixed from DEFAULT_FOLDER's value at that moment.
 */
package com.baidu.vod.util;

import android.os.Build;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量池
 */
public class Common {

    /**
     * Key names for stored values; ADDRESS_PROCESS_END_TIME and ALBUM_PROCESS_END_TIME differ only
     * in their prefix.
     */
    public static final String ADDRESS_PROCESS_END_TIME = "address_process_end_time";

    public static final String ALBUM_PROCESS_END_TIME = "album_process_end_time";

    public static final int CODEDLOCK_FINISH = 1095;

    // 远程Session配置信息
    public static final String CONFIG_ADDRESS = "config_address";

    // 增量备份的操作指针
    public static final String CONFIG_DIFF_CURSOR = "diff_cursor";

    // 增量备份的云端操作集合
    public static final String CONFIG_DIFF_RESULT = "diff_result";

    // BAIDUNETDISK Config file
    public static final String CONFIG_FILENAME = "baidunetdisk.ini";

    // 我的private资源手势划动引导
    public static final String CONFIG_GESTURE_GUIDE_SHOW = "config_gesture_guide_show";

    public static final String CONFIG_MOBILE_SEARCH = "config_mobile_search";

    /**
     * DELETE_LIMITED, MOVE_LIMITED, SHARE_LIMITED and UPLOAD_DOWNLOAD_LIMITED all hold the same
     * value, 100.
     */
    public static final int DELETE_LIMITED = 100;

    /**
     * Directory codes are not declared in value order: ROOT 0, IMAGE 1, VIDEO 2, DOC 3, MUSIC 4.
     */
    public static final int DEST_DIR_DOC = 3;

    public static final int DEST_DIR_IMAGE = 1;

    public static final int DEST_DIR_MUSIC = 4;

    public static final int DEST_DIR_ROOT = 0;

    public static final int DEST_DIR_VIDEO = 2;

    /**
     * All remote paths are absolute and start with a slash; this one sits inside
     * DEST_STR_MY_APP_DATA_DIR.
     */
    public static final String DEST_STR_ALBUM_FILENAME = "/apps/album";

    public static final String DEST_STR_DOCDIR = "/我的文档";

    public static final String DEST_STR_IMAGEDIR = "/我的照片";

    public static final String DEST_STR_MUSICDIR = "/我的音乐";

    public static final String DEST_STR_MY_APP_DATA_DIR = "/apps";

    public static final String DEST_STR_RESOURCEDIR = "/我的资源";

    /**
     * Same value as PATH_BAIDUYUN_ROOT, PATH_CONNECTOR and UPLOAD_PATH_DEFAULT_VALUE.
     */
    public static final String DEST_STR_ROOTDIR = "/";

    public static final String DEST_STR_VIDEODIR = "/我的视频";

    public static final String DEVICE_TYPE = "1"; // 设备类型(1=>安卓手机客户端，2=>安卓平板客户端，3=>ios手机客户端，4=>ios平板客户端，5=>windows手机客户端，6=>windows平板客户端)

    public static final String EXTRA_SHOW_NOTIFICATION = "shownotification";

    // 批量上传还是普通上传的标志
    public static final String EXTRA_UPLOAD_DIR = "uploaddir";

    // 上传的目录
    public static final String EXTRA_UPLOAD_DIR_STRING = "uploaddir_string";

    /**
     * Suffix including its leading dot.
     */
    public static final String FILE_LOG_TYPE = ".txt";
    public static final String HAS_MANUAL_LOGOUTED = "has_manual_logouted";

    public static final int ALREADY_HAVE_FOLDER = -8;

    // 首屏上次登录用户名
    public static final String LAST_USERNAME = "last_username";

    public static final String IS_DB_UPGRADE = "is_db_upgrade";

    // 注册&登录
    public static final String IS_FIRST_INSTALL = "is_first_install";

    public static final String IS_NEED_UPLOAD_STATISTICS = "is_need_upload_statistics";

    public static final String IS_STATISTICS_UPLOAD_ERROR = "statistics_upload_error";

    public static final String IS_MUTIL_FIELD_NEED_UPLOAD_STATISTICS = "is_need_upload_mutil_field_statistics";

    public static final String IS_MUTIL_FIELD_STATISTICS_UPLOAD_ERROR = "mutil_field_statistics_upload_error";

    public static final String KEY_DEFAULT_DIR = "default_directory";
    public static final String LAST_PHONE = "last_phone";

    public static final int MAIN_REFRESH = 1090;
    /** Four gigabyte */
    public static final long MAX_FILE_SIZE = 4294967296L;
    /**
     * Plain folder name with no leading slash, unlike DEST_STR_MY_APP_DATA_DIR.
     */
    public static final int MOVE_LIMITED = 100;
    public static final String MY_APPS_DATA_FILENAME = "apps";

    public static final String NOTIFICATION_SETTING = "notification_setting";

    public static final String ON_WIFI_CONFIG_TIPS = "on_wifi_config_switch_tips";

    /**
     * Not final, so it can be reassigned at run time; its initial value equals this code's package
     * name.
     */
    public static String PACKAGE_NAME = "com.baidu.vod";

    public static final String PATH_BAIDUYUN_ROOT = "/";

    /**
     * Same value as DEST_STR_RESOURCEDIR.
     */
    public static final String PATH_BAIDUYUN_SAVE_ROOT = "/我的资源";

    // 备份路径间拼装标志
    public static final String PATH_CONNECTOR = "/";

    public static final String PHOTO_AUTO_BACKUP = "photo_auto_backup";
    public static final String PREF_SETTINGS = "Setting";

    /**
     * Scheme prefix including both slashes, ready for a host to be appended.
     */
    public static final String PRO_STR_HTTP = "http://";
    public static final int SHARE_FINISHED_MESSAGE = 1091;
    public static final int SHARE_LIMITED = 100;
    public static final String SMS_BACKUP_CHECKED = "sms_backup_checked";
    /**
     * Sort codes: -1 default, 0 by name, 1 by time.
     */
    public static final int SORT_BY_DEFAULT = -1;
    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_TIME = 1;
    public static final String SORT_RULE = "sort_rule";
    public static final String SP_APK_VERSION = "apk_version";
    public static final String SP_APK_VERSION_2 = "apk_version_2";
    public static final String SP_LAST_APK_VERSION = "last_apk_version";
    public static final String TOKEN_TAG = "token_debug";
    public static final int UPLOAD_DOWNLOAD_LIMITED = 100;
    public static final String UPLOAD_PATH_DEFAULT_VALUE = "/";

    public static final String VIDEO_AUTO_BACKUP = "video_auto_backup";

    public static final String WIFI_DOWNLOAD_ONLY = "download_at_wifi";

    /**
     * Built from Build.MODEL at class load, so it names the running device's model; it equals
     * ALBUM_BACKUP_DIR.
     */
    public static final String ALBUM_BACKUP_DIR_TOAST = "来自：" + Build.MODEL;
    /**
     * Non-final, like UID and VERSION_DEFINED below, so these can be reassigned at run time.
     */
    public static String CHANNEL_NUM = "1523a";
    public static final String CHANNEL_LOGOUT_VALUE = "0";

    public static String UID = "";
    public static String VERSION_DEFINED = "1.0.0";
    /**
     * Resolved once, when Common loads, from the external storage directory; reassigning it later
     * does not change LOG_ROOT_PATH, which is final.
     */
    public static String DEFAULT_FOLDER = Environment
            .getExternalStorageDirectory().getPath() + "/BaiduNetdisk";

    public static final String LOG_ROOT_PATH = DEFAULT_FOLDER + "/log/";

    /**
     * The same prefix as ALBUM_BACKUP_DIR, preceded by a slash.
     */
    public static final String ALBUM_BACKUP_KEYWORD = "/来自：";

    public static final String ALBUM_BACKUP_DIR = "来自：" + Build.MODEL;

    public static final String ALBUM_FILENAME = "album"; // 增量备份的文件名

    public static final String ALBUM_USER_GUIDE_CHECKED = "album_user_guide_checked";

    public static final String ADDRESS_USER_GUIDE_CHECKED = "address_user_guide_checked";

    public static final String VIDEO_USER_GUIDE_CHECKED = "video_user_guide_checked";

    public static final String ALBUM_BACKUP_DIALOG = "album_backup_dialog";

    public static final String ALBUM_BACKUP_ONCE = "album_backup_once";

    public static final String ALBUM_OWNER = "album_owner";

    // 服务器信息
    public static final String ADDRESS_OWNER = "address_owner";

    public static int account_expire_count = 0; // 帐号过期上传的个数

    // 客户端测试
    public static int icon_upload_success_count = 0; // 上传成功任务的个数

    public static int icon_upload_failed_count = 0; // 上传并且失败任务的个数

    public static int icon_upload_pause_count = 0; // 上传并且暂停任务的个数

    public static int icon_download_success_count = 0; // 下载成功任务的个数

    public static int icon_download_failed_count = 0; // 下载并且失败任务的个数

    public static int icon_download_pause_count = 0; // 下载并且暂停任务的个数

    public static int icon_upload_total_count = 0; // 上传任务的总个数

    public static int icon_download_total_count = 0; // 下载任务的总个数

    public static int icon_upload_failed_total_count = 0; // 上传失败任务的总个数

    public static int icon_download_failed_total_count = 0; // 下载失败任务的总个数

    public static String icon_upload_success_text = ""; // 上传成功的任务

    public static String icon_upload_failed_text = ""; // 上传并且失败的任务

    public static String icon_download_success_text = ""; // 下载成功的任务

    public static String icon_download_failed_text = ""; // 下载并且失败的任务

    /**
     * Raw List fields, so elements come back as Object and readers must cast them; all start
     * empty.
     */
    public static List icon_upload_success_task_id = new ArrayList(); // 上传成功的任务的id

    public static List icon_upload_failed_task_id = new ArrayList(); // 上传并且失败的任务的id

    public static List icon_upload_pause_task_id = new ArrayList(); // 上传并且暂停的任务的id

    public static List icon_download_success_task_id = new ArrayList(); // 下载成功的任务的id

    public static List icon_download_failed_task_id = new ArrayList(); // 下载并且失败的任务的id

    public static List icon_download_pause_task_id = new ArrayList(); // 下载并且暂停的任务的id

    /**
     * A non-final preference key, unlike the other keys here.
     */
    public static String NETWORK_EXCEPTION_SWITCHER = "network_exception_tips_switcher";

}
