/*
 * Collects UE statistics records as JSON and hands them to StatisticFile, either buffered or one
 * record at a time. It also builds the common device, app, user and network header used alongside
 * uploads. The static helpers build a record from a key plus a timestamp and route it through the
 * process-wide singleton. Buffered records reach cacheStatistic on a fresh thread and gather in a
 * list guarded by the instance lock. They are written to the UE file in the background once more
 * than 20 are held, and writeBufferToFile or writeStatisticDataBeforeAppInBackground flush
 * whatever remains.
 */
package com.baidu.vod.statistic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.cyberplayer.common.util.DeviceId;
import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;
import com.baidu.cyberplayer.internal.utils.Net;
import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticProcessor {
    
    /**
     * 单例句柄
     * 
    */
    private static volatile StatisticProcessor instance = null;
    
    /**
     * Set through setDeveloperAK, which ignores empty input, and reported as user field 08 by
     * generatePubStatistics.
     */
    public static String msAK = ""; // 开发者APIKEY
    
    /**
     * Set through setSdkVersion and reported as app field 10 of the common header.
     */
    public static String msSDKVersion = ""; // SDK版本号
    
    /**
     * Set through setCoreVersion and reported as app field 03.
     */
    public static String msCoreVersion = ""; // 播放器核心版本号
    
    /**
     * Stored as given by setConnectTVSuccessful, with no validation, and reported as device field
     * 11.
     */
    public static int mConnTvSucc = 0; // TV连接状态
    
    /**
     * Set through setPlayerCalledType and reported as app field 06.
     */
    public static String msPlayerCalledType = ""; // 播放器支持的调用方式
    
    private static final String TAG = StatisticProcessor.class.getSimpleName();
    
    /**
     * Application context taken in the constructor, used for the enabled check, the device ID, the
     * package lookup and telephony queries.
     */
    private Context context = null;
    
    private StatisticFile statisticFile = null; // 统计操作类
    
    /**
     * Pending records for the UE file. Every read and write of this list happens under this
     * object's monitor, in synchronized methods or in a synchronized block.
     */
    @SuppressWarnings("unchecked")
    private List<JSONObject> buffer = (List<JSONObject>) new ArrayList(); // 缓存队列,超过阀值时写入文件
    
    /**
     * 构造函数
     * 
     * @param mContext
    */
    private StatisticProcessor(Context mContext) {
        // mContext must be non-null here; if getApplicationContext returns null, only an error is
        // logged and construction continues.
        this.context = mContext.getApplicationContext();
        if (this.context == null) {
        	NetDiskLog.e(TAG, "Error occurs with mContext");
        }
        // The caller's context, not the application context, is passed to
        // StatisticFile.getInstance.
        statisticFile = StatisticFile.getInstance(mContext); // 获取StatisticFile实例
    }
    
    /**
     * 加入统计缓存数据集
     * @param jsonobject
     */
    final synchronized void cacheStatistic(final JSONObject jsonobject) {
        // Null records are dropped here, as are all records while UE statistics are disabled. A
        // build helper returns null on JSONException, so such records end here.
        if (null == jsonobject || !statisticFile.isUEStatisticEnabled(context)) {
            return;
        }
        
        buffer.add(jsonobject);
        
        // Flushes on the 21st record: with 20 held, one more add makes the size 21 > 20, so the
        // batch goes to the UE file in the background and the list is emptied.
        if (buffer.size() > 20) {
            statisticFile.writeDataToFileInBackground(StatisticFile.UE_FILE,
                    buffer);
            buffer.clear();
        }
    }
    
    /**
     * 直接添加统计数据，不进缓存，每条数据直接写文件
     * 
     * @param context
     * @param jsonobject
     */
    public static void addJsonObjectUEStatisticWithoutCache(
            final Context context, JSONObject jsonobject) {
        // An object with no keys is skipped without touching the file.
        if (jsonobject.length() < 1) {
            return;
        }
        
        try {
            // Stamps key 02 with the current time in milliseconds, replacing any value already
            // under that key. A put failure drops the record.
            jsonobject.put("02",
                    System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        
        StatisticProcessor.getInstance(context).addUEStatisticDataWithoutCache(
                jsonobject);
    }
    
    /**
     * 添加只有key键值的统计数据
     * 
     * @param context
     * @param key
     */
    public static void addOnlyKeyUEStatisticCache(final Context context,
            final String key) {
        // A null or empty key records nothing. Otherwise the record is {key: ["<ms>"]} and takes
        // the buffered path through a worker thread.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticData(instance.buildJsonStrOnlyKey(key));
    }
    
    /**
     * 直接添加只有key键值的统计数据，不进缓存，每条数据直接写文件
     * 
     * @param context
     * @param key
     */
    public static void addOnlyKeyUEStatisticWithoutCache(
            final Context context, final String key) {
        // Same record shape as the buffered variant, but written straight to the UE file in the
        // background with no buffering.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticDataWithoutCache(instance
                .buildJsonStrOnlyKey(key));
    }
    
    /**
     * 添加只有value值的统计数据
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void addOnlyValueUEStatisticCache(final Context context,
            final String key, final String value) {
        // The record is {key: ["<ms>", value]} and takes the buffered path.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticData(instance.buildJsonStrWithStr(key, value));
    }
    
    /**
     * 直接添加只有value值的统计数据，不进缓存，每条数据直接写文件
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void addOnlyValueUEStatisticWithoutCache(
            final Context context, final String key, final String value) {
        // Same record as addOnlyValueUEStatisticCache, written directly instead of buffered.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticDataWithoutCache(instance.buildJsonStrWithStr(
                key, value));
    }
    
    /**
     * 添加只有value为集合的统计数据
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void addValueListUEStatisticCache(final Context context,
            final String key, final Collection<String> value) {
        // The record is {key: ["<ms>", item1, item2, ...]} and takes the buffered path.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticData(instance.buildJsonStrWithList(key, value));
    }
    
    /**
     * 直接添加value为集合的统计数据，不进缓存，每条数据直接写文件
     * 
     * @param context
     * @param key
     * @param value
     */
    public static void addValueListUEStatisticWithoutCache(
            final Context context, final String key,
            final Collection<String> value) {
        // Same record as addValueListUEStatisticCache, written directly instead of buffered.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        StatisticProcessor instance = StatisticProcessor.getInstance(context);
        instance.addUEStatisticDataWithoutCache(instance.buildJsonStrWithList(
                key, value));
    }
    
    /**
     * 获取一个实例
     * 
    */
    public static StatisticProcessor getInstance(Context context) {
        // Double-checked locking. The outer test skips the lock once the instance is built, and
        // the inner test stops two threads that both saw null from constructing twice. Only the
        // first caller's context is ever used.
        if (StatisticProcessor.instance == null) {
            synchronized (StatisticProcessor.class) {
                if (StatisticProcessor.instance == null) {
                    StatisticProcessor.instance = new StatisticProcessor(context);
                }
            }
        }
        
        return StatisticProcessor.instance;
    }
    
    /**
     * 初始化时设置是否连接TV成功标志
     * 
     * @param conn
    */
    public static void setConnectTVSuccessful(int conn) {
        StatisticProcessor.mConnTvSucc = conn;
    }
    
    /**
     * 设置播放器核心版本
     * 
     * @param version
    */
    public static void setCoreVersion(String version) {
        // A null or empty version leaves the previous value in place.
        if (!TextUtils.isEmpty(version)) {
            StatisticProcessor.msCoreVersion = version;
        }
    }
    
    /**
     * 初始化时设置开发者APIKEY
     * 
     * @param sAK开发者APIKEY
    */
    public static void setDeveloperAK(String sAK) {
        // Also forwards the key to StatisticFile, so both classes hold the same value.
        if (!TextUtils.isEmpty(sAK)) {
            StatisticProcessor.msAK = sAK;
            StatisticFile.setDeveloperAK(StatisticProcessor.msAK);
        }
    }
    
    /**
     * 设置播放器支持的调用方式
     * 
     * @param call
    */
    public static void setPlayerCalledType(String call) {
        if (!TextUtils.isEmpty(call)) {
            StatisticProcessor.msPlayerCalledType = call;
        }
    }
    
    /**
     * 初始化时设置SDK版本号
     * 
     * @param sdkversion
     *            SDK版本号
    */
    public static void setSdkVersion(String sdkversion) {
        if (!TextUtils.isEmpty(sdkversion)) {
            StatisticProcessor.msSDKVersion = sdkversion;
        }
    }
    
    /**
     * 新增一条UE数据
     * 
     * @param jsonobject
     */
    public void addUEStatisticData(JSONObject jsonobject) {
        // File-UE allow uploaded
        if (!statisticFile.isUEStatisticEnabled(context)) {
            return;
        }
        
        // Each record gets its own short-lived thread running cacheStatistic, so this caller does
        // not wait on the buffer lock or on a flush.
        AddStatisticTask addstatisttask = new AddStatisticTask(this,
                jsonobject);
        
        try {
            new Thread(addstatisttask,
                    "CyberplayerAddU").start();
        } catch (OutOfMemoryError e) {
        	// If the thread cannot be created, the record is lost and only an error is logged.
        	NetDiskLog.e(TAG, "OutOfMemoryError with CyberplayerAddU");
        }
    }
    
    /**
     * 直接添加一条统计数据，不进缓存，直接写文件
     * 
     * @param jsonObject
     */
    public void addUEStatisticDataWithoutCache(JSONObject jsonObject) {
        // 只有jsonObject不为空，并且文件统计可用的情况下，再添加
        if (jsonObject == null || !statisticFile.isUEStatisticEnabled(context)) {
            return;
        }

        // Wraps the single record in a one-element list because the file writer takes batches.
        List<JSONObject> list = new ArrayList<JSONObject>();
        list.add(jsonObject);
        statisticFile.writeDataToFileInBackground(StatisticFile.UE_FILE, list);
    }
    
    /**
     * 构造JsonStr
     * 
     * @param key
     * @return
     */
    public JSONObject buildJsonStrOnlyKey(String key) {
        // For key k the result is {"k":["<ms>"]}, with the timestamp stored as a string.
        JSONObject jsonobject = new JSONObject();
        
        JSONArray array = new JSONArray();
        try {
            array.put(String.valueOf(System.currentTimeMillis()));
            
            jsonobject.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null return is tolerated downstream: cacheStatistic and
            // addUEStatisticDataWithoutCache both ignore null records.
            return null;
        }
        
        return jsonobject;
    }
    
    /**
     * 添加只有value为集合的统计数据
     * 
     * @param key
     * @param value
     * @return
     */
    public JSONObject buildJsonStrWithList(String key,
            Collection<String> value) {
        JSONObject jsonobject = new JSONObject();
        
        JSONArray array = new JSONArray();
        
        try {
            // Index 0 holds the timestamp, followed by each collection item in iteration order.
            // For items a and b, the array is ["<ms>","a","b"].
            array.put(0, String.valueOf(System.currentTimeMillis()));
            
            for (String item : value) {
                array.put(item);
            }
            
            jsonobject.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        
        return jsonobject;
    }
    
    /**
     * 构造JsonStr
     * 
     * @param key
     * @param value
     * @return
     */
    public JSONObject buildJsonStrWithStr(String key, String value) {
        JSONObject jsonobject = new JSONObject();
        
        JSONArray array = new JSONArray();
        try {
            // Timestamp first and value second, giving ["<ms>", value].
            array.put(String.valueOf(System.currentTimeMillis()));
            array.put(value);
            
            jsonobject.put(key, array);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        
        return jsonobject;
    }
    
    /**
     * 清空缓存
     */
    public synchronized void clearBuffer() {
        // Discards pending records without writing them.
        buffer.clear();
    }
    
    /**
     * 生成公共统计信息,包含必要的设备信息、应用信息
     * 
    */
    public String generatePubStatistics() {
        // Top-level keys 01 to 04 hold the device, app, user and network sections, attached in
        // that order.
        JSONObject jsonobject = new JSONObject();
        
        JSONObject jsondevice = new JSONObject();
        
        JSONObject jsonapp = new JSONObject();
        
        JSONObject jsonuser = new JSONObject();
        
        JSONObject jsonnet = new JSONObject();
        
        try {
            // 设备信息
            String os = "baidu_yunbo_Android";
            // org.json removes a key when it is put with a null value, so entries such as device
            // 05 and several user fields are absent from the output.
            jsondevice.put("01", os);
            jsondevice.put("02", Build.MANUFACTURER);
            jsondevice.put("03", Build.MODEL);
            jsondevice.put("04", DeviceId.getDeviceID(context));
            jsondevice.put("05", null);
            jsondevice.put("06", CyberPlayerCommonUtils.getTotalMemory());
            // The first two entries of the getScreenInfo array become fields 07 and 08.
            jsondevice.put("07", CyberPlayerCommonUtils.getScreenInfo(context)[0]);
            jsondevice.put("08", CyberPlayerCommonUtils.getScreenInfo(context)[1]);
            jsondevice.put("09", CyberPlayerCommonUtils.getCpuModel());
            jsondevice.put("10", CyberPlayerCommonUtils.getCpuFeature());
            jsondevice.put("11", StatisticProcessor.mConnTvSucc);
            
            jsonobject.put("01", jsondevice);
            
            // 普通应用信息
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            
            // If the package lookup throws NameNotFoundException, the catch below leaves only the
            // device section in the result.
            jsonapp.put("01", info.packageName);
            jsonapp.put("02", info.versionName);
            jsonapp.put("03", StatisticProcessor.msCoreVersion);
            jsonapp.put("04", info.versionCode);
            jsonapp.put("05", info.versionName);
            jsonapp.put("06", StatisticProcessor.msPlayerCalledType);
            jsonapp.put("07", null);
            jsonapp.put("08", null);
            jsonapp.put("09", null);
            jsonapp.put("10", StatisticProcessor.msSDKVersion);
            jsonapp.put("11", Build.VERSION.RELEASE);
            
            jsonobject.put("02", jsonapp);
            
            // 账号信息
            jsonuser.put("01", null);
            jsonuser.put("02", null);
            jsonuser.put("03", null);
            jsonuser.put("04", null);
            jsonuser.put("05", info.packageName);
            jsonuser.put("06", null);
            jsonuser.put("07", null);
            jsonuser.put("08", StatisticProcessor.msAK);
            // Time in milliseconds at which this header was built.
            jsonuser.put("09", System.currentTimeMillis());
            
            jsonobject.put("03", jsonuser);
            
            // 网络信息
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Without a TelephonyManager, fields 01 and 02 are omitted and fields 04 and 05 fall
            // back to -1.
            if (telephonyManager != null) {
                jsonnet.put("01", telephonyManager.getNetworkType());
                jsonnet.put("02", telephonyManager.getNetworkOperatorName());
            }
            String networkType = Net.getNetType(context);
            jsonnet.put("03", networkType);
            
            String operator = telephonyManager != null
                    ? telephonyManager.getNetworkOperator() : null;
            
            // getNetworkOperator gives the mobile country code followed by the network code. For
            // example, "31026" yields 04 = 310 and 05 = 26. Strings shorter than 4 characters, or
            // parts that are not numbers, give -1 for both.
            if (operator != "" && operator != null && operator.length() >= 4) {
                try {
                    jsonnet.put("04", Integer.parseInt(operator.substring(0, 3)));
                    jsonnet.put("05", Integer.parseInt(operator.substring(3)));
                } catch (NumberFormatException e) {
                    jsonnet.put("04", -1);
                    jsonnet.put("05", -1);
                }
            } else {
                jsonnet.put("04", -1);
                jsonnet.put("05", -1);
            }
            jsonnet.put("06", Net.getIpAddress(context));
            
            jsonobject.put("04", jsonnet);
        } catch (JSONException unused) {
        } catch (PackageManager.NameNotFoundException unused) {
        }
        // Exceptions above are swallowed, so the string holds whichever sections were attached
        // before a failure.
        return jsonobject.toString();
    }
    
    /**
     * 读取UE统计备份文件
     * 
    */
    public String generateUEStatistics() {
        // Returns the contents of the UE backup file as read by StatisticFile.
        return statisticFile.readFromFile(StatisticFile.UE_FILE_BAK);
    }
    
    /**
     * 同步方法，将缓存写入文件
     * 
     * 需要设置同步标志
    */
    public synchronized void writeBufferToFile() {
        // Holds the lock for the whole write, so concurrent cacheStatistic calls wait until the
        // buffer has been written and cleared. No record can slip in between the write and the
        // clear.
        statisticFile.writeDataToFile(StatisticFile.UE_FILE, buffer);
        buffer.clear();
    }
    
    /**
     * 异步将数据缓存写入文件
     */
    public void writeStatisticDataBeforeAppInBackground() {
        // File-UE allow uploaded
        if (!statisticFile.isUEStatisticEnabled(context)) {
            return;
        }
        
        boolean hasData;
        synchronized (this) {
            // Only the size check is locked. Records added before the task runs are still written,
            // because writeBufferToFile takes whatever the buffer holds at that moment.
            hasData = buffer != null && buffer.size() > 0;
        }
        if (hasData) {
            WriteBufferTask writebuffertask = new WriteBufferTask(this);
            
            try {
                new Thread(writebuffertask,
                        "CyberplayerAddUCBack").start();
            } catch (OutOfMemoryError e) {
                // If thread creation fails, the records stay buffered for a later flush.
                NetDiskLog.e(TAG, "OutOfMemoryError with CyberplayerAddUCBack");
            }
        }
    }
}
