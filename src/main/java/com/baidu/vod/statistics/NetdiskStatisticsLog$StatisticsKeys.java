/*
 * Defines the string keys under which usage statistics are counted or stored, and each value
 * becomes the key of one key=value line in the statistics ini file that NetdiskStatisticsLog
 * writes and uploads. Most keys are plain counters copied as they are from countValues, but a few
 * get special handling. TOTAL_UPLOAD and TOTAL_DOWNLOAD are never copied from the map; they are
 * written as their success counter plus their failure counter. TOTAL_PIM_FAILED is written as
 * TOTAL_PIM_NUM minus TOTAL_PIM_SUCCESS, KEEP_OPEN_BACKUP is rewritten as text on every save, and
 * the two network-traffic keys are skipped when the file is read back. Values must not contain '='
 * or line breaks, because every line is parsed by splitting on '='.
 */
package com.baidu.vod.statistics;

/**
 * The constants are implicitly public static final and are referred to through the interface name.
 * Map lookups on these values are case-sensitive, but the skip checks for TOTAL_UPLOAD,
 * TOTAL_DOWNLOAD, the network-traffic keys and KEEP_OPEN_BACKUP ignore case. A new value that
 * matches one of those apart from case would therefore be dropped as well.
 */
public interface NetdiskStatisticsLog$StatisticsKeys {

    /**
     * Upper-case value, unlike the lower-case counter keys. It is written to the file exactly as
     * given, because the serializer never changes a key's case.
     */
    public static final String REPORT_USER = "ANDROID_ACTIVE_FRONTDESK";

    /**
     * Constant names can change freely, but values are written into the file as they are. Changing
     * a value also changes the line key, and counts that were already saved under the old text are
     * loaded back under that old text.
     */
    public static final String REPORT_USER_LOGOUT = "ANDROID_ACTIVE_LOGOUT";

    public static final String REPORT_USER_BACKGROUND_PIM       = "ANDROID_ACTIVE_BACKGROUND_PIM";

    public static final String REPORT_USER_BACKGROUND_ALBUMBACKUP    = "ANDROID_ACTIVE_BACKGROUND_ALBUMBACKUP";

    public static final String REPORT_USER_BACKGROUND_UPLOAD_AND_DOWNLOAD       = "ANDROID_ACTIVE_BACKGROUND_UPLOAD_AND_DOWNLOAD";

    public static final String REPORT_USER_BACKGROUND_SMS           = "ANDROID_ACTIVE_BACKGROUND_SMS";

    // 上传总数 ！！注意不能小于： TOTAL_UPLOAD_SUCCUSS+TOTAL_UPLOAD_FAILED
    public static final String TOTAL_UPLOAD = "fileupload_all";

    // 上传成功次数
    public static final String TOTAL_UPLOAD_SUCCUSS = "fileupload_succuss";

    // 上传自动成功次数
    public static final String AUTO_UPLOAD_SUCCUSS = "auto_upload_succuss";

    // 上传失败次数
    public static final String TOTAL_UPLOAD_FAILED = "fileupload_error";

    /**
     * This is a separate counter from TOTAL_UPLOAD. It is not part of the derived
     * success-plus-failure sum and is written exactly as stored.
     */
    public static final String TOTAL_UPLOAD_TIMES = "fileupload_times";

    // 空间不足
    public static final String UPLOAD_FAILED_SPACE_FULL    = "upload_failed_space_full";

    // PCS上传失败
    public static final String UPLOAD_FAILED_PCS_ERROR = "upload_failed_pcs_error";

    // 创建文件失败
    public static final String UPLOAD_FAILED_CREATE_ERROR  = "upload_failed_create_error";

    // 预上传失败
    public static final String UPLOAD_FAILED_PRECREATE_ERROR   = "upload_failed_precreate_error";

    // 上传错误
    public static final String UPLOAD_FAILED_UPLOAD_ERROR  = "upload_failed_upload_error";

    // 其它错误
    public static final String UPLOAD_FAILED_OTHER = "upload_failed_other";

    // 网络错误原因
    public static final String UPLOAD_FAILED_NETWORK_ERROR         = "upload_failed_network_error";

    /**
     * countUploadFailedByNetworkError counts this key in addition to UPLOAD_FAILED_NETWORK_ERROR
     * when ConnectivityState reports a type equal to "wifi", ignoring case.
     */
    public static final String UPLOAD_FAILED_NETWORK_ERROR_WIFI    = "upload_failed_network_error_wifi";

