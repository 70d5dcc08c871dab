/*
 * Collects usage counters and text values in memory, saves them as CRLF-separated key=value lines
 * in a per-account ini file under the app's shared_prefs directory, and uploads that file. Every
 * addCount, updateCountWait and updateContent call first runs ensureStatisticsFile, which creates
 * the file if needed and, once, seeds countValues from it while both maps are empty. After more
 * than 30 writes, or while is_need_upload_statistics is set, addCount and updateContent call
 * saveStatisticsFile, which rewrites the whole file. handleUpdate, when the device is connected
 * and the user is logged in, saves the file and starts an upload thread. uploadStatisticsFile
 * re-reads the file, encrypts and compresses it, POSTs it and reports the result to
 * uploadListener.
 */
package com.baidu.vod.statistics;

import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.pickfile.FilterType;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.WindowsFileTypesDrawables;
import com.baidu.vod.util.ZipUtils;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.encryption.RC4Util;
import com.baidu.vod.util.network.ConnectivityState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetdiskStatisticsLog {

    public static final boolean isOpenWapStatistics = false;

    /**
     * The statistics file path is this directory, then getAccountInfo(), then
     * netdiskstatistics.ini. saveStatisticsFile, ensureStatisticsFile, uploadPendingStatistics and
     * uploadStatisticsFile each build that path the same way, so all of them must change together.
     */
    private static final String sharedPrefsDir = "/data/data/" + Common.PACKAGE_NAME + "/shared_prefs/";

    /**
     * Counts writes since the last save. saveStatisticsFile resets it to 0, and addCount and
     * updateContent save once it exceeds 30, that is, on the 31st write after a save.
     */
    private static int writeCount = 0;

    /**
     * While true, reaching the 30-write threshold no longer triggers a save. A set
     * is_need_upload_statistics flag still does.
     */
    static boolean autoUploadPaused = false;

    /**
     * When false, addCount, updateCountWait, updateContent and uploadFromStream all return
     * immediately.
     */
    private static boolean statisticsEnabled = true;

    /**
     * Stays true until loadCountsFromIni finishes reading the file without an exception. It gates
     * the one-time seeding in ensureStatisticsFile, and a failed read keeps it true so that a
     * later call retries.
     */
    private static boolean needInitFromIni = true;

    public static String CHANNEL = "";

    /**
     * Makes saveStatisticsFile's file write and ensureStatisticsFile's check-and-load step run one
     * at a time, so a load never reads a file that is half rewritten.
     */
    static Object fileLock = new Object();

    static ConcurrentHashMap<String, Integer> countValues = new ConcurrentHashMap<String, Integer>();

    /**
     * Filled only by updateCountWait and written after every other entry. When the file is read
     * back, these lines land in countValues, because the loaders fill only that map.
     */
    static ConcurrentHashMap<String, Integer> waitCountValues = new ConcurrentHashMap<String, Integer>();

    /**
     * Text values, written between the counters and the waitCountValues entries. Because the
     * loaders parse every value as an integer, non-numeric text is skipped on reload and a
     * NumberFormatException is logged.
     */
    static ConcurrentHashMap<String, String> contentValues = new ConcurrentHashMap<String, String>();

    /**
     * ensureStatisticsFile sets this field and uploadStatisticsFile reassigns it. It stays null
     * until the first counted write in the process, and in that case uploadPendingStatistics stops
     * before uploading.
     */
    static File statisticsFile;

    /**
     * Receives onUploadFinish or onUploadError from uploadStatisticsFile. UploadLogStatusHandler
     * is the initial listener.
     */
    static NetdiskStatisticsLog$UploadLogStatusListener uploadListener = new UploadLogStatusHandler();

    /**
     * While true, updateStatisticsLog drops the request instead of starting another
     * BackgroundUploadTask.
     */
    static boolean isChecking = false;

    public static boolean isPIMDoSometing = false;

    private static String wapOpenLoginKey = "wap_open_login";

    private static String wapOpenKey = "wap_open";

    /**
     * Counts one share under the first type that matches, tested in the order audio, document,
     * video, app, image, zip. A path that matches none of these counts nothing.
     */
    public static void countShareFileType(String path) {
        if (WindowsFileTypesDrawables
                .acceptType(path, FilterType.EAudio)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_AUDIO_FILE);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EDocument)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_DOC_FILE);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EVideo)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_VIDEO_FILE);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EApp)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_APP_FILE);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EImage)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_IMAGE_FILE);
        } else if (NetDiskUtils.isZipFile(path)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SHARE_ZIP_FILE);
        }
    }

    /**
     * Counts one opened file by type. Audio, document and video also add their DT preview key, app
     * and zip add only their open key, and any other path counts as OPEN_OTHER_FILE.
     */
    public static void countPerview(String path) {
        if (WindowsFileTypesDrawables
                .acceptType(path, FilterType.EAudio)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_AUDIO_FILE);
            updateCount(NetdiskStatisticsLog$StatisticsKeys.DT_MUSICPREVIEW);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EDocument)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_DOC_FILE);
            updateCount(NetdiskStatisticsLog$StatisticsKeys.DT_DOCPREVIEW);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EVideo)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_VIDEO_FILE);
            updateCount(NetdiskStatisticsLog$StatisticsKeys.DT_VIDEOPREVIEW);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EApp)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_APP_FILE);
        } else if (NetDiskUtils.isZipFile(path)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_ZIP_FILE);
        } else {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.OPEN_OTHER_FILE);
        }
    }

    /**
     * 文件下载时因网络异常导致失败
     */
    public static void countDownloadFailedByNetworkError() {
        updateCount(NetdiskStatisticsLog$StatisticsKeys.DOWNLOAD_FAILED_NETWORK_ERROR);
        String networkType = ConnectivityState.getNetWorkType();
        // Splits the failure by connection type: "wifi" in any case goes to the wifi key and any
        // other non-null type goes to the 2g3g key. A null type adds only the general counter
        // above.
        if (networkType != null) {
            if ("wifi"
                    .equalsIgnoreCase(networkType)) {
                updateCount(NetdiskStatisticsLog$StatisticsKeys.DOWNLOAD_FAILED_NETWORK_ERROR_WIFI);
            } else {
                updateCount(NetdiskStatisticsLog$StatisticsKeys.DOWNLOAD_FAILED_NETWORK_ERROR_2G3G);
            }
        }
    }

    public static void countWapOpen(String name) {
    }

    public static void countWapOpenLogin(String name) {
    }

    /**
     * Sends the event straight to mobstat's StatService with the current top activity and an empty
     * label. This path bypasses the ini file and the in-memory maps entirely.
     */
    public static void countByMobileCount(String countName) {
        StatService.onEvent(BaseActivity.getTopActivity(), countName, "");
        NetDiskLog.d(NetdiskStatisticsLog.class.getSimpleName(), "移动统计计数："
                + countName);
    }

    /**
     * Examples: success=0 and failed=3 count MANUAL_BACKUP_SMS and MANUAL_BACKUP_SMS_FAILED;
     * success=2 and failed=1 count MANUAL_BACKUP_SMS and MANUAL_BACKUP_SMS_SUCCESS; 0 and 0 count
     * only MANUAL_BACKUP_SMS_NULL.
     */
    public static void countSMSBackupResult(int success, int failed) {
        if (success + failed == 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.MANUAL_BACKUP_SMS_NULL);
        }
        if (success + failed > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.MANUAL_BACKUP_SMS);
        }
        if (success > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.MANUAL_BACKUP_SMS_SUCCESS);
        }
        if (success == 0 && failed > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.MANUAL_BACKUP_SMS_FAILED);
        }
    }

    /**
     * Unlike manual backup, success and failure are not exclusive here. For example, 2 and 1 count
     * TIMES, SUCCESS and FAILED, while 0 and 0 count nothing.
     */
    public static void countAutoSMSBackup(int resultSuccess, int resultFailed) {
        if (resultSuccess + resultFailed > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.AUTO_SMS_BACK_TIMES);
        }
        if (resultSuccess > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.AUTO_SMS_BACK_SUCCESS);
        }
        if (resultFailed > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.AUTO_SMS_BACK_FAILED);
        }
    }

    /**
     * Success takes priority: any success counts only SMS_RESTORE_SUCCESS, and a failure is
     * counted only when nothing succeeded. A 0/0 result counts nothing.
     */
    public static void countSMSRestoreResult(int resultSuccess, int resultFailed) {
        if (resultSuccess > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SMS_RESTORE_SUCCESS);
        }
        if (resultSuccess == 0 && resultFailed > 0) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SMS_RESTORE_FAILED);
        }
    }

    /**
     * Returns null if either map argument is null. Otherwise it emits, in order, the derived
     * upload and download totals, then countValues, then contentValues, then the static
     * waitCountValues, which is read from the field rather than from a parameter. Each pair is
     * written as key=value followed by CRLF.
     */
    private static byte[] buildStatisticsContent(
            ConcurrentHashMap<String, Integer> countMap,
            ConcurrentHashMap<String, String> contentMap) {
        byte[] QUERY = null;
        if (countMap == null || contentMap == null) {
            return QUERY;
        }
        StringBuffer sb = new StringBuffer();
        appendFileUploadSummary(countMap, sb);
        appendFileDownloadSummary(countMap, sb);

        Set<Map.Entry<String, Integer>> countEntry = countMap.entrySet();
        Set<Map.Entry<String, String>> textEntry = contentMap.entrySet();

        Iterator<Map.Entry<String, Integer>> countIt = countEntry.iterator();
        Iterator<Map.Entry<String, String>> textIt = textEntry.iterator();
        while (countIt != null && countIt.hasNext()) {
            Map.Entry<String, Integer> entry = countIt.next();
            // TOTAL_PIM_FAILED is derived when TOTAL_PIM_NUM is reached: the total minus the
            // successes. For example, pim_num_all=10 and pim_success_all=7 write pim_failed_all=3,
            // and with no success entry the line is pim_failed_all=10.
            if (entry != null && entry.getKey() != null
                    && entry.getKey().equals(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_NUM)) {
                sb.append(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_FAILED);
                sb.append("=");
                if (countMap.containsKey(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_SUCCESS)
                        && countMap.get(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_SUCCESS) != null) {
                    sb.append(entry.getValue()
                            - countMap.get(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_SUCCESS));
                } else {
                    sb.append(entry.getValue());
                }
                sb.append("\r\n");
            }
            // Skips the stored TOTAL_PIM_FAILED and the two totals, because they were already
            // written in derived form and would otherwise appear twice. TOTAL_PIM_NUM itself is
            // still written here.
            if (entry != null
                    && entry.getKey() != null
                    && !entry.getKey().equals(NetdiskStatisticsLog$StatisticsKeys.TOTAL_PIM_FAILED)
                    && !entry.getKey().equalsIgnoreCase(
                            NetdiskStatisticsLog$StatisticsKeys.TOTAL_DOWNLOAD)
                    && !entry.getKey().equalsIgnoreCase(
                            NetdiskStatisticsLog$StatisticsKeys.TOTAL_UPLOAD)) {
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }
        }

        while (textIt != null && textIt.hasNext()) {
            Map.Entry<String, String> entry = textIt.next();
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\r\n");
        }

        if (waitCountValues != null && !waitCountValues.isEmpty()) {
            Iterator<Map.Entry<String, Integer>> waitIterator = waitCountValues
                    .entrySet().iterator();
            while (waitIterator != null && waitIterator.hasNext()) {
                Map.Entry<String, Integer> entry = waitIterator.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                sb.append("\r\n");
            }

        }
        // getBytes uses the platform default charset. The keys and numbers are ASCII, but
        // contentValues text may not be.
        QUERY = sb.toString().getBytes();
        return QUERY;
    }

    /**
     * 文件上传总数计算
     */
    private static void appendFileUploadSummary(
            ConcurrentHashMap<String, Integer> countMap, StringBuffer sb) {
        int successNum = getCount(countMap,
                NetdiskStatisticsLog$StatisticsKeys.TOTAL_UPLOAD_SUCCUSS);
        int failedNum = getCount(countMap, NetdiskStatisticsLog$StatisticsKeys.TOTAL_UPLOAD_FAILED);
        // Writes the total as successes plus failures; for example, 5 and 2 give fileupload_all=7.
        // When the sum is 0, no line is written at all.
        if (successNum + failedNum != 0) {
            sb.append(NetdiskStatisticsLog$StatisticsKeys.TOTAL_UPLOAD);
            sb.append("=");
            sb.append(successNum + failedNum);
            sb.append("\r\n");
        }
    }

    /**
     * 文件下载总数的计算
     */
    private static void appendFileDownloadSummary(
            ConcurrentHashMap<String, Integer> countMap, StringBuffer sb) {
        int successNum = getCount(countMap,
                NetdiskStatisticsLog$StatisticsKeys.TOTAL_DOWNLOAD_SUCCUSS);
        int failedNum = getCount(countMap, NetdiskStatisticsLog$StatisticsKeys.TOTAL_DOWNLOAD_ERROR);
        // Same rule for downloads: filedownload_succuss=3 and filedownload_error=1 give
        // filedownload_all=4, and a sum of 0 writes no line.
        if (successNum + failedNum != 0) {
            sb.append(NetdiskStatisticsLog$StatisticsKeys.TOTAL_DOWNLOAD);
            sb.append("=");
            sb.append(successNum + failedNum);
            sb.append("\r\n");
        }
    }

    /**
     * Returns 0 for a missing key, so the summaries treat an absent counter as zero.
     */
    private static int getCount(ConcurrentHashMap<String, Integer> countMap,
            String key) {
        if (countMap.containsKey(key)) {
            return countMap.get(key);
        }
        return 0;
    }

    // categoryId为分类下拉列表中的序号
    public static void countSpinnerItemClick(int categoryId) {
        // Any categoryId outside 1 to 6, including 0, matches no case and counts nothing.
        switch (categoryId) {
        case 1:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_VIDEO);
            break;
        case 2:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_AUDIO);
            break;
        case 3:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_IMAGE);
            break;
        case 4:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_DOCUMENT);
            break;
        case 5:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_APPLICATION);
            break;
        case 6:
            NetdiskStatisticsLog
                    .updateCount(NetdiskStatisticsLog$StatisticsKeys.CLICK_CATEGORY_OTHER);
            break;
        }
    }

    /**
     * service_alive 每天只计一次
     */
    public static void staticsService() {
        // Compares today's day string with report_date in PersonalConfig. Only the first call on a
        // new day stores the date, commits it, and then counts, so later calls that day do
        // nothing.
        String date = NetDiskUtils.getCurrentDayTime(System.currentTimeMillis());
        String currentDate = PersonalConfig.getString("report_date");
        if (!date.equalsIgnoreCase(currentDate)) {
            PersonalConfig.putString("report_date", date);
            PersonalConfig.commit();
            updateCount(NetdiskStatisticsLog$StatisticsKeys.SERVICE_ALIVE);
        }
    }

    /**
     * 文件上传时因网络异常导致失败
     */
    public static void countUploadFailedByNetworkError() {
        updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FAILED_NETWORK_ERROR);
        String networkType = ConnectivityState.getNetWorkType();
        // Uses the same wifi and 2g3g split as countDownloadFailedByNetworkError.
        if (networkType != null) {
            if ("wifi"
                    .equalsIgnoreCase(networkType)) {
                updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FAILED_NETWORK_ERROR_WIFI);
            } else {
                updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FAILED_NETWORK_ERROR_2G3G);
            }
        }
    }

    /**
     * 文件上传统计类型
     */
    public static void countUploadFileType(String path) {
        // Always adds exactly one UPLOAD_FILE_TYPE_* key, using UPLOAD_FILE_TYPE_OTHER as the
        // fallback. Image is tested before app here, unlike in countShareFileType.
        if (WindowsFileTypesDrawables
                .acceptType(path, FilterType.EAudio)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_AUDIO);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EDocument)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_DOC);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EVideo)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_VIDEO);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EImage)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_IMAGE);
        } else if (WindowsFileTypesDrawables.acceptType(path,
                FilterType.EApp)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_APP);
        } else if (NetDiskUtils.isZipFile(path)) {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_ZIP);
        } else {
            updateCount(NetdiskStatisticsLog$StatisticsKeys.UPLOAD_FILE_TYPE_OTHER);
        }
    }

    /**
     * Rewrites the whole file from the current maps. It first zeroes writeCount and refreshes
     * KEEP_OPEN_BACKUP from isAlbumAutoBackup. IO errors are logged, not thrown, so callers cannot
     * tell that a save failed.
     */
    private static synchronized void saveStatisticsFile() {
        writeCount = 0;
        NetDiskLog.v("NetdiskStatisticsLog", "begin Commit()");
        contentValues.put(NetdiskStatisticsLog$StatisticsKeys.KEEP_OPEN_BACKUP, String.valueOf(NetDiskUtils.isAlbumAutoBackup()));
        FileOutputStream fos = null;
        try {
            synchronized (fileLock) {
                // FileOutputStream truncates the file. Doing this inside fileLock keeps
                // ensureStatisticsFile from loading a file that is partly written.
                fos = new FileOutputStream(sharedPrefsDir + AccountUtils.getInstance().getAccountInfo()
                        + "netdiskstatistics.ini");
                fos.write(buildStatisticsContent(countValues, contentValues));
            }
        } catch (FileNotFoundException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "统计文件不存在", e);
        } catch (IOException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                }
            }
        }

    }

    /**
     * When statisticsFile is unset or its file is missing, this creates the shared_prefs directory
     * and an empty file. It then seeds countValues from the file, but only while both maps are
     * empty and needInitFromIni is set.
     */
    private static void ensureStatisticsFile() {
        boolean dirExist = statisticsFile != null && statisticsFile.exists();
        if (!dirExist) {
            statisticsFile = new File(sharedPrefsDir + AccountUtils.getInstance().getAccountInfo()
                    + "netdiskstatistics.ini");
            FileInputStream fis = null;
            try {
                File sharedPrefsDirFile = new File(sharedPrefsDir);
                if (!sharedPrefsDirFile.exists()) {
                    sharedPrefsDirFile.mkdirs();
                }
                dirExist = statisticsFile.exists();
                if (!dirExist) {
                    statisticsFile.createNewFile();
                }
            } catch (FileNotFoundException e) {
                NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
            } catch (IOException e) {
                NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                    }
                }
            }
        }
        if (countValues.size() == 0 && contentValues.size() == 0
                && needInitFromIni) {
            synchronized (fileLock) {
                // The emptiness test is repeated inside fileLock, so two threads that both passed
                // the outer test load the file only once.
                if (countValues.size() == 0 && contentValues.size() == 0
                        && needInitFromIni) {
                    NetDiskLog.v("NetdiskStatisticsLog", "intLog.size="
                            + countValues.size() + "initDataFromIni");
                    loadCountsFromIni();
                }
            }
        }
    }

    /**
     * Stores each line's integer value in countValues, replacing any current value rather than
     * adding to it. The two network-traffic keys, KEEP_OPEN_BACKUP, lines with no value and
     * non-integer values are skipped. For example, "foo=3=4" yields foo=3, because only the second
     * field is read.
     */
    private static void loadCountsFromIni() {
        if (statisticsFile == null || !statisticsFile.exists()) {
            return;
        }
        BufferedReader readFile = null;
        try {
            String str;
            readFile = new BufferedReader(new FileReader(statisticsFile));
            str = readFile.readLine();
            while (str != null) {
                String[] count = str.split("=");
                if (count[0] != null
                        && !count[0].equalsIgnoreCase("apigetlist_net_CNNIC")
                        && !count[0].equalsIgnoreCase("apiupload_net_CNNIC")
                        && !count[0].equalsIgnoreCase(NetdiskStatisticsLog$StatisticsKeys.KEEP_OPEN_BACKUP)) {
                    if (count.length > 1 && !TextUtils.isEmpty(count[1])) {
                        try {
                            countValues.put(count[0], Integer.parseInt(count[1]));
                        } catch (NumberFormatException e) {
                            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                        }
                    }
                }
                str = readFile.readLine();
            }
            needInitFromIni = false;
        } catch (IOException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
            needInitFromIni = true;
        } catch (Exception e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
            needInitFromIni = true;
        } finally {
            if (readFile != null) {
                try {
                    readFile.close();
                } catch (IOException e) {
                    NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                }
            }
        }
    }

    /**
     * Moves the file from the name built with getUserName to the name built with getAccountInfo.
     * The boolean result of renameTo is not checked, so a missing source file leaves everything
     * unchanged.
     */
    public static void rename() {
        File oldFileName = new File(sharedPrefsDir + AccountUtils.getInstance().getUserName()
                + "netdiskstatistics.ini");
        File newFileName = new File(sharedPrefsDir + AccountUtils.getInstance().getAccountInfo()
                + "netdiskstatistics.ini");
        oldFileName.renameTo(newFileName);

    }

    /**
     * Unlike loadCountsFromIni, this adds each file value to the in-memory count. For example,
     * fileupload_succuss=3 in the file and 2 in memory give 5. It skips the same keys, and it does
     * nothing if statisticsFile is unset or missing.
     */
    static void mergeFileIntoCounts() {
        if (statisticsFile == null || !statisticsFile.exists()) {
            return;
        }
        BufferedReader readFile = null;
        try {
            readFile = new BufferedReader(new FileReader(statisticsFile));
            String str = readFile.readLine();
            NetDiskLog.v("NetdiskStatisticsLog", "str:[" + str + "]");
            while (str != null) {
                String[] count = str.split("=");

                if (count.length > 1 && count[0] != null
                        && !count[0].equalsIgnoreCase("apigetlist_net_CNNIC")
                        && !count[0].equalsIgnoreCase("apiupload_net_CNNIC")
                        && !count[0].equalsIgnoreCase(NetdiskStatisticsLog$StatisticsKeys.KEEP_OPEN_BACKUP)) {
                    try {
                        // parseInt runs while the log message is built, so a non-integer value
                        // throws here and the handler below skips that line before anything is
                        // stored.
                        NetDiskLog.v("NetdiskStatisticsLog", "[" + count[0] + ":"
                                + Integer.parseInt(count[1]) + "][revalue="
                                + countValues.get(count[0]) + "]");
                        if (countValues.get(count[0]) != null && !TextUtils.isEmpty(count[1])) {
                            countValues.put(count[0], Integer.parseInt(count[1])
                                    + countValues.get(count[0]));
                        } else {
                            countValues.put(count[0], Integer.parseInt(count[1]));
                        }
                    } catch (NumberFormatException e) {
                        NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                    }
                }
                str = readFile.readLine();
            }
        } catch (IOException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
        } catch (Exception e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
        } finally {
            if (readFile != null) {
                try {
                    readFile.close();
                } catch (IOException e) {
                    NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
                }
            }
        }

    }

    /**
     * Does nothing while isChecking is set. Otherwise each call runs BackgroundUploadTask on a new
     * thread.
     */
    public static void updateStatisticsLog() {
        if (isChecking) {
            NetDiskLog.v("NetdiskStatisticsLog", "检测进行中，忽略本次切换");
            return;
        }
        new Thread(new BackgroundUploadTask()).start();
    }

    /**
     * Requires only some connection; the network type does not matter.
     */
    public static void handleUpdate() {
        NetDiskLog.v("NetdiskStatisticsLog", "任何网络下均可发送统计");
        if (ConnectivityState.isConnected()) {
            NetDiskLog.v("NetdiskStatisticsLog", "网络可用，发送统计");
            uploadPendingStatistics();
        } else {
            NetDiskLog.v("NetdiskStatisticsLog", "网络不可用，忽略统计发送");
        }
    }

    /**
     * Requires a logged-in account, then saves the maps so the file is current. It continues only
     * if statisticsFile is set and the file exists, or if is_need_upload_statistics is set; that
     * flag is cleared and committed before the upload starts.
     */
    private static void uploadPendingStatistics() {
        if (!AccountUtils.getInstance().isLogin()) {
            NetDiskLog.v("NetdiskStatisticsLog", "用户未登录，忽略上传");
            return;
        }
        saveStatisticsFile();
        if (statisticsFile == null) {
            return;
        } else if (statisticsFile.exists()
                || PersonalConfig.getBoolean("is_need_upload_statistics", false)) {
            if (PersonalConfig.getBoolean("is_need_upload_statistics", false)) {
                PersonalConfig.putBoolean("is_need_upload_statistics", false);
                PersonalConfig.commit();
            }
        } else {
            return;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(sharedPrefsDir + AccountUtils.getInstance().getAccountInfo()
                    + "netdiskstatistics.ini");
            uploadFromStream(statisticsFile.length(), fis);
        } catch (FileNotFoundException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "", e);
            return;
        }
    }

    /**
     * Starts UploadStreamTask on a new thread for the stream, unless statisticsEnabled is false.
     */
    private static void uploadFromStream(long len, InputStream is) {
        if (!statisticsEnabled) {
            return;
        }
        Thread t = new Thread(new UploadStreamTask(is));
        t.start();
    }

    /**
     * Sends a multipart/form-data POST with one part named userfile. Its body is the file's lines
     * joined by @#, followed by the username and bduss fields, RC4-encrypted and then compressed.
     * Returns true only for HTTP 200 with JSON errno 0. HTTP errors, a nonzero errno, invalid JSON
     * and IO errors call onUploadError and return false.
     */
    static boolean uploadStatisticsFile(InputStream fis) {
        boolean result = false;
        String end = "\r\n";
        String prefix = "--";
        String boundary = "*****";
        URL url = null;
        HttpURLConnection conn = null;
        OutputStream dos = null;
        try {
            url = new URL(ServerURL.getUpdateStatisticsUrl());

            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Allows 30 seconds to connect and 60 seconds to read the reply.
            conn.setConnectTimeout(1000 * 30);
            conn.setReadTimeout(1000 * 60);
            conn.setRequestMethod("POST");

            conn.setRequestProperty("User-Agent", NetDiskUtils.getUserAgent());
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);

            conn.setAllowUserInteraction(false);
            dos = conn.getOutputStream();
            if (dos == null) {
                return false;
            }
            // Part header. The boundary must match the one in the Content-Type header, and the
            // closing part appends -- after it to end the body.
            String beginPart = prefix + boundary + end
                    + "Content-Disposition: form-data; " + "name=\"userfile\";"
                    + " filename=\"" + "netdiskstatistics.ini" + "\"" + end
                    + "Content-Type: application/octet-stream" + end + end;
            byte[] beginPartBytes = beginPart.getBytes();
            byte[] endPartBytes = (end + prefix + boundary + prefix + end)
                    .getBytes();
            dos.write(beginPartBytes);
            // Reassigns the shared statisticsFile to the current account's path and reads the
            // content from that path. The fis argument is only closed.
            statisticsFile = new File(sharedPrefsDir + AccountUtils.getInstance().getAccountInfo()
                    + "netdiskstatistics.ini");
            BufferedReader readFile = new BufferedReader(new FileReader(
                    statisticsFile));
            String str = readFile.readLine();
            StringBuilder sb = new StringBuilder();
            while (str != null) {
                // Joins lines with @# instead of newlines. For example, a file holding a=1 and b=2
                // becomes a=1@#b=2@#username=…@#bduss=….
                sb.append(str + "@#");

                str = readFile.readLine();
            }
            sb.append("username=" + AccountUtils.getInstance().getAccountInfo() + "@#");
            sb.append("bduss=" + AccountUtils.getInstance().getBduss());
            // 日志中不输出bduss
            NetDiskLog.v("NetdiskStatisticsLog", "string=" + sb.substring(0, sb.lastIndexOf("bduss=")));
            // RC4 encryption comes first and ZipUtils compression second; the gzip
            // Content-Encoding header is sent with the result.
            byte[] buffer2 = ZipUtils.compressToByte(RC4Util.makeRc4(sb
                    .toString()));
            readFile.close();
            fis.close();
            dos.write(buffer2);

            dos.write(endPartBytes);
            // Closing the output ends the request body. getResponseCode then waits for the
            // server's reply.
            dos.close();

            int status = conn.getResponseCode();
            // HTTP 200 alone is not success: the body must also be JSON whose errno is 0.
            if (HttpURLConnection.HTTP_OK == status) {
                InputStreamReader isr = null;
                StringBuilder sb1 = new StringBuilder();
                isr = new InputStreamReader(conn.getInputStream(), "utf-8");
                char[] char1 = new char[1024];
                int readLen;
                while ((readLen = isr.read(char1)) != -1) {
                    sb1.append(char1, 0, readLen);
                }
                try {
                    JSONObject json = new JSONObject(sb1.toString());
                    int errno = json.getInt("errno");
                    if (errno == 0) {
                        uploadListener.onUploadFinish(status);
                        result = true;
                    } else {
                        NetDiskLog
                                .e(NetdiskStatisticsLog.class.getSimpleName(),
                                        "server return errno != 0[" + errno
                                                + "]");
                        uploadListener.onUploadError();
                    }
                } catch (JSONException e) {
                    NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(),
                            "", e);
                    uploadListener.onUploadError();
                }
            } else {
                NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(),
                        "统计上传失败 HttpStatusCode:[" + status + "]"
                                + conn.getResponseMessage());
                uploadListener.onUploadError();
            }
        } catch (MalformedURLException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(), "MalformedURLException", e);
            uploadListener.onUploadError();
        } catch (IOException e) {
            NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(),
                    "IOException", e);
            uploadListener.onUploadError();
        } finally {
            // Closes the stream again on the normal path. On the exception paths, this is the only
            // close.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    NetDiskLog.e(NetdiskStatisticsLog.class.getSimpleName(),
                            "", e);
                    uploadListener.onUploadError();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * Shorthand for adding 1 through addCount.
     */
    public static void updateCount(String countName) {
        updateCount(countName, 1);
    }

    /**
     * Adds 1 to waitCountValues and increments writeCount. Unlike addCount, it never triggers a
     * save itself, so the value reaches the file on the next saveStatisticsFile.
     */
    public static void updateCountWait(String countKey) {
        if (!statisticsEnabled) {
            return;
        }
        ensureStatisticsFile();
        ++writeCount;
        NetDiskLog.v("NetdiskStatisticsLog", "writeCount=" + writeCount);
        int addValue;
        Integer revalue = null;
        if (waitCountValues.containsKey(countKey)
                && waitCountValues.get(countKey) != null) {
            revalue = waitCountValues.get(countKey);
        }
        if (revalue != null) {
            addValue = revalue + 1;
        } else {
            addValue = 1;
        }
        waitCountValues.put(countKey, addValue);
    }

    public static void updateCount(String countKey, int countAdd) {
        addCount(countKey, countAdd);

    }

    /**
     * Stores a text value under the key. A null value is not stored but still counts as a write.
     * The save rule is the same as addCount's.
     */
    public static void updateContent(String contentStr, String contentString) {
        if (!statisticsEnabled) {
            return;
        }
        ensureStatisticsFile();
        ++writeCount;
        if (contentString != null) {
            contentValues.put(contentStr, contentString);
        }
        if (writeCount > 30 && !autoUploadPaused
                || PersonalConfig.getBoolean("is_need_upload_statistics", false)) {
            saveStatisticsFile();
        }
    }

    /**
     * Adds countAdd to the key's counter, or starts a new key at countAdd. For example, an
     * existing 4 plus 3 stores 7, and a negative countAdd lowers the count.
     */
    static void addCount(String countKey, int countAdd) {
        if (!statisticsEnabled) {
            return;
        }
        ensureStatisticsFile();
        ++writeCount;
        int addValue;
        if (countValues == null) {
            countValues = new ConcurrentHashMap<String, Integer>();
        }
        Integer revalue = null;
        if (countValues.containsKey(countKey)
                && countValues.get(countKey) != null) {
            revalue = countValues.get(countKey);
        }
        if (revalue != null) {
            addValue = revalue + countAdd;
        } else {
            addValue = countAdd;
        }
        NetDiskLog.d("NetdiskStatisticsLog", "[writeCount=" + writeCount
                + "][Key:" + countKey + "][addValue:" + countAdd
                + "][AllValue:" + addValue + "]");
        countValues.put(countKey, addValue);
        // Precedence groups this as (writeCount > 30 && !autoUploadPaused) || flag. While the flag
        // is set, every write saves the file, even when uploads are paused.
        if (writeCount > 30 && !autoUploadPaused
                || PersonalConfig.getBoolean("is_need_upload_statistics", false)) {
            saveStatisticsFile();
        }
    }

}
