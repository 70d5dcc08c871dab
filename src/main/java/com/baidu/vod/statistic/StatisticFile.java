/*
 * Keeps user-behaviour statistics on disk and stores the tuning values that steer their upload.
 * Records arrive as lists of JSON objects and are merged into one JSON array, which is saved
 * Base64-encoded in an active file in the app's private files directory. Once that file reaches a
 * size threshold, or on demand, it is renamed to a backup file that the upload path reads and
 * deletes. Thresholds, retention timeout, polling interval, last send time and per-section
 * switches live in one SharedPreferences file, and getters fall back to defaults when a value is
 * missing or out of range. A single instance bound to the application context serialises writes,
 * and the fileFull flag holds off rollover once sendStatisticData has started an upload.
 */
package com.baidu.vod.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticFile {
    /**
     * Both names are the output of toMd5 on fixed seeds, so they stay the same across runs;
     * UE_FILE collects new records and UE_FILE_BAK holds the rolled-over batch awaiting upload.
     */
    public static final String UE_FILE = CyberPlayerCommonUtils.toMd5("cyberplayer_ue_1_yunbo_app");
    public static final String UE_FILE_BAK = CyberPlayerCommonUtils.toMd5("cyberplayer_ue_2_yunbo_app");
    private static final String LOG_TAG = StatisticFile.class.getSimpleName();

    /**
     * StatisticPoster.sendStatisticData sets this before an upload starts; while it is true,
     * checkStatisticFileSize leaves the active file in place so the backup is not replaced during
     * a send.
     */
    private boolean fileFull = false;
    /**
     * Threshold bounds are in kilobytes: checkStatisticFileSize multiplies by NUM_1024, so the
     * default 3 becomes 3072 bytes and the allowed range is 1024 to 307200 bytes.
     */
    public static final double STATISTIC_DEFAULT_THRESHOLD = 3f;
    public static final double STATISTIC_MIN_THRESHOLD = 1f;
    public static final double STATISTIC_MAX_THRESHOLD = 300f;
    public static final int NUM_5K = 0x1400;
    public static final int NUM_1024 = 0x400;
    private static int  bufferSize = NUM_5K;
    /**
     * setDeveloperAK skips only the empty string, so a key already set survives a later empty
     * call; a null argument is not equal to "" and does replace it.
     */
    public static String msAK = "";

    public static final String STATISTIC_TIMEOUT            = "timeout";    // 统计日志保存时长，单位:天
    public static final String STATISTIC_THRESHOLD          = "threshold";  // 阈值大小，单位:KB
    public static final String STATISTIC_TIMEUP             = "timeup";     // 轮询间隔，单位:天
    public static final String STATISTIC_RESPONSE_ERROR     = "error";      // 错误代码
    public static final String STATISTIC_MASTER_SWITCH      = "master";     // 统计总开关
    public static final String STATISTIC_SUB_SWITCH         = "sub";        // 子开关设置
    public static final String STATISTIC_PROTOCOL_VERSION   = "01";         // 版本信息
    public static final String STATISTIC_PUBLIC_INFO        = "02";         // 公共信息
    public static final String STATISTIC_USER_BEHAVIOUR     = "03";         // 用户行为
    public static final String SETTINGS_PREFERENCE          = "settings_preference";
    public static final String ENABLE_UESTATISTIC           = "enableuestatistic";
    public static final String LAST_SENDSTATISTIC_TIME      = "updateinfo";
    public static final String STATISTIC_SUB_PREFF          = "ue_sub_";
    /**
     * Milliseconds in one day, 86,400,000. Timeout and polling values are stored as a day count
     * times this; for example, the 12-day default timeout is 1,036,800,000.
     */
    public static final long ONEDAY                         = 24 * 60 * 60 * 1000;  //1天持续时间
    public static final double STATISTIC_DEFAULT_TIMEOUT    = 12d;                  //默认的日志保存12天
    public static final double STATISTIC_MAX_TIMEOUT        = 30d;                  //最长保存30天
    public static final double STATISTIC_MIN_TIMEOUT        = 7d;                   //最少保存7天
    public static final double STATISTIC_MAX_TIMEUP         = 10d;                  //最长轮询间隔10天
    public static final double STATISTIC_MIN_TIMEUP         = 01d;                  //最少轮询间隔1天
    public static final double STATISTIC_DEFAULT_TIMEUP         = 01d;                  //默认轮询间隔1天

    // 统计子开关设置
    public static final List<String> SUB_SWITCHS = Collections.unmodifiableList(Arrays.asList(
            STATISTIC_PROTOCOL_VERSION, STATISTIC_PUBLIC_INFO, STATISTIC_USER_BEHAVIOUR));

    Context context = null;
    private static volatile StatisticFile instance = null;
    private StatisticFile(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns null for a null context. Otherwise double-checked locking on the volatile field
     * creates one instance, and the context passed by any later call is ignored.
     */
    public static StatisticFile getInstance(Context context) {
        if (context == null) {
            NetDiskLog.e(LOG_TAG, "Error occurs with mContext");
            return null;
        } else {
            if (null == instance) {
                synchronized (StatisticFile.class) {
                    if (null == instance) {
                        instance = new StatisticFile(context);
                    }
                }
            }

            return instance;
        }
    }

    public static void setDeveloperAK(String msAK) {
        if(!"".equals(msAK))
            StatisticFile.msAK = msAK;
    }

    /**
     * A missing value reads as 0, which is below the minimum. That case, and any stored value
     * outside 1 to 300, yields the default 3, which is not written back.
     */
    private float getStatisticThreshold() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE,0);
        float threshold = settings.getFloat(STATISTIC_THRESHOLD, 0f);
        if(threshold < StatisticFile.STATISTIC_MIN_THRESHOLD
                || threshold > StatisticFile.STATISTIC_MAX_THRESHOLD) {
            threshold = (float) StatisticFile.STATISTIC_DEFAULT_THRESHOLD;
        }

        return threshold;
    }

    /**
     * Stores the value as given, with no range check here; StatisticPoster.handleServerResponse
     * clamps it before calling.
     */
    public void setStatisticThreshold(double statisticThreshold) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE,0);
        Editor editor = settings.edit();
        editor.putFloat(STATISTIC_THRESHOLD, (float)statisticThreshold);
        editor.commit();
    }

    /**
     * A value of 0 means it was never set, so the 12-day default is computed and persisted for
     * later reads. A stored non-zero value is returned with no range check.
     */
    public long getStatisticTimeout() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        long statisticTimeout = settings.getLong(STATISTIC_TIMEOUT, 0);
        if(0 == statisticTimeout) {
            statisticTimeout = (long)(ONEDAY * STATISTIC_DEFAULT_TIMEOUT);
            setStatisticTimeout(statisticTimeout);
        }
        return statisticTimeout;
    }

    public void setStatisticTimeout(long statisticTimeout) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong(STATISTIC_TIMEOUT, statisticTimeout);
        editor.commit();
    }

    /**
     * Only values from 1 to 10 days, in milliseconds, pass. An unset (0) or out-of-range value
     * gives one day, 86,400,000 ms, and is not persisted.
     */
    public long getStatisticTimeup() {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        long statisticTimeup = settings.getLong(STATISTIC_TIMEUP, 0);

        if(statisticTimeup < ONEDAY || statisticTimeup > ONEDAY*STATISTIC_MAX_TIMEUP) {
            statisticTimeup = (long)(ONEDAY * STATISTIC_DEFAULT_TIMEUP);
        }

        return statisticTimeup;
    }

    public void setStatisticTimeup(long statisticTimeup) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        Editor editor = settings.edit();
        editor.putLong(STATISTIC_TIMEUP, statisticTimeup);
        editor.commit();
    }

    /**
     * Writes false under each section key, ue_sub_01 to ue_sub_03, committing once per key.
     */
    public void disableAllSubSwitch() {
        for(String subSwitch: SUB_SWITCHS) {
            setSubStatisticEnabled(StatisticFile.STATISTIC_SUB_PREFF+subSwitch, false);
        }
    }

    public void setSubStatisticEnabled(String subSwitch, boolean isEnabled) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        Editor editor = settings.edit();
        editor.putBoolean(subSwitch, isEnabled);
        editor.commit();
    }

    /**
     * A section switch defaults to true when absent, so every section is included until the server
     * turns it off. These readers use the context argument rather than the stored one.
     */
    public boolean isVersionInfoStatisticEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        String subSwitch = StatisticFile.STATISTIC_SUB_PREFF + StatisticFile.STATISTIC_PROTOCOL_VERSION;
        boolean isVersionStatisticEnabled = settings.getBoolean(subSwitch, true);
        return isVersionStatisticEnabled;
    }

    public boolean isPubStatisticEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        String subSwitch = StatisticFile.STATISTIC_SUB_PREFF + StatisticFile.STATISTIC_PUBLIC_INFO;
        boolean isPubStatisticEnabled = settings.getBoolean(subSwitch, true);
        return isPubStatisticEnabled;
    }

    public boolean isUEStatisticEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        String subSwitch = StatisticFile.STATISTIC_SUB_PREFF + StatisticFile.STATISTIC_USER_BEHAVIOUR;
        boolean isUEStatisticEnabled = settings.getBoolean(subSwitch, true);
        return isUEStatisticEnabled;
    }

    /**
     * Writes the ENABLE_UESTATISTIC key, which is separate from the ue_sub_03 switch that
     * isUEStatisticEnabled reads.
     */
    public void setUEStatisticEnabled(Context context, boolean isEnabled) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        Editor editor = settings.edit();
        editor.putBoolean(StatisticFile.ENABLE_UESTATISTIC, isEnabled);
        editor.commit();
    }

    /**
     * When nothing is stored, the first call records the current time and returns it, so the send
     * interval counts from that moment rather than from 0.
     */
    public long getLastSendStatisticTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        long lastSendTime = settings.getLong(StatisticFile.LAST_SENDSTATISTIC_TIME, 0);
        if(0 == lastSendTime) {
            lastSendTime = System.currentTimeMillis();
            setLastSendStatisticTime(context, lastSendTime);
        }

        return lastSendTime;
    }

    public void setLastSendStatisticTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        Editor editor = settings.edit();
        editor.putLong(StatisticFile.LAST_SENDSTATISTIC_TIME, time);
        editor.commit();
    }

    /**
     * Parses the existing text as an array, appends each new object and writes the whole merged
     * array; appendToFile has already checked that data parses. A JSON or I/O failure returns
     * silently.
     */
    private void writeJsonArrayWithHead(OutputStream outputStream, String data, List<JSONObject> jsonObjs) {
        if (null == outputStream || null == jsonObjs || 0 == jsonObjs.size()) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(data);
            for (JSONObject jsonObj : jsonObjs) {
                jsonArray.put(jsonObj);
            }
            outputStream.write(jsonArray.toString().getBytes());
            outputStream.flush();
        } catch (JSONException e) {
            return;
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Used when there is no prior content, so the new objects form a fresh array.
     */
    private void writeJsonArray(OutputStream outputStream, List<JSONObject> jsonObjs) {
        if (null == outputStream || null == jsonObjs || 0 == jsonObjs.size()) {
            return;
        }

        JSONArray jsonArray = new JSONArray();
        for (JSONObject jsonObj : jsonObjs) {
            jsonArray.put(jsonObj);
        }

        try {
            outputStream.write(jsonArray.toString().getBytes());
            outputStream.flush();
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Ensures the file exists so that openFileInput in appendToFile opens an empty file instead of
     * throwing FileNotFoundException; a failure to create it is ignored.
     */
    private void createFileIfMissing(String fileName) {
        File tempFileDir = context.getFilesDir();
        File file = new File(tempFileDir, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            return;
        }
    }

    /**
     * Works as read, modify, write. The whole file is decoded and read first, then reopened in
     * MODE_PRIVATE, which truncates it, and the merged array is written back through a Base64
     * encoder. For example, a file holding [{"a":1}] plus a new list [{"b":2}] ends up holding the
     * encoded text of [{"a":1},{"b":2}].
     */
    private void appendToFile(String fileName, List<JSONObject> jsonObjs) {
        createFileIfMissing(fileName);

        OutputStream os = null;
        InputStream inputStream = null;
        try {
            String data = null;

            inputStream = context.openFileInput(fileName);
            // An empty file yields no data, so the new objects are written as a fresh array.
            if (inputStream != null && inputStream.available() > 0) {
                inputStream = new Base64InputStream(inputStream, Base64.DEFAULT);
                data = CyberPlayerCommonUtils.getStringFromInput(inputStream);
            }

            // Content that does not parse as a JSON array is dropped and overwritten, so one
            // corrupt file does not block every later write.
            if (!TextUtils.isEmpty(data)) {
                try {
                    new JSONArray(data);
                } catch (JSONException e) {
                    NetDiskLog.e(LOG_TAG, "Existing statistic data cannot be parsed, it is replaced");
                    data = null;
                }
            }

            // Must come after the read, because opening in this mode truncates the file.
            os = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            os = new Base64OutputStream(os, Base64.DEFAULT);
            if (TextUtils.isEmpty(data)) {
                writeJsonArray(os, jsonObjs);
            } else {
                writeJsonArrayWithHead(os, data, jsonObjs);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            // Closing the Base64 wrapper writes its final encoded bytes and closes the file stream
            // beneath it.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns without starting a thread for an empty name or empty list. Otherwise it passes this
     * instance, the name and the list to a FileWriteThread; an OutOfMemoryError while creating or
     * starting it is logged and those records are dropped.
     */
    public void writeDataToFileInBackground(String fileName, List<JSONObject> jsonObjs) {
        if (TextUtils.isEmpty(fileName) || jsonObjs == null
                || jsonObjs.size() == 0) {
            return;
        }

        try {
            FileWriteThread fw = new FileWriteThread(this, fileName, jsonObjs);
            fw.start();
        } catch (OutOfMemoryError e) {
            NetDiskLog.e(LOG_TAG, "OutOfMemoryError when writing ");
        }

    }

    /**
     * Synchronized so that two writers cannot interleave their read-modify-write cycles on a file.
     * Each append is followed by a rollover check.
     */
    public synchronized void writeDataToFile(String fileName,
                                             List<JSONObject> jsonObjs) {
        if (TextUtils.isEmpty(fileName) || jsonObjs == null
                || jsonObjs.size() == 0) {
            return;
        }

        appendToFile(fileName, jsonObjs);

        checkStatisticFileSize();

    }

    /**
     * Returns the decoded file text, or null when the file is missing, empty or unreadable.
     */
    public String readFromFile(String fileName) {
        File tempFileDir = context.getFilesDir();
        File ueFile = new File(tempFileDir + "/" + fileName);
        if (!ueFile.exists()) {
         return null;
        }

        String data = null;
        InputStream inputStream = null;
        try {
            inputStream = context.openFileInput(fileName);
            if (inputStream != null && inputStream.available() > 0) {
                inputStream = new Base64InputStream(inputStream, Base64.DEFAULT);
                data = CyberPlayerCommonUtils.getStringFromInput(inputStream);
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
        return data;
    }

    /**
     * Rolls the active file over regardless of threshold or fileFull, but only when it holds data.
     * Any existing backup is deleted first, so its unsent records are lost. If renameTo fails the
     * active file stays as it was; on success an empty active file is created.
     */
    public void forceMoveToUpFile() {
        File tempFileDir = context.getFilesDir();
        File ueFile = new File(tempFileDir + "/" + UE_FILE);
        if (ueFile.length() > 0) {
            File ueBakFile = new File(tempFileDir, UE_FILE_BAK);
            if (ueBakFile.exists()) {
                context.deleteFile(UE_FILE_BAK);
            }
            boolean mark = ueFile.renameTo(ueBakFile);
            if (mark) {
                try {
                    ueFile.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The size compared is that of the Base64 text, not the raw JSON. With the default 3 KB, a
     * file of 3072 bytes or more is renamed to the backup, which replaces any earlier backup, and
     * an empty active file is created.
     */
    public void checkStatisticFileSize() {
        File tempFileDir = context.getFilesDir();
        File ueFile = new File(tempFileDir + "/" + UE_FILE);

        int statisticThreshold = (int) (getStatisticThreshold() * NUM_1024);

        if (ueFile.length() >= statisticThreshold && !isFileFull()) {
            File ueBakFile = new File(tempFileDir, UE_FILE_BAK);
            if (ueBakFile.exists()) {
                context.deleteFile(UE_FILE_BAK);
            }
            boolean mark = ueFile.renameTo(ueBakFile);
            if (mark) {
                try {
                    ueFile.createNewFile();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Starts an upload on a named thread only when the backup exists; running out of memory while
     * creating the thread is logged and nothing is sent.
     */
    public void sendBakFileToServer() {
        File tempFileDir = context.getFilesDir();
        File ueBakFileP = new File(tempFileDir + "/" + UE_FILE_BAK);
        if (ueBakFileP.exists()) {
            try {
                StatisticSendTask send = new StatisticSendTask(this);
                Thread thread = new Thread(send,
                        "CyberplayerSendBak");
                thread.start();
            } catch (OutOfMemoryError e) {
                NetDiskLog.e(LOG_TAG, "OutOfMemoryError with sending");
            }

        }

    }

    /**
     * Appends the raw bytes of fileIn to the end of fileOut in 1 KB chunks, with no decoding or
     * merging. A missing input or an I/O error stops the copy silently, possibly after part of it
     * was written.
     */
    public void copyFile(String fileIn, String fileOut) {

        FileOutputStream os = null;
        FileInputStream fis = null;
        try {
            os = context.openFileOutput(fileOut, Context.MODE_APPEND);
            fis = context.openFileInput(fileIn);
            byte[] buffer = new byte[NUM_1024];
            int count = 0;
            while ((count = fis.read(buffer)) != -1) {
                os.write(buffer, 0, count);
            }
            os.flush();
            fis.close();
            os.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }

            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Deletes only the backup and leaves the active file.
     */
    public void removeStatisticFile() {
        context.deleteFile(UE_FILE_BAK);

    }

    /**
     * Deletes both the active and backup files, discarding every stored record.
     */
    public void deleteUserBehaivorStatisticFiles() {
        File tempFileDir = context.getFilesDir();
        File uFile = new File(tempFileDir + "/" +  UE_FILE);
        if (uFile.exists()) {
            context.deleteFile(UE_FILE);
        }
        File ueBakFile = new File(tempFileDir,  UE_FILE_BAK);
        if (ueBakFile.exists()) {
            context.deleteFile(UE_FILE_BAK);
        }
    }

    public boolean isFileFull() {
        return fileFull;
    }

    public void setFileFull(boolean fileFull) {
        this.fileFull = fileFull;
    }

}