    /**
     * Any non-null network type other than wifi lands here, so every non-wifi connection type is
     * counted as 2g3g. A null network type counts neither this key nor the wifi key; only the
     * general network-error counter is incremented.
     */
    public static final String UPLOAD_FAILED_NETWORK_ERROR_2G3G    = "upload_failed_network_error_2g3g";

    // 用户取消
    public static final String UPLOAD_FAILED_USER_CANCEL   = "upload_failed_user_cancel";

    // 文件不存在
    public static final String UPLOAD_FAILED_FILE_NOT_EXIST   = "upload_failed_file_not_exist";

    //文件不在DCIM目录下
    public static final String UPLOAD_FAILED_FILE_NOT_EXIST_DCIM   = "upload_failed_file_not_exist_dcim";

    // 接受wifi only上传文件
    public static final String ACCEPT_WIFIONLY_ALL = "accept_wifionly_all";

    /**
     * This counter is independent of ACCEPT_WIFIONLY_ALL and TOTAL_REJECT_WIFIONLY. The serializer
     * writes each one as stored and derives no total from them.
     */
    public static final String TOTAL_ACCEPT_WIFIONLY = "accept_wifionly";

    public static final String TOTAL_REJECT_WIFIONLY = "reject_wifionly";

    // 上传网络产生流量
    public static final String UPLOAD_NETWORK = "apiupload_net_CNNIC";

    // 隐藏文件个数
    public static final String UPLOAD_FILE_IGNORE = "upload_file_ignore";

    //  下载总数
    public static final String TOTAL_DOWNLOAD = "filedownload_all";

    //  下载成功次数
    public static final String TOTAL_DOWNLOAD_SUCCUSS   = "filedownload_succuss";

    /**
     * Queue and preview download counters are left out of the derived TOTAL_DOWNLOAD, which sums
     * only TOTAL_DOWNLOAD_SUCCUSS and TOTAL_DOWNLOAD_ERROR. For example, 4 queue downloads and 0
     * plain successes or errors produce no filedownload_all line at all.
     */
    public static final String TOTAL_QUEUE_DOWNLOAD   = "total_queue_download";

    public static final String TOTAL_QUEUE_DOWNLOAD_SUCCUSS   = "total_queue_download_succuss";

    public static final String TOTAL_PREVIEW_DOWNLOAD   = "total_preview_download";

    public static final String TOTAL_PREVIEW_DOWNLOAD_SUCCUSS   = "total_preview_download_succuss";

    //  下载失败次数
    public static final String TOTAL_DOWNLOAD_ERROR    = "filedownload_error";

    // 文件被取消下载
    public static final String TOTAL_DOWNLOAD_USER_CANCEL  = "filedownload_error_user_cancel";
    // 空间不足
    public static final String TOTAL_DOWNLOAD_SPACE_FULL   = "filedownload_error_space_full";
    // 文件不存在
    public static final String DOWNLOAD_FAILED_FILE_NOT_EXISTS     = "filedownload_error_file_not_exists";
    // 服务器处理出错
    public static final String DOWNLOAD_FAILED_SERVER_ERROR        = "filedownload_error_server_error";
    // 网络处理异常
    public static final String DOWNLOAD_FAILED_NETWORK_ERROR       = "filedownload_error_network_error";
    // 网络处理异常：wifi
    public static final String DOWNLOAD_FAILED_NETWORK_ERROR_WIFI  = "filedownload_error_network_error_wifi";
    // 网络处理异常：2g3g
    public static final String DOWNLOAD_FAILED_NETWORK_ERROR_2G3G  = "filedownload_error_network_error_2g3g";

    // 暂停任务总数
    public static final String TOTAL_PAUSE_ALL                     = "filepause_all";

    // 任务变更总数
    public static final String TOTAL_CHANGE_PATH   = "fileupload_change_path";

    // 刷新总数
    public static final String  TOTAL_REFRESH       = "apiget_all";

    // 刷新失败总数
    public static final String TOTAL_REFRESH_FAILED    = "apiget_error";

    // 创建文件夹总数
    public static final String TOTAL_CREATE_FOLDER = "filecreate_folder";

    /**
     * Independent of TOTAL_CREATE_FOLDER. Unlike uploads and downloads, no total is derived for
     * folder creation; both keys are written as stored.
     */
    public static final String TOTAL_CREATE_FOLDER_SUCCESS = "total_create_folder_success";

    // 文件搜索总数
    public static final String TOTAL_SEARCH        = "filesearch_all";

    // 刷新网络流量
    public static final String  GET_NETWORK         = "apigetlist_net_CNNIC";

    // 用户点击删除文件的次数，非删除个数
    public static final String DELETE_TIMES   = "delete_times";

    // 用户删除文件的个数
    public static final String DELETE_FILES   = "delete_files";

