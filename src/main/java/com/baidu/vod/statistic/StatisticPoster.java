/*
 * Decides when to upload collected statistics, builds the upload payload, and applies the settings
 * the server sends back. shouldSendStatistics compares the time since the last send with the
 * polling interval and retention timeout held by StatisticFile, and purges stale data once the
 * timeout has passed. sendStatisticData marks StatisticFile as busy and builds the payload from
 * the enabled sections, compressed and Base64-encoded, then hands it to an upload thread.
 * handleServerResponse rewrites the section switches and clamps each timing value into its allowed
 * range before storing it.
 */
package com.baidu.vod.statistic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.cyberplayer.common.util.DeviceId;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.Gzip;
import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticPoster {
    /**
     * buildPostContent writes these over the first two bytes of the gzip output, so the receiver
     * must expect them instead of the standard gzip header.
     */
    public static final byte GZIP_HEAD_1 = 0x75;
    public static final byte GZIP_HEAD_2 = 0x7B;

    Context context;
    private StatisticProcessor processor = null;
    private static volatile StatisticPoster instance = null;
    /**
     * This is a separate copy from StatisticFile.msAK; setDeveloperAK updates this copy and the
     * processor, not StatisticFile.
     */
    public static String msAK = "";

    private StatisticPoster(Context context) {
        this.context = context.getApplicationContext();
        processor = StatisticProcessor.getInstance(context);
    }

    /**
     * Creates the instance lazily; the context given on the first call is the one kept.
     */
    public static StatisticPoster getInstance(Context context) {
        if (null == instance) {
            instance = new StatisticPoster(context);
        }

        return instance;
    }

    // 设置视频播放成功
    public static void setConnectTVSuccessful(int times) {
        StatisticProcessor.setConnectTVSuccessful(times);
    }

    public static void setDeveloperAK(String msAK) {
        if(!TextUtils.isEmpty(msAK)) {
            StatisticPoster.msAK = msAK;
            StatisticProcessor.setDeveloperAK(StatisticPoster.msAK);
        }
    }

    // 设置调用播放器类型
    public static void setPlayerCalledType(String eventType) {
        if(!TextUtils.isEmpty(eventType)) {
            StatisticProcessor.setPlayerCalledType(eventType);
        }
    }

    public static void setSdkVersion(String sdkVersion) {
        if(!TextUtils.isEmpty(sdkVersion)) {
            StatisticProcessor.setSdkVersion(sdkVersion);
        }
    }

    public static void setCoreVersion(String coreVersion) {
        if(!TextUtils.isEmpty(coreVersion)) {
            StatisticProcessor.setCoreVersion(coreVersion);
        }
    }

    /**
     * Returns a decompressing stream when the Content-Encoding header contains "gzip" in any case,
     * such as "GZIP" or "x-gzip". With no header or any other encoding it returns null, which
     * callers must handle.
     */
    InputStream getGzipContentStream(HttpEntity httpEntity) throws IOException {
        InputStream inputStream = null;
        Header header = httpEntity.getContentEncoding();
        if (header != null) {
            String value = header.getValue();
            if (value.toLowerCase().indexOf("gzip") != -1) {
                inputStream = new GZIPInputStream(httpEntity.getContent());
            }
        }
        return inputStream;
    }

    String readStreamAsString(InputStream gzipStream) {
        return CyberPlayerCommonUtils.convertStreamToString(gzipStream);
    }

    /**
     * Adds the developer key, device id and platform as query parameters, each joined with "&", so
     * the server address passed in must already carry a query string.
     */
    String appendAkAndUuid(String statisticServer) {
        if(msAK == "")  return null;

        // Append the developer key, device id and platform as query parameters.
        StringBuilder sb = new StringBuilder();
        sb.append(statisticServer);
        sb.append("&ak=");
        sb.append(msAK);
        sb.append("&uuid=");
        sb.append(DeviceId.getDeviceID(context));
        sb.append("&platform=Android");

        return sb.toString();
    }


    /**
     * Runs NetworkSendTask with this poster on its own named thread; running out of memory while
     * creating or starting the thread is logged and the check is skipped.
     */
    public void checkSendStatisticData() {
        NetworkSendTask send = new NetworkSendTask(this);
        try {
            Thread sendThread = new Thread(send, "CyberplayerCheckSendS");
            sendThread.start();
        } catch (OutOfMemoryError e) {
            NetDiskLog.e("StatisticPoster", "OutOfMemoryError when CyberplayerCheckSendS");
        }
    }

    /**
     * A call made while fileFull is set returns at once, so overlapping uploads are not started.
     * The flag is set before the payload is built, which also stops checkStatisticFileSize from
     * replacing the backup in the meantime.
     */
    public void sendStatisticData() {
        StatisticFile statisticFile = StatisticFile.getInstance(context);
        if(statisticFile.isFileFull())
            return;

        statisticFile.setFileFull(true);

        String finalStatistic = buildPostContent();
        try {
            Thread httpsThread = new StatisticUploadThread(this, StatisticConstants.ueStatisticServer, finalStatistic);
            httpsThread.start();
        } catch(OutOfMemoryError e){
            NetDiskLog.e("StatisticPoster", "OutOfMemoryError when posting");
        }
    }

    /**
     * lastUpdate is the time since the last send, and it starts at 0 because the first read
     * records the current time. With the defaults of 1 and 12 days: at 2 days, data already in the
     * backup is sent; an empty backup is first filled by flushing the buffer and forcing a
     * rollover, and is sent only if that produced data. At 13 days, buffer and files are purged
     * when user-behaviour statistics are enabled, and false is returned. At 3 hours, true is
     * returned only if the backup already holds data.
     */
    final boolean shouldSendStatistics() {
        boolean flag = true;
        StatisticFile statisticFile = StatisticFile.getInstance(context);
        File fileDir = context.getFilesDir();

        File ueBakFileP = new File(fileDir, StatisticFile.UE_FILE_BAK);

        long statisticTimeout = statisticFile.getStatisticTimeout();
        long now = System.currentTimeMillis();
        long statisticTimeup = statisticFile.getStatisticTimeup();
        long lastUpdate = now - statisticFile.getLastSendStatisticTime(context);


        if(lastUpdate >= statisticTimeup && lastUpdate <= statisticTimeout) {
            // File.length() returns 0 for a missing file, so this covers both an absent and an
            // empty backup.
            if(ueBakFileP.length() <= 0) {
                StatisticProcessor statisticProcessor = StatisticProcessor.getInstance(context);
                statisticProcessor.writeBufferToFile();
                statisticFile.forceMoveToUpFile();
                if (ueBakFileP.length() <= 0) {
                    flag= false;
                }
            }
        }

        else if(ueBakFileP.length() <= 0 || lastUpdate > statisticTimeout) {
            if (lastUpdate > statisticTimeout) {
                boolean isUEStatisticEnabled = statisticFile.isUEStatisticEnabled(context);
                if (isUEStatisticEnabled) {
                    // 清除缓存、清空文件
                    StatisticProcessor statisticProcessor = StatisticProcessor.getInstance(context);
                    statisticProcessor.clearBuffer();
                    statisticFile.deleteUserBehaivorStatisticFiles();
                }
            }
            flag= false;
        }
        return flag;
    }

    /*
     *   根据服务器返回处理相关动作
     */
    final void handleServerResponse(String response) {
        // An "error" field other than 200 discards the whole response. A missing master switch, or
        // a missing sub object after it, throws JSONException and stops processing at that point,
        // and any setting already written stays.
        try {
            JSONObject json = new JSONObject(response);

            if(json.has(StatisticFile.STATISTIC_RESPONSE_ERROR)) {
                int errorCode = json.getInt(StatisticFile.STATISTIC_RESPONSE_ERROR);
                if (errorCode != 200) {
                    return;
                }
            }

            // An empty master switch purges buffered and stored records without changing any
            // switch; "0" also turns every section off; any other value carries on.
            String masterSwitch = json.getString(StatisticFile.STATISTIC_MASTER_SWITCH);
            if(TextUtils.isEmpty(masterSwitch)) {
                // 清除缓存、清空文件
                StatisticProcessor statisticProcessor = StatisticProcessor.getInstance(context);
                statisticProcessor.clearBuffer();
                StatisticFile statisticFile = StatisticFile.getInstance(context);
                statisticFile.deleteUserBehaivorStatisticFiles();
                return;
            } else if(masterSwitch.equals("0")) {
                StatisticFile statisticFile = StatisticFile.getInstance(context);
                statisticFile.disableAllSubSwitch();
                // 清除缓存、清空文件
                StatisticProcessor statisticProcessor = StatisticProcessor.getInstance(context);
                statisticProcessor.clearBuffer();
                statisticFile.deleteUserBehaivorStatisticFiles();
                return;
            }

            JSONObject jsonSubSwitch = json.getJSONObject(StatisticFile.STATISTIC_SUB_SWITCH);
            String subSwitch;
            String key;
            StatisticFile statisticFile = StatisticFile.getInstance(context);
            // A section listed in sub is enabled only when its value is exactly "1"; sections
            // absent from sub keep their stored state.
            for(String switchName: StatisticFile.SUB_SWITCHS) {
                if (jsonSubSwitch.has(switchName)) {
                    subSwitch = jsonSubSwitch.getString(switchName);
                    key = StatisticFile.STATISTIC_SUB_PREFF + switchName;
                    statisticFile.setSubStatisticEnabled(key, subSwitch.equals("1"));
                }
            }
            String userBehaviourSwitch = StatisticFile.STATISTIC_USER_BEHAVIOUR;
            if(jsonSubSwitch.has(userBehaviourSwitch)) {
                subSwitch = jsonSubSwitch.getString(userBehaviourSwitch);
                // Only "0" purges user-behaviour data; another value such as "2" disables the
                // section but keeps what is stored.
                if(subSwitch.equals("0")) {
                    // 清除缓存、清空文件
                    StatisticProcessor statisticProcessor = StatisticProcessor.getInstance(context);
                    statisticProcessor.clearBuffer();
                    statisticFile.deleteUserBehaivorStatisticFiles();
                }
            }

            if(json.has(StatisticFile.STATISTIC_TIMEOUT)) {
                double timeout = json.getDouble(StatisticFile.STATISTIC_TIMEOUT);

                // A timeout outside 7 to 30 days falls back to 12; for example, 45 becomes 12
                // days, stored as 1,036,800,000 ms.
                if (timeout < StatisticFile.STATISTIC_MIN_TIMEOUT
                        || timeout > StatisticFile.STATISTIC_MAX_TIMEOUT) {
                    timeout = StatisticFile.STATISTIC_DEFAULT_TIMEOUT;
                }

                long statisticTimeout = (long)(StatisticFile.ONEDAY * timeout);
                statisticFile.setStatisticTimeout(statisticTimeout);
            }

            if(json.has(StatisticFile.STATISTIC_THRESHOLD)) {
                double threshold = json.getDouble(StatisticFile.STATISTIC_THRESHOLD);

                // The threshold is in kilobytes and stored without conversion; any value outside 1
                // to 300 becomes 3.
                if (threshold < StatisticFile.STATISTIC_MIN_THRESHOLD
                        || threshold > StatisticFile.STATISTIC_MAX_THRESHOLD) {
                    threshold = StatisticFile.STATISTIC_DEFAULT_THRESHOLD;
                }

                statisticFile.setStatisticThreshold(threshold);
            }

            if(json.has(StatisticFile.STATISTIC_TIMEUP)) {
                double timeup = json.getDouble(StatisticFile.STATISTIC_TIMEUP);

                // An interval outside 1 to 10 days falls back to 1. Fractions are kept, so 2.5 is
                // stored as 216,000,000 ms.
                if (timeup < StatisticFile.STATISTIC_MIN_TIMEUP
                        || timeup > StatisticFile.STATISTIC_MAX_TIMEUP) {
                    timeup = StatisticFile.STATISTIC_DEFAULT_TIMEUP;
                }

                long statisticTimeup = (long)(StatisticFile.ONEDAY * timeup);
                statisticFile.setStatisticTimeup(statisticTimeup);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike StatisticFile.getLastSendStatisticTime, this returns 0 when nothing is stored and
     * does not record the current time.
     */
    public long getLastSendStatisticTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE,0);
        return settings.getLong(StatisticFile.LAST_SENDSTATISTIC_TIME, 0);
    }

    /**
     * Payload keys are the section codes. "01" holds the version string, "02" the public info
     * parsed as a JSON object and "03" the user-behaviour records parsed as an array, each added
     * only when its switch is on and its text is non-empty. A parse failure skips the remaining
     * sections but keeps those already added. Returns null if compression throws.
     */
    public String buildPostContent() {
        String result = null;
        JSONObject jsonObj = new JSONObject();
        StatisticFile statisticFile = StatisticFile.getInstance(context);
        try {
            if(statisticFile.isVersionInfoStatisticEnabled(context)) {
                jsonObj.put(StatisticFile.STATISTIC_PROTOCOL_VERSION,
                        "1.1");
            }

            if(statisticFile.isPubStatisticEnabled(context)) {
                String publicInfo = processor.generatePubStatistics();
                if (!TextUtils.isEmpty(publicInfo)) {
                    jsonObj.put(StatisticFile.STATISTIC_PUBLIC_INFO,
                            new JSONObject(publicInfo));
                }
            }

            if(statisticFile.isUEStatisticEnabled(context)) {
                String ueInfo = processor.generateUEStatistics();
                if (!TextUtils.isEmpty(ueInfo)) {
                    jsonObj.put(StatisticFile.STATISTIC_USER_BEHAVIOUR,
                            new JSONArray(ueInfo));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        byte[] gzipdata = null;
        try {
            gzipdata = Gzip.compress(jsonObj.toString());
            // Overwrite the two gzip header bytes with the custom marker.
            gzipdata[0] = GZIP_HEAD_1;
            gzipdata[1] = GZIP_HEAD_2;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(null != gzipdata) {
           // Base64.DEFAULT inserts line breaks into the encoded text.
           result = Base64.encodeToString(gzipdata, Base64.DEFAULT);
       }

        return  result;
    }
}
