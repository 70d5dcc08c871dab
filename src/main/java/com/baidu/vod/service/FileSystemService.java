/*
 * A background Android service that runs account, upgrade-check, resource-list, share-link and
 * video requests for callers that start it with an action Intent and, optionally, a
 * ResultReceiver. onStartCommand forwards to onStart, which hands category-file-list requests to a
 * ServiceMessageTask and posts every other action as a message to a handler on its own
 * HandlerThread. handleServiceMessage runs onHandleIntent for a message and then calls
 * stopSelfIfIdle. onHandleIntent checks the caller's BDUSS against the current account and
 * dispatches by action to a method that calls FileSystemServiceHelper or makes the HTTP request
 * itself. Each method reports back through the receiver with the STATUS_* codes and EXTRA_* keys.
 * Resource-list updates rewrite local provider rows only when a server version differs from the
 * one stored in PersonalConfig.
 */
package com.baidu.vod.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.io.RemoteException;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.ShortUrlInfoResponse;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.io.model.filesystem.AccountThirdInfo;
import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.model.ResourceCategoryEnum;
import com.baidu.vod.provider.resources.ResourcesProviderHelper;
import com.baidu.vod.util.CollectionUtils;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.config.PersonalConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileSystemService extends Service {

    // 结果接口相关参数
    public static final String EXTRA_RESULT_RECEIVER = "com.baidu.vod.extra.RECEIVER";
    /**
     * Result codes passed as the resultCode of ResultReceiver.send. OPERATING is sent after later
     * pages of the category file list, to say that more data has arrived.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;
    public static final int STATUS_OPERATING = 3;
    public static final int STATUS_DOWN_SUCCESS = 4;
    public static final int STATUS_DOWN_FAILED = 5;
    /**
     * Key for the caller's BDUSS. Except for the anonymous-allowed actions, it must equal the
     * current account's BDUSS, or the intent is dropped without any callback to the receiver.
     */
    public static final String EXTRA_BDUSS = "com.baidu.vod.extra.BDUSS";
    public static final String EXTRA_RESULT = "com.baidu.vod.EXTRA_RESULT";
    public static final String EXTRA_RESULT_SUCCESS = "com.baidu.vod.EXTRA_RESULT_SUCCESS";
    public static final String EXTRA_RESULT_FAILED = "com.baidu.vod.EXTRA_RESULT_FAILED";
    public static final String EXTRA_PATH = "com.baidu.vod.EXTRA_PATH";
    public static final String EXTRA_DLINKS = "com.baidu.netdisk.EXTRA_DLINKS";
    public static final String EXTRA_DURATIONS = "com.baidu.netdisk.EXTRA_DURATIONS";
    public static final String EXTRA_ERROR = "com.baidu.vod.EXTRA_ERROR";
    public static final String EXTRA_CATEGORY = "com.baidu.vod.EXTRA_CATEGORY";
    public static final String EXTRA_IS_INSERT_DB = "com.baidu.vod.EXTRA_IS_INSERT_DB";
    private static final String TAG = "FileSystemService";

    /**
     * Both fields are set in onCreate on the main thread. handler is then read from onStart and
     * from stopSelfIfIdle on the background thread, so volatile makes the writes visible to other
     * threads.
     */
    private volatile Looper looper;
    private volatile FileSystemServiceHandler handler;
    private FileSystemServiceHelper helper;

    /**
     * 当无消息任务并且后台任务已空闲时，停止服务自身
     */
    private void stopSelfIfIdle() {
        NetDiskLog.v(TAG, "trace 完成任务");
        // Actions other than the category file list are queued under this same message code in
        // onStart. While any of them is still waiting, the service must not stop.
        if (handler.hasMessages("com.baidu.vod.ACTION_DIFF".hashCode())) {
            return;
        }
        // The category file list runs in ServiceMessageTask instead of on the handler, so that
        // side has to report idle as well before stopSelf is called.
        if (ServiceMessageTask.isIdle()) {

            NetDiskLog.w(TAG, "trace 停止service");
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NetDiskLog.i(TAG, "oncreate");
        helper = new FileSystemServiceHelper(getApplicationContext());
        // The second argument is the priority of the thread. The looper is taken only after
        // start(), so that the handler is bound to this background thread.
        HandlerThread thread = new HandlerThread("IntentService[Normal]", 19);
        thread.start();
        looper = thread.getLooper();
        handler = new FileSystemServiceHandler(this, looper);
    }

    @Override
    public void onDestroy() {
        NetDiskLog.i(TAG, "ondestroy");
        super.onDestroy();
        // Quitting the looper ends the background thread, and any action messages still queued are
        // dropped.
        looper.quit();
    }

    protected void onHandleIntent(final Intent intent) {
        String bduss = intent.getStringExtra(EXTRA_BDUSS);
        // The BDUSS is checked before any work is done. A switch of account between sending and
        // running an intent therefore cancels it.
        String action = intent.getAction();
        // 获取三方帐号信息和检查升级不校验bduss
        if (!isAnonymousAllowedAction(action)
                && (TextUtils.isEmpty(bduss) || !bduss.equals(AccountUtils.getInstance()
                .getBduss()))) {
            NetDiskLog.d(TAG, "action cancel");
            return;
        }

        ResultReceiver extra = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);

        // 匿名状态允许获取三方帐号信息，其余操作将匿名用户bduss置空
        if (AccountUtils.getInstance().isAnonymous()
                && !"com.baidu.vod.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)) {
            bduss = null;
        }

        NetDiskLog.d(TAG, "trace onHandleIntent:" + action);
        // An action that matches no branch does nothing and sends no result.
        try {
            if ("com.baidu.vod.ACTION_CHECK_UPGRADE".equals(action)) {
                checkUpgrade(extra,
                        intent.getStringExtra("com.baidu.void.upgrade.DEVICE_ID"),
                        intent.getStringExtra("com.baidu.void.upgrade.PKG_NAME"),
                        intent.getStringExtra("com.baidu.void.upgrade.CURRENT_VERSION"));
            } else if ("com.baidu.vod.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)) {
                getAccountThirdInfo(extra, bduss);
            } else if ("com.baidu.vod.ACTION_UPDATE_HOT_RESOURCE_LIST".equals(action)) {
                updateHotResourceList(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_UPDATE_CATEGORY_RESOURCE_LIST".equals(action)) {
                updateCategoryResourceList(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_UPDATE_ALL_CATEGORY_RESOURCE_LIST".equals(action)) {
                updateAllCategoryResourceList(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_GET_SHARE_LIST_BY_ROOT".equals(action)) {
                getShareFileListByRoot(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_SHORT_URL_INFO".equals(action)) {
                getShortUrlInfo(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_SUB_URL_INFO".equals(action)) {
                getSubUrlInfo(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_PLAY_DETAIL_URL_INFO".equals(action)) {
                getVideoPlayDetailInfo(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_GET_CATEGORY_FILE_LIST".equals(action)) {
                getCategoryFileList(intent, extra, bduss);
            } else if ("com.baidu.netdisk.ACTION_GET_VIDEO_FILEMETA".equals(action)) {
                getVideoFileMeta(intent, extra, bduss);
            } else if ("com.baidu.vod.ACTION_COMMON_VIDEO_FILE_SIZE".equals(action)) {
                getFileSizeFromUrl(intent, extra, bduss);
            }
        } catch (RemoteException e) {
            NetDiskLog.w(TAG, "", e);
            if (null != extra) {
                Bundle bundle = new Bundle();
                bundle.putInt(EXTRA_ERROR, e.getErrorCode());
                extra.send(STATUS_FAILED, bundle);
            }
        } catch (IOException e) {
            NetDiskLog.w(TAG, "", e);
            if (null != extra) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("com.baidu.vod.ERROR_NETWORK", true);
                extra.send(STATUS_FAILED, bundle);
            }
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        String action = intent.getAction();
        NetDiskLog.d(TAG, new StringBuilder().append("trace onStart:").append(action)
                .append(",startId:").append(startId).toString());

        // The category file list can page through the server for a long time, so it runs in its
        // own task and does not hold up the handler queue.
        if ("com.baidu.vod.ACTION_GET_CATEGORY_FILE_LIST".equals(action)) {
            Message msg = Message.obtain();
            msg.arg1 = startId;
            msg.obj = intent;
            new ServiceMessageTask(this).execute(msg);
        } else {
            // The string hash serves only as the message code that stopSelfIfIdle later looks for.
            Message msg = handler.obtainMessage("com.baidu.vod.ACTION_DIFF".hashCode());
            msg.arg1 = startId;
            msg.obj = intent;
            handler.sendMessage(msg);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // With START_NOT_STICKY, the system does not restart a killed service with a null intent,
        // which onStart could not handle.
        return START_NOT_STICKY;
    }

    /**
     * These actions run without a BDUSS match. Getting third-party account info and checking for
     * an upgrade can then happen before login.
     */
    private boolean isAnonymousAllowedAction(String action) {
        return "com.baidu.vod.ACTION_GET_ACCOUNT_THIRD_INFO".equals(action)
                || "com.baidu.vod.ACTION_CHECK_UPGRADE".equals(action);
    }

    /**
     * These keys are read as input by getShareFileListByRoot and written as output by
     * getShortUrlInfo.
     */
    public static final String EXTRA_UK = "com.baidu.vod.EXTRA_UK";
    public static final String EXTRA_SHARE_ID = "com.baidu.vod.EXTRA_SHARE_ID";

    /**
     * This entry is in the result bundle only when the caller asked for subtitles, the list was
     * not empty, and the subtitle request returned a response.
     */
    public static final String EXTRA_SUBTILTE_INFO = "com.baidu.vod.EXTRA_SUBTILTE_INFO";

	private void getShareFileListByRoot(final Intent intent, final ResultReceiver extra,
			String bduss) throws RemoteException {
		String uk = intent.getStringExtra(EXTRA_UK);
		String shareId = intent.getStringExtra(EXTRA_SHARE_ID);
		boolean isWithSubtitle = intent.getBooleanExtra("com.baidu.vod.EXTRA_IS_WITH_SUBTITLE", false);
		// The list is fetched even when no receiver is given. The subtitle lookup, however, is
		// made only when there is a receiver to send it to.
		ArrayList<File> fileList = helper.fetchShareListByRootPath(bduss, uk, shareId);
		if (null != extra) {
			Bundle bundle = new Bundle();
			if (isWithSubtitle && fileList != null && fileList.size() > 0) {
				File firstFile = fileList.get(0);
				// Subtitle info is asked for the first file only, using its numeric id as a
				// string.
				SubUrlInfoResponse response = helper.getSubUrlInfo2(bduss, String.valueOf(firstFile.id));
				if (null != response) {
					bundle.putParcelable(EXTRA_SUBTILTE_INFO, response);
				}
			}
			if (null != fileList) {
				bundle.putParcelableArrayList(EXTRA_RESULT, fileList);
				extra.send(STATUS_SUCCESS, bundle);
			} else {
				// A null list is sent as FAILED, even if subtitle info was fetched.
				extra.send(STATUS_FAILED, Bundle.EMPTY);
			}
		}
	}

    /**
     * Expects message.obj to be the action Intent. The idle check comes after each intent, so the
     * service can stop once the last queued action is done.
     */
    void handleServiceMessage(Message message) {
        onHandleIntent((Intent) message.obj);
        stopSelfIfIdle();
    }

    private void getAccountThirdInfo(final ResultReceiver extra, String bduss) {
        // For an anonymous user the BDUSS is kept here, because onHandleIntent clears it for every
        // action except this one.
        AccountThirdInfo thirdParty = helper.fetchAccountThirdInfo(bduss);
        if (null != extra) {
            if (null == thirdParty) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_RESULT, thirdParty);
                extra.send(STATUS_SUCCESS, bundle);
            }
        }
    }

    private void checkUpgrade(ResultReceiver receiver, String deviceId, String productName,
                              String version) throws IOException {
        String urlStr;
        // The URL is built even without a receiver, but the request is made only when there is
        // one.
        urlStr = ServerURL.getUpgradeUrl(deviceId, productName, version, 0);
        NetDiskLog.d(TAG, "url upgrade= " + urlStr);
        if (null != receiver) {
            String result = null;
            HttpURLConnection conn = null;
            InputStreamReader in = null;
            try {
                URL url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(5000);
                // Connecting and reading each time out after 5000 ms. Any exception while fetching
                // is caught below, leaves result null and is reported as FAILED.
                conn.setReadTimeout(5000);
                in = new InputStreamReader(conn.getInputStream());

                BufferedReader bufferedReader = new BufferedReader(in);
                StringBuffer strBuffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined without their line breaks. A body of "a", a newline, then
                    // "b" becomes "ab".
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
                NetDiskLog.d(TAG, "getconfig: result=" + result);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (in != null) {
                    // A failure while closing the reader is not caught here. It reaches
                    // onHandleIntent as an IOException and is reported as a network error.
                    in.close();
                }
            }
            if (result != null) {
                Bundle bundle = new Bundle();
                bundle.putString(EXTRA_RESULT, result);
                receiver.send(STATUS_SUCCESS, bundle);
            } else {
                receiver.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    /**
     * 版本号获取失败或未变化时直接通知结果，版本号变化时返回true
     */
    private boolean isResourceVersionChanged(long version, String key, final ResultReceiver extra) {
        // Example: with 7 stored under key, a server version of 7 sends SUCCESS and returns false.
        // A version of 8 returns true and sends nothing, so the caller must report the result.
        boolean changed = false;
        if (version == -1L) {
            if (null != extra) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
        } else if (version != PersonalConfig.getLong(key)) {
            changed = true;
        } else if (null != extra) {
            extra.send(STATUS_SUCCESS, Bundle.EMPTY);
        }
        return changed;
    }

    private boolean updateCategoryResource(String bduss, int category) {
        boolean result = false;
        // A version of -1 means the version request failed. The method then returns false and
        // changes nothing locally.
        long version = helper.getResourceVersion2(category, bduss);
        if (version != -1) {
            // MessageFormat formats the category as a number, so category 3 gives the key
            // resource_category_version_3.
            String key = MessageFormat.format("resource_category_version_{0}",
                    category);
            long oldVersion = PersonalConfig.getLong(key);
            if (version != oldVersion) {
                List<ResourceInfo> popularityList = helper.getCategoryResourceInfoes2(category,
                        bduss);
                result = insertCategoryResources(bduss, category, popularityList);
                if (result) {
                    // The new version is saved only after the rows are written. A failed insert
                    // leaves the old version, so the next call tries again.
                    PersonalConfig.putLong(key, version);
                    PersonalConfig.commit();
                }
            } else {
                // When the version has not changed, nothing is fetched and the category counts as
                // up to date.
                result = true;
            }
        }
        return result;
    }

    private boolean insertCategoryResources(String bduss, int category,
                                            List<ResourceInfo> popularityList) {
        // A non-empty list replaces the rows matching category=?. An empty list inserts nothing,
        // leaves local rows as they are, and counts as success; a failed fetch (null) does not.
        if (CollectionUtils.isNotEmpty(popularityList)) {
            ResourcesProviderHelper providerHelper = new ResourcesProviderHelper(bduss);
            String selection = "category=?";
            String[] selectionArgs = new String[]{
                    String.valueOf(category)
            };
            return providerHelper
                    .insertCategoryResourceWithDelete(getApplicationContext(), popularityList,
                            selection, selectionArgs);
        }

        // On an empty list this returns true, so updateCategoryResource stores the new version
        // while the old local rows for the category stay in place.
        return popularityList != null;
    }

    private void getCategoryFileList(final Intent intent, final ResultReceiver extra, String bduss) {
        // Without EXTRA_CATEGORY, -1 is passed to the helper as the category.
        final int category = intent.getIntExtra(EXTRA_CATEGORY, -1);

        final String apiName = "getCategoryFileList";
        final int pageSize = 50;
        String order = "time";
        boolean asc = true;
        int startPage = 1;
        int total = 0;
        int count = 0;
        // targetCount, order, asc and isCacheEnable are passed to the helper unchanged on every
        // page.
        int targetCount = -1;
        // 只有一次，第一次需要马上通知UI层处理
        boolean firstFlag = true;
        boolean isCacheEnable = true;
        while (true) {
            // A switch of account stops paging. Before the first page, this leads to the FAILED
            // sent after the loop; after it, paging ends silently.
            if (!TextUtils.equals(bduss, AccountUtils.getInstance().getBduss())) {// 切换帐号
                NetDiskLog.d(TAG, "action cancel");
                break;
            }
            count = helper.getCategoryFileListCount(category, startPage, pageSize, order, asc,
                    isCacheEnable, targetCount, bduss);

            // The pre-increment in this log line is the only place startPage advances. Page 1 is
            // requested first, and removing it would request page 1 forever.
            NetDiskLog.d(TAG, apiName + " 第" + (++startPage) + "次请求结束");

            if (firstFlag) {
                // 首次数据请求结束应该马上通知UI层。
                firstFlag = false;
                // Only the first page decides between SUCCESS and FAILED. A negative count there
                // sends FAILED, and the page-size check below then ends the loop, since it is not
                // 50.
                if (0 <= count && null != extra) {
                    extra.send(STATUS_SUCCESS, Bundle.EMPTY);
                } else if (null != extra) {
                    extra.send(STATUS_FAILED, Bundle.EMPTY);
                }
                NetDiskLog.d(TAG, apiName + " 首次请求结束，返回UI结果，继续执行" + "后续请求。");
            } else {
                // On later pages, a negative count other than -1 sends nothing, and the loop still
                // ends at the page-size check.
                if (0 <= count && null != extra) {
                    // 后续请求结束,通知页面数据有更新。
                    extra.send(STATUS_OPERATING, Bundle.EMPTY);
                } else if (-1 == count) {
                    // 返回-1时停止后续请求
                    break;
                }
            }

            total += count;

            // 非整页数据，停止请求。
            if (pageSize != count) {
                break;
            }
        }

        // 首次请求前即已切换帐号，需要反馈错误，停止UI状态。
        if (firstFlag) {
            if (null != extra) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    private void getVideoFileMeta(final Intent intent, final ResultReceiver extra, String bduss) {
        // A missing path list fails at once, without a server request.
        if (!intent.hasExtra(EXTRA_PATH)) {
            if (null != extra) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
            return;
        }
        ArrayList<String> pathList = intent.getStringArrayListExtra(EXTRA_PATH);
        Pair<ArrayList<String>, ArrayList<Integer>> result = helper.getVideoFileMeta2(pathList,
                bduss);
        if (null != extra) {
            if (null != result) {
                Bundle bundle = new Bundle();
                // The first list of the pair goes under both EXTRA_RESULT and EXTRA_DLINKS. The
                // second list goes under EXTRA_DURATIONS.
                bundle.putStringArrayList(EXTRA_RESULT, result.first);
                bundle.putStringArrayList(EXTRA_DLINKS, result.first);
                bundle.putIntegerArrayList(EXTRA_DURATIONS, result.second);
                extra.send(STATUS_SUCCESS, bundle);
            } else {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    private void updateHotResourceList(final Intent intent, final ResultReceiver extra,
                                       String bduss) {
        long version = helper.getDefaultResourceVersion(bduss);
        String key = "hot_resource_version";
        // 服务端版本号变化则更新本地资源条目
        if (isResourceVersionChanged(version, key, extra)) {
            List<ResourceInfo> carouselFigures = helper.getHostResourceInfoes2(bduss);
            // 服务端报错则不删除本地资源条目，保留旧数据
            if (carouselFigures == null) {
                if (null != extra) {
                    extra.send(STATUS_FAILED, Bundle.EMPTY);
                }
            }
            // 服务端资源为空则只更新本地版本号
            else if (carouselFigures.isEmpty()) {
                PersonalConfig.putLong(key, version);
                PersonalConfig.commit();
                if (null != extra) {
                    extra.send(STATUS_SUCCESS, Bundle.EMPTY);
                }
            } else {
                ResourcesProviderHelper providerHelper = new ResourcesProviderHelper(bduss);
                // The version is stored only when this write succeeds, so a failed write is
                // retried on the next call.
                boolean result = providerHelper.insertCarouseFigureWithDelete(
                        getApplicationContext(), carouselFigures);
                if (result) {
                    PersonalConfig.putLong(key, version);
                    PersonalConfig.commit();
                }
                if (null != extra) {
                    if (result) {
                        extra.send(STATUS_SUCCESS, Bundle.EMPTY);
                    } else {
                        extra.send(STATUS_FAILED, Bundle.EMPTY);
                    }
                }
            }
        }
    }

    private void updateAllCategoryResourceList(final Intent intent, final ResultReceiver extra,
                                               String bduss) {
        boolean result = true;
        ResourceCategoryEnum[] categoryArray = ResourceCategoryEnum.values();
        // Categories are updated in enum order, and the loop stops at the first failure. Earlier
        // categories keep their new rows and versions, and later ones are not tried.
        for (ResourceCategoryEnum category : categoryArray) {
            if (!updateCategoryResource(bduss, category.valueOf())) {
                result = false;
                break;
            }
        }
        if (null != extra) {
            if (result) {
                extra.send(STATUS_SUCCESS, Bundle.EMPTY);
            } else {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    private void updateCategoryResourceList(final Intent intent, final ResultReceiver extra,
                                            String bduss) {
        // Without the category extra, category 1 is updated.
        int category = intent.getIntExtra("com.baidu.vod.EXTRA_RESOURCE_CATEGORY", 1);
        boolean result = updateCategoryResource(bduss, category);
        if (null != extra) {
            if (result) {
                extra.send(STATUS_SUCCESS, Bundle.EMPTY);
            } else {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            }
        }
    }

    public void getFileSizeFromUrl(final Intent intent, final ResultReceiver extra, String bduss) {
        String serverUrl = intent.getStringExtra("com.baidu.vod.EXTRA_PLAY_DETAIL_SERVERURL");
        HttpParams requestParams = new BasicHttpParams();
        // Connecting and socket reads each time out after 10 seconds.
        HttpConnectionParams.setConnectionTimeout(requestParams, 10 * 1000);
        HttpConnectionParams.setSoTimeout(requestParams, 10 * 1000);
        NetDiskLog.d(TAG, "getVideoPlayDetailInfo serverUrl = " + serverUrl);

        long fileSize = -1L;
        HttpClient httpClient = null;
        HttpGet httpGet = null;
        try {
            httpClient = new DefaultHttpClient(requestParams);

            httpGet = new HttpGet(serverUrl);
            httpGet.addHeader("User-Agent",
                    "Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
            HttpResponse execute = httpClient.execute(httpGet);
            HttpEntity entity = execute.getEntity();
            // Only the Content-Length header is read, and the body is never consumed. HttpEntity
            // returns a negative length when the header is missing.
            fileSize = entity.getContentLength();

        } catch (ClientProtocolException ce) {
            NetDiskLog.d(TAG, "getFileSizeFromUrl ClientProtocolException: " + ce.getMessage());
        } catch (IOException ee) {
            NetDiskLog.d(TAG, "getFileSizeFromUrl IOException: " + ee.getMessage());
        } finally {
            if (httpGet != null) {
                // Aborting the request and shutting down the connection manager frees the
                // connection even though the body was left unread.
                httpGet.abort();
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        Log.d(TAG, "fileSize = " + fileSize);

        if (null != extra) {
            NetDiskLog.v(TAG, "getFileSizeFromUrl: fileSize is: " + fileSize);
            // A missing length (-1), a zero length, or an exception that left the initial -1 all
            // send FAILED.
            if (fileSize <= 0L) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong(EXTRA_RESULT, fileSize);
                extra.send(STATUS_SUCCESS, bundle);
            }
        }
    }

    public static final String EXTRA_SHARE_URL = "com.baidu.vod.EXTRA_SHARE_URL";

    /**
     * Pages are collected starting at EXTRA_SHORT_PAGE (default 1). A null or empty first page,
     * or a null later page, sends FAILED and drops everything gathered so far; an empty later
     * page ends paging.
     */
    public void getShortUrlInfo(final Intent intent, final ResultReceiver extra, String bduss)
            throws RemoteException {
        String url = intent.getStringExtra("com.baidu.vod.EXTRA_SHORT_URL");
        int shortType = intent.getIntExtra("com.baidu.vod.EXTRA_SHORT_TYPE", 0);
        String dir = intent.getStringExtra("com.baidu.vod.EXTRA_SHORT_DIR");
        int root = intent.getIntExtra("com.baidu.vod.EXTRA_SHORT_ROOT", 1);
        String fid = intent.getStringExtra("com.baidu.vod.EXTRA_SHORT_FID");
        int pageNo = intent.getIntExtra("com.baidu.vod.EXTRA_SHORT_PAGE", 1);

        ArrayList<File> files = new ArrayList<File>();
        String shareId = null;
        String uk = null;
        while (true) {
            // The post-increment requests the current pageNo and then moves on to the next page.
            ShortUrlInfoResponse shortUrlInfoResponse = helper.fetchShortUrlInfo(bduss, url, shortType,
                    dir, pageNo++, root, fid);
            // This check must come before the failure check below, since both match an empty list.
            // Example: pages of 100 and then 0 entries end here with 100 files and send SUCCESS.
            if (null != shortUrlInfoResponse && !files.isEmpty()
                    && (shortUrlInfoResponse.list == null || shortUrlInfoResponse.list.size() == 0)) {
                break;
            }
            if (null == shortUrlInfoResponse || shortUrlInfoResponse.list == null || shortUrlInfoResponse.list.size() == 0) {
                if (null != extra) {
                    extra.send(STATUS_FAILED, Bundle.EMPTY);
                }
                return;
            }
            // If several pages are fetched, shareId and uk come from the last non-empty one.
            shareId = shortUrlInfoResponse.shareid;
            uk = shortUrlInfoResponse.uk;

            files.addAll(shortUrlInfoResponse.list);
            // The whole list is re-sorted after each page, so the result order comes from
            // FileComparator, not from the server's page order.
            Collections.sort(files, new FileComparator(FileSystemService.this));
            // Paging continues while a page comes back full (100 entries).
            if (shortUrlInfoResponse.list.size() == 100) {
                continue;
            } else {
                break;
            }
        }

        if (null != extra) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(EXTRA_RESULT, files);
            bundle.putString(EXTRA_SHARE_ID, shareId);
            bundle.putString(EXTRA_UK, uk);
            boolean isWithSubtitle = intent.getBooleanExtra("com.baidu.vod.EXTRA_IS_WITH_SUBTITLE", false);
            if (isWithSubtitle) {
                // The loop exits normally only once a non-empty page has been added, so files
                // has at least one entry here.
                File firstFile = files.get(0);
                SubUrlInfoResponse response = helper.getSubUrlInfo2(bduss, String.valueOf(firstFile.id));
                if (null != response) {
                    bundle.putParcelable(EXTRA_SUBTILTE_INFO, response);
                }
            }
            extra.send(STATUS_SUCCESS, bundle);
        }
    }

    public void getSubUrlInfo(final Intent intent, final ResultReceiver extra, String bduss) {
        String fid = intent.getStringExtra("com.baidu.vod.EXTRA_SHORT_FID");
        ArrayList<File> files = new ArrayList<File>();
        NetDiskLog.d(TAG, "getSubUrlInfo fid = " + fid);
        // The request is made even without a receiver. A null fid is passed to the helper as it
        // is.
        SubUrlInfoResponse subUrlInfoResponse = helper.getSubUrlInfo2(bduss, fid);

        if (null != extra) {
            NetDiskLog.d(TAG, "getSubUrlInfo fid = " + fid + ", receiver is send");
            if (null == subUrlInfoResponse) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_RESULT, subUrlInfoResponse);
                extra.send(STATUS_SUCCESS, bundle);
            }
        }
    }

    @Deprecated
    public static final String EXTRA_GET_SHARE_FILE_LIST_BY_ROOT = "com.baidu.void.EXTRA_GET_SHARE_FILE_LIST_BY_ROOT";

    public void getVideoPlayDetailInfo(final Intent intent, final ResultReceiver extra, String bduss) {
        String serverUrl = intent.getStringExtra("com.baidu.vod.EXTRA_PLAY_DETAIL_SERVERURL");
        VideoPlayDetail videoplaydetail = null;
        NetDiskLog.d(TAG, "getVideoPlayDetailInfo serverUrl = " + serverUrl);
        videoplaydetail = helper.getVideoDetailInfo2(bduss, serverUrl);

        if (null != extra) {
            NetDiskLog.v(TAG, "getVideoPlayDetailInfo: VideoPlayDetail is: " + videoplaydetail);
            // Only an errno of exactly 200 counts as success. Any other value, or a null detail,
            // sends FAILED with an empty bundle.
            if (null == videoplaydetail || videoplaydetail.errno != 200) {
                extra.send(STATUS_FAILED, Bundle.EMPTY);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable(EXTRA_RESULT, videoplaydetail);
                extra.send(STATUS_SUCCESS, bundle);
            }
        }
    }

}