    // 文件重命名完成次数
    public static final String RENAME_FILE_SUCCESS    = "rename_file_success";

    // PIM功能总次数,包含成功失败
    public static final String TOTAL_PIM_NUM  = "pim_num_all";

    // PIM功能总的成功次数
    public static final String TOTAL_PIM_SUCCESS  = "pim_success_all";

    //  PIM功能总失败次数
    public static final String TOTAL_PIM_FAILED   = "pim_failed_all";

    // PIM完成成功的通讯录条目个数
    public static final String  PIM_SUCCESS_PEOPLE = "pim_success_people";

    // PIM完成成功的短信条目个数
    public static final String  PIM_SUCCESS_NUMBER  = "pim_success_number";

    /**
     * Plain counter. It has no part in the TOTAL_PIM_FAILED derivation, which uses only
     * TOTAL_PIM_NUM and TOTAL_PIM_SUCCESS.
     */
    public static final String PIM_ERROR_NUMBER   = "pim_error_number";

    // 备份成功的照片个数
    public static final String  ALBUM_BACKUP_SUCCESS = "album_backup_success";

    // 备份失败的照片个数
    public static final String   ALBUM_BACKUP_FAILED  = "album_backup_failed";

    public static final String ALBUM_CONTINUE = "album_continue";

    // 接受PIM全部备份
    public static final String ACCEPT_PIM     = "accept_pim";

    /**
     * Paired by name with ACCEPT_TRANSMIT_NOTWIFI. Each key is its own counter, and the serializer
     * does not relate the two.
     */
    public static final String REJECT_TRANSMIT_NOTWIFI   = "reject_notwifi";

    // 首次使用PIM备份
    public static final String ACCEPT_PIM_FIRST      = "accept_pim_first";

    // 接受相册全部备份c
    public static final String ACCEPT_ALBUM_BACKUP_ALL      = "accept_album_backup_all";

    // 打开图片预览界面次数
    public static final String OPEN_IMAGE_FILE = "open_image_file";

    public static final String USE_PULL_REFRESH      = "use_pull_refresh";

    // 增加非wifi下传输
    public static final String ACCEPT_TRANSMIT_NOTWIFI   = "accept_notwifi";

    public static final String ALBUM_AUTO_PASE_NO_POWER      = "album_auto_pase_no_power";

    public static final String ALBUM_AUTO_PASE_NO_SPACE      = "album_auto_pase_no_space";

    // 统计所有备份成功个数
    public static final String BACK_ALBUM_BACKUP_FINISH_TIMES       = "back_album_backup_finish_times";

    /**
     * These finish counters, one for each background task kind, sit alongside
     * BACK_ALBUM_BACKUP_FINISH_TIMES. Each is written as stored.
     */
    public static final String BACK_PIM_FINISH_TIMES      = "back_pim_finish_times";

    public static final String BACK_UPLOAD_AND_DOWN_FINISH_TIMES     = "back_upload_and_down_finish_times";

    //所有终端总数
    public static final String APP_ALL_ACTIVE       = "app_all_active";

    //后台终端数量
    public static final String APP_BACKSTAGE_ACTIVE         = "app_backstage_active";

    //前台终端数量
    public static final String APP_ACTIVE  = "app_active";

    // 统计移动备份失败和成功用户数
    public static final String   MANUAL_BACKUP_SMS    = "manual_backup_sms";

    /**
     * countSMSBackupResult counts this key whenever at least one message succeeded, together with
     * MANUAL_BACKUP_SMS.
     */
    public static final String  MANUAL_BACKUP_SMS_SUCCESS     = "manual_backup_sms_success";

    /**
     * Counted only when nothing succeeded and at least one message failed. For example, 2
     * successes and 3 failures count SUCCESS, not FAILED, so each call counts at most one of these
     * two keys.
     */
    public static final String    MANUAL_BACKUP_SMS_FAILED  = "manual_backup_sms_failed";

    /**
     * Counted when success plus failed equals 0, meaning nothing was processed. In that case
     * MANUAL_BACKUP_SMS is not counted.
     */
    public static final String   MANUAL_BACKUP_SMS_NULL   = "manual_backup_sms_null";

    /**
     * countAutoSMSBackup counts this key when the run had any result at all. A run with 0
     * successes and 0 failures leaves it unchanged.
     */
    public static final String AUTO_SMS_BACK_TIMES = "auto_sms_back_times";

    public static final String AUTO_SMS_BACK_SUCCESS = "auto_sms_back_success";

    /**
     * Unlike the manual pair, one call can count both success and failure. For example, 5
     * successes and 1 failure add 1 to AUTO_SMS_BACK_SUCCESS and 1 to this key.
     */
    public static final String AUTO_SMS_BACK_FAILED = "auto_sms_back_failed";

    public static final String SMS_RESTORE_SUCCESS = "sms_restore_success";

    /**
     * Counted only when resultSuccess is 0 and resultFailed is positive. Any success counts
     * SMS_RESTORE_SUCCESS instead, so a mixed result is recorded as a success.
     */
    public static final String SMS_RESTORE_FAILED = "sms_restore_failed";

    //  短信、彩信备份、恢复
    public static final String  SMS_MMS_BACKUP_SUCCESS   = "sms_mms_backup_success";

    /**
     * Backup and restore each have separate success, cancel, failed and NETDIS_ERROR counters. The
     * serializer writes each one as stored and derives no total.
     */
    public static final String   SMS_MMS_BACKUP_CANCEL    = "sms_mms_backup_cancel";

    public static final String   SMS_MMS_BACKUP_FAILED    = "sms_mms_backup_failed";

    public static final String   SMS_MMS_BACKUP_NETDIS_ERROR      = "sms_mms_backup_netdis_error";

    public static final String  SMS_MMS_RESTORE_SUCCESS       = "sms_mms_restore_success";

    public static final String   SMS_MMS_RESTORE_CANCEL         = "sms_mms_restore_cancel";

    public static final String   SMS_MMS_RESTORE_FAILED       = "sms_mms_restore_failed";

    public static final String  SMS_MMS_RESTORE_NETDIS_ERROR        = "sms_mms_restore_netdis_error";

    //备份成功条数
    public static final String SMS_MMS_BACKUP_SUCCESS_NUM    = "sms_mms_backup_success_num";

    /**
     * Per-item counts, as opposed to the outcome counters above that are counted once per run.
     * Callers must add the item count through updateCount(key, n) rather than once per call.
     */
    public static final String SMS_MMS_BACKUP_FAILED_NUM    = "sms_mms_backup_failed_num";

    //恢复成功条数
    public static final String  SMS_MMS_RESTORE_SUCCESS_NUM       = "sms_mms_restore_success_num";

    public static final String  SMS_MMS_RESTORE_FAILED_NUM       = "sms_mms_restore_failed_num";

    //选择备份
    public static final String CHOOSE_BACKUP_SMS      = "choose_backup_sms";

    public static final String CHOOSE_BACKUP_SMS_FROM_USER_GUIDE       = "choose_backup_sms_from_user_guide";

    //备份打开自动备份
    public static final String CHOOSE_BACKUP_VIDEO      = "choose_backup_video";

    //备份打开自动备份
    public static final String CHOOSE_BACKUP_PHOTO      = "choose_backup_photo";

    //备份图片视频一起备份
    public static final String CHOOSE_BACKUP_VIDEO_PHOTO     = "choose_backup_video_photo";

    public static final String CHOOSE_BACKUP_ALL     = "choose_backup_all";

    public static final String CHOOSE_BACKUP_MMS     = "choose_backup_mms";

    //短信彩信恢复
    public static final String USE_SMS_MMS_RESTORE_ALL = "use_sms_mms_restore_all";

    public static final String USE_SMS_MMS_RESTORE_DEVICE = "use_sms_mms_restore_device";

    public static final String USE_SMS_MMS_BACKUP = "use_sms_mms_backup";

  //视频备份内容
    public static final String CANCEL_BACKUP_VIDEO = "cancel_backup_video";

    /**
     * The cancel keys mirror CHOOSE_BACKUP_VIDEO, CHOOSE_BACKUP_PHOTO and
     * CHOOSE_BACKUP_VIDEO_PHOTO, and each is kept as its own counter.
     */
    public static final String CANCEL_BACKUP_PHOTO = "cancel_backup_photo";

    public static final String CANCEL_BACKUP_VIDEO_PHOTO = "cancel_backup_video_photo";

    /**
     * Not a counter. saveStatisticsFile puts "true" or "false" from isAlbumAutoBackup into
     * contentValues before every save. Both file readers skip this key, so it is never parsed as a
     * number.
     */
    public static final String KEEP_OPEN_BACKUP = "keep_open_backup";

    //关闭
    public static final String GUIDE_REFUSE_VIDEO_SETUP = "guide_refuse_video_setup";
    //打开
    public static final String GUIDE_OPEN_VIDEO_SETUP = "guide_open_video_setup";
    //拒绝
    public static final String GUIDE_REFUSE_ALBUM_BACKUP = "guide_refuse_album_backup";
    //打开
    public static final String GUIDE_OPEN_ALBUM_BACKUP = "guide_open_album_backup";
    //拒绝
    public static final String GUIDE_REFUSE_PIM_BACKUP = "guide_refuse_pim_backup";
    //拒绝
    public static final String GUIDE_REFUSE_SMS_BACKUP = "guide_refuse_sms_backup";
    //打开
    public static final String GUIDE_OPEN_SMS_BACKUP = "guide_open_sms_backup";

    public static final String TOTAL_OPEN_UPLOAD_DIALOG       = "fileupload_dialog_open";
    public static final String TOTAL_OPEN_UPLOAD_FILE         = "fileupload_open_file";
    public static final String TOTAL_OPEN_DOWNLOAD_FILE       = "filedownload_open_file";
    /**
     * countPerview counts OPEN_VIDEO_FILE, OPEN_AUDIO_FILE and OPEN_DOC_FILE together with
     * DT_VIDEOPREVIEW, DT_MUSICPREVIEW and DT_DOCPREVIEW respectively.
     */
    public static final String OPEN_VIDEO_FILE                = "open_video_file";
    public static final String OPEN_AUDIO_FILE                = "open_audio_file";
    public static final String OPEN_DOC_FILE                  = "open_doc_file";
    /**
     * countPerview counts OPEN_APP_FILE and OPEN_ZIP_FILE without any DT preview key.
     */
    public static final String OPEN_APP_FILE                  = "open_app_file";
    /**
     * countPerview's fallback for any path that matches none of its type filters and is not a zip
     * file, so each countPerview call adds exactly one OPEN_* key.
     */
    public static final String OPEN_OTHER_FILE                = "open_other_file";
    public static final String OPEN_ZIP_FILE                  = "open_zip_file";

    /**
     * countShareFileType chooses among the SHARE_*_FILE keys by testing audio, document, video,
     * app, image and then zip. A path that matches none of these counts no share key at all.
     */
    public static final String SHARE_IMAGE_FILE     = "share_image_file";
    public static final String SHARE_VIDEO_FILE     = "share_video_file";
    public static final String SHARE_AUDIO_FILE     = "share_audio_file";
    public static final String SHARE_DOC_FILE        = "share_doc_file";
    public static final String SHARE_APP_FILE         = "share_app_file";
    /**
     * Checked last through NetDiskUtils.isZipFile. A path that one of the type filters also
     * accepts is therefore counted under that type instead.
     */
    public static final String SHARE_ZIP_FILE         = "share_zip_file";

    /**
     * Folder-creation successes are split by the place they started from, such as upload, menu or
     * move. No total is derived from these keys; each is written as stored.
     */
    public static final String CHANGE_APP_WAP_OPEN              = "change_app_wap_open";
    public static final String ENTER_BACKUP_FOLDER              = "enter_backup_folder";
    public static final String UPLOAD_CREATE_FOLDER_SUCCESS     = "upload_create_folder_success";
    public static final String MENU_CREATE_FOLDER_SUCCESS       = "menu_create_folder_success";
    public static final String MOVE_CREATE_FOLDER_SUCCESS       = "move_create_folder_success";
    // 文件移动完成次数，非文件个数
    public static final String MOVE_FILE_SUCCESS                = "move_file_success";
    public static final String MOVE_FROM_SPECIAL_FOLDERS        = "move_from_special_folders";

    /**
     * countUploadFileType picks among the UPLOAD_FILE_TYPE_* keys in the order audio, document,
     * video, image, app, zip. UPLOAD_FILE_TYPE_OTHER takes everything else, so every call adds
     * exactly one of these keys. Image is tested before app here, which is the reverse of the
     * share order.
     */
    public static final String UPLOAD_FILE_TYPE_IMAGE   = "upload_file_type_image";
    public static final String UPLOAD_FILE_TYPE_VIDEO   = "upload_file_type_video";
    public static final String UPLOAD_FILE_TYPE_AUDIO   = "upload_file_type_audio";
    public static final String UPLOAD_FILE_TYPE_DOC     = "upload_file_type_doc";
    public static final String UPLOAD_FILE_TYPE_APP     = "upload_file_type_app";
    public static final String UPLOAD_FILE_TYPE_OTHER   = "upload_file_type_other";
    public static final String UPLOAD_FILE_TYPE_ZIP     = "upload_file_type_zip";

    public static final String UPLOAD_FAILED_CONNECTED_PC     = "upload_failed_connected_pc";

    /**
     * Login keys come in families per provider: plain, _NEW, _SUCCESS, _3RD_BIND and
     * _3RD_SILENT_BIND. Each is an independent counter.
     */
    public static final String LOGIN_BY_RENREN              = "login_by_renren";
    public static final String LOGIN_BY_SINA                = "login_by_sina";
    public static final String LOGIN_BY_QQ                  = "login_by_qq";
    public static final String LOGIN_BY_RENREN_NEW          = "login_by_renren_new";
    public static final String LOGIN_BY_SINA_NEW            = "login_by_sina_new";
    public static final String LOGIN_BY_QQ_NEW              = "login_by_qq_new";

    public static final String LOGIN_BY_RENREN_SUCCESS      = "login_by_renren_success";
    public static final String LOGIN_BY_SINA_SUCCESS        = "login_by_sina_success";
    public static final String LOGIN_BY_QQ_SUCCESS          = "login_by_qq_success";

    public static final String LOGIN_3RD_BIND_BY_SINA       = "login_3rd_bind_by_sina";
    public static final String LOGIN_3RD_BIND_BY_RENREN     = "login_3rd_bind_by_renren";
    public static final String LOGIN_3RD_BIND_BY_QQ         = "login_3rd_bind_by_qq";

    /**
     * Silent-bind variants are counted apart from the plain bind keys above, and nothing combines
     * the two.
     */
    public static final String LOGIN_3RD_SILENT_BIND_BY_SINA       = "login_3rd_silent_bind_by_sina";
    public static final String LOGIN_3RD_SILENT_BIND_BY_RENREN     = "login_3rd_silent_bind_by_renren";
    public static final String LOGIN_3RD_SILENT_BIND_BY_QQ         = "login_3rd_silent_bind_by_qq";
    
    /**
     * Each click key has an _AND_SUCCESS partner. The serializer writes both as stored and derives
     * no ratio or total from them.
     */
    public static final String CLICK_REGIST                  = "click_regist";
    public static final String CLICK_REGIST_AND_SUCCESS      = "click_regist_and_success";
    public static final String CLICK_LOGIN                   = "click_login";
    public static final String CLICK_LOGIN_AND_SUCCESS       = "click_login_and_success";
    public static final String CLICK_PHONE_LOGIN             = "click_phone_login";
    public static final String CLICK_PHONE_LOGIN_AND_SUCCESS = "click_phone_login_and_success";
    public static final String CLICK_ALL_LOGIN               = "click_all_login";
    public static final String CLICK_ALL_LOGIN_AND_SUCCESS   = "click_all_login_and_success";

    /**
     * The mtj_w_ values are short codes rather than readable names, so the constant name is the
     * only label in this code. Each code must stay unique.
     */
    public static final String WAP_START_CLIENT_DOWNLOAD        = "mtj_w_01";//WAP分享统计

    public static final String WAP_START_DOWNLOAD_NOT_LOGIN     = "mtj_w_02";

    public static final String WAP_START_DOWNLOAD_LOGIN         = "mtj_w_03";

    public static final String SHARE_LINK_DOWNLOAD              = "mtj_w_04";

    public static final String CHANGE_TO_LOGIN                  = "mtj_w_05";

    public static final String CLICK_LOGIN_TAB1                 = "mtj_w_06";

    public static final String CLICK_LOGIN_SUCCESS_TAB1         = "mtj_w_07";

    public static final String CLICK_LOGIN_TAB3                 = "mtj_w_08";

    public static final String CLICK_LOGIN_SUCCESS_TAB3         = "mtj_w_09";

    public static final String SHARE_LINK_SAVE                  = "mtj_w_11";

    public static final String SHARE_LINK_CHANGE_PATH           = "mtj_w_12";

    /**
     * mtj_w_10 is declared after mtj_w_11 and mtj_w_12. Declaration order has no effect here; only
     * unique values matter.
     */
    public static final String WAP_START_CLIENT_SAVE            = "mtj_w_10";

    public static final String CLICK_PUSH                       = "mtj_w_13";

    /**
     * The first-page and last-page variants of login and register are separate counters.
     */
    public static final String OPEN_LOGIN_IN_FIRST_PAGE         = "open_login_in_first_page";
    public static final String OPEN_LOGIN_IN_LAST_PAGE          = "open_login_in_last_page";
    public static final String OPEN_REG_IN_FIRST_PAGE           = "open_reg_in_first_page";
    public static final String OPEN_REG_IN_LAST_PAGE            = "open_reg_in_last_page";

    /**
     * Counterpart of AUTO_UPLOAD_SUCCUSS. No derived total combines the two.
     */
    public static final String AUTO_UPLOAD_FAILED = "auto_upload_failed";//自动上传失败
    public static final String SHARE_FROM_PIC = "share_from_pic";
    public static final String SHARE_FROM_VIDEO = "share_from_video";

    public static final String CALL_FROM_OTHER = "call_from_other";
    public static final String CALL_FROM_WX = "call_from_wx";
    public static final String DOWNLOAD_FILE_CREATE_BACKUP_FAILE = "download_file_create_backup_faile";
    public static final String DOWNLOAD_FILE_IGNORE = "download_file_ignore";
    public static final String WAPURLOPEN_OPEN_SAVE = "wapurlopen_open_save";
    public static final String WAPURLOPEN_CHANGE_PATH = "wapurlopen_change_path";

    /**
     * The WAPURLOPEN_ and WAPURLPLAY_ keys are independent counters, and the serializer neither
     * sums nor derives anything from them.
     */
    public static final String WAPURLOPEN_CANCEL_SAVE = "wapurlopen_cancel_save";

    public static final String WAPURLOPEN_SAVE_FILE_EXIST = "wapurlopen_save_file_exist";

    public static final String WAPURLOPEN_SAVE_NO_SPACE = "wapurlopen_save_no_space";

    public static final String WAPURLOPEN_SAVE_FAILE_OTHER = "wapurlopen_save_faile_other";

    public static final String WAPURLOPEN_LOGIN = "wapurlopen_login";

    public static final String WAPURLOPEN_SAVE_PLAY = "wapurlopen_save_play";

    public static final String WAPURLOPEN_OPEN_APP = "wapurlopen_open_app";
    public static final String WAPURLOPEN_SETUP_PLAY = "wapurlopen_setup_play";
    public static final String WAPURLOPEN_SAVE_SUCCESS = "wapurlopen_save_success";
    public static final String WAPURLPLAY_LOGIN = "wapurlplay_login";
    public static final String WAPURLPLAY_LOGIN_PLAY = "wapurlplay_login_play";
    public static final String WAPURLPLAY_SAVE = "wapurlplay_save";
    public static final String WAPURLPLAY_OPEN_APP = "wapurlplay_open_app";
    public static final String WAPURLPLAY_FAILE_NO_SPACE = "wapurlplay_faile_no_space";
    public static final String WAPURLPLAY_UPDATE = "wapurlplay_update";
    public static final String WAPURLPLAY_UPDATE_SUCCESS = "wapurlplay_update_success";

    /**
     * staticsService counts this key at most once per calendar day. The report_date value in
     * PersonalConfig gates it.
     */
    public static final String SERVICE_ALIVE = "service_alive";

    public static final String VIDEO_CLICK_DELETE = "video_click_delete";

    public static final String VIDEO_CLICK_DOWNLOAD = "video_click_download";

    public static final String VIDEO_CLICK_SMOOTH_PAINTING = "video_click_smooth_painting";

    public static final String VIDEO_CLICK_ORIGINAL_PAINTING = "video_click_original_painting";

    public static final String VIDEO_CLICK_SHARED_LINK = "video_click_shared_link";

    public static final String VIDEO_PLUGIN_DOWNLOAD = "video_plugin_download";

    /**
     * The SHARE_BY_* keys count the share channel, separately from the SHARE_*_FILE keys, which
     * count the shared file's type.
     */
    public static final String SHARE_BY_SMS = "share_by_sms";

    public static final String SHARE_BY_EMAIL = "share_by_email";

    public static final String SHARE_BY_LINK = "share_by_link";

    public static final String SHARE_BY_OTHER = "share_by_other";

    /**
     * The DT_ values are camel-case, unlike most keys. countPerview adds DT_MUSICPREVIEW,
     * DT_VIDEOPREVIEW and DT_DOCPREVIEW.
     */
    public static final String DT_DOWNLOADFILES = "DTDownloadFiles";

    public static final String DT_VIDEOPREVIEW = "DTVideoPreview";

    public static final String DT_IMAGEPREVIEW = "DTImagePreview";

    public static final String DT_MUSICPREVIEW = "DTMusicPreview";

    public static final String DT_DOCPREVIEW= "DTDocPreview";

    public static final String DT_UPLOADFILES= "DTUploadFiles";

    public static final String DT_UPLOADFILESAUTO= "DTUploadFilesAuto";

    public static final String DT_UPLOADFILESMANUAL= "DTUploadFilesManual";

    public static final String DT_SHARE= "DTShare";

    public static final String DT_SHAREPRIVATE= "DTSharePrivate";

    public static final String DT_SHAREPUBLIC= "DTSharePublic";

    public static final String DT_SHARESMS= "DTShareSMS";

    public static final String DT_SHAREEMAIL = "DTShareEmail";

    public static final String DT_PIMSMSBACKUP = "DTPIMSMSBackUp";

    public static final String DT_PIMCONTACTSSYNC = "DTPIMContactsSync";

    public static final String DT_PIMSMSRESUME = "DTPIMSMSResume";

    public static final String RECEIVE_MOBILE_SEARCH_ALERT = "receive_mobile_search_alert";

    public static final String TURN_ON_MOBILE_SEARCHER = "turn_on_mobile_searcher";

    public static final String GET_MOBILE_SEARCHER_SYSTEM_AUTHORIZE = "get_mobile_searcher_system_authorize";

    public static final String REMOVE_APP = "remove_app";

    public static final String QUERY_QUOTA_PAGE_START = "query_quota_page_start";

    public static final String QUOTA_GO_TO = "quota_go_to";

    public static final String QUOTA_I_KONW = "quota_i_konw";

    /**
     * Per-direction pause counters, kept apart from TOTAL_PAUSE_ALL. The serializer does not sum
     * them into it.
     */
    public static final String TOTAL_PAUSE_DOWNLOAD_ALL = "total_pause_download_all";

    public static final String TOTAL_PAUSE_UPLOAD_ALL = "total_pause_upload_all";

    public static final String CLICK_FEEDBACK = "click_feedback";

    public static final String CLICK_FEEDBACK_SEND = "click_feedback_send";

    public static final String CLICK_IMAGE_TOOLS = "click_image_tools";

    public static final String CLICK_SHARE_ON_QUICK = "click_share_on_quick";

    public static final String CLICK_DELETE_ON_QUICK = "click_delete_on_quick";

    public static final String CLICK_DOWNLOAD_ON_QUICK = "click_download_on_quick";

    public static final String CLICK_QUICK_SETTING_BUTTON = "click_quick_setting_button";

    public static final String ENTER_SEARCH = "enter_search";

    /**
     * Mixed-case value. Map lookups are case-sensitive, so callers must pass this constant rather
     * than a retyped string in another case.
     */
    public static final String HotResource_Click = "HotResource_Click";

    public static final String UserDefine_Button_Click = "UserDefine_Button_Click";

    public static final String SHARE_TO_WEIXIN = "share_to_weixin";

    public static final String SHARE_TO_WEIXIN_QUAN = "share_to_weixin_quan";

    public static final String MTJ_OPEN_LOGIN = "mtj_l_1";
    public static final String MTJ_NORMAL_LOGIN = "mtj_l_2";
    public static final String MTJ_NORMAL_LOGIN_SUCCESS = "mtj_l_3";
    public static final String MTJ_PHONE_LOGIN = "mtj_l_4";
    public static final String MTJ_PHONE_LOGIN_SUCCESS = "mtj_l_6";

    public static final String MTJ_OPEN_REGISTER = "mtj_l_7";
    public static final String MTJ_OPEN_REFISTER_SMS = "mtj_l_8";
    public static final String MTJ_REGISTER_SUCCESS = "mtj_l_9";
    public static final String MTJ_LOGIN_CLICK_REGISTER = "mtj_l_10";
    public static final String MTJ_OTHER_CLICK_REGISTER = "mtj_l_11";
    /**
     * The mtj_l_ codes are not assigned in declaration order. This one takes mtj_l_5, between the
     * phone-login keys mtj_l_4 and mtj_l_6. Only the uniqueness of each value matters.
     */
    public static final String MTJ_EDIT_USER_NAME = "mtj_l_5";

    public static final String OPEN_CODE_LOCK = "open_code_lock";

    public static final String CLOSE_CODE_LOCK = "close_code_lock";

    /**
     * A separate counter. It is not derived from the OPEN_CODE_LOCK and CLOSE_CODE_LOCK counts.
     */
    public static final String TOTAL_CODE_LOCK = "total_code_lock";

    public static final String LOGOUT_COUNT = "logout_count";
    
    public static final String CLOSE_SMSMMS_AUTO_BACKUP = "close_smsmms_auto_backup";

    /**
     * countSpinnerItemClick chooses among the CLICK_CATEGORY_* keys by list position: 1 video, 2
     * audio, 3 image, 4 document, 5 application, 6 other. The declaration order here does not
     * follow those positions and has no effect.
     */
    public static final String CLICK_CATEGORY_AUDIO = "click_category_audio";
    public static final String CLICK_CATEGORY_VIDEO = "click_category_video";
    public static final String CLICK_CATEGORY_IMAGE = "click_category_image";
    public static final String CLICK_CATEGORY_DOCUMENT = "click_category_document";
    public static final String CLICK_CATEGORY_APPLICATION = "click_category_application";
    public static final String CLICK_CATEGORY_OTHER = "click_category_other";

}
