/*
 * Carries out router operations through three channels and wraps every outcome in a BaiduResponse
 * holding either a result or a RouterError. Binding, unbinding and listing bound routers go to a
 * Blink instance. Download tasks, disk info, the online check and unmounting go to
 * MessageDispatcher as numbered service requests, with a Gson-serialized argument or an empty one.
 * Device discovery, server selection and file browsing go to the DLNAServiceManager. The DLNA
 * calls report back through callbacks, so selectDLNADevice and scanDiskVideo block the caller on
 * an AtomicBoolean in await until the callback sets it or RTMPHelper.TIME_OUT runs out.
 * scanDiskVideo always selects the device before browsing.
 */
package com.baidu.router;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.blink.link_sdk.Blink;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.router.internal.DLNAServiceManager;
import com.baidu.router.internal.message.DispatcherResponse;
import com.baidu.router.internal.message.MessageDispatcher;
import com.baidu.router.internal.message.MessageParser;
import com.baidu.router.internal.message.Response;
import com.baidu.router.internal.rtmp.RTMPHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.router.model.DiskInfo;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.router.model.VideoInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class BaiduRouterImpl implements BaiduRouter {
    /**
     * Holds the Blink client that handles bind, unbind and device-list calls; each instance
     * creates its own.
     */
    private Blink mBlink;
    /**
     * Taken from DLNAServiceManager.getInstance and used for discovery, selection, browsing and,
     * in shutDown, disabling.
     */
    private DLNAServiceManager mDLNAManager;
    /**
     * Passed to every MessageDispatcher.dispatch call.
     */
    private Context mContext;

    private static final String TAG = "BaiduRouter";

    /**
     * The constructor is package-private, so instances can only be made from inside
     * com.baidu.router.
     */
    BaiduRouterImpl(Context context) {
        mContext = context;
        mBlink = new Blink();
        mDLNAManager = DLNAServiceManager.getInstance(context);
    }

    @Override
    public BaiduResponse<?> addDownloadingTask(String uid, DownloadInfo info, String bdstoken) {
        BaiduResponse<?> response;
        // Only read after it has been set to true, so a success response always holds true and
        // error responses hold no result.
        Boolean result = false;
        if (info == null || TextUtils.isEmpty(bdstoken)
                || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = new Gson().toJson(info);
            // service id: add downloading task
            int serviceId = 3;
            DispatcherResponse dResponse = MessageDispatcher.dispatch(serviceId, params, uid,
                    bdstoken, mContext);
            // A non-empty reply string is the only success test, and its content is not parsed. An
            // empty reply passes the dispatcher's own errorCode and errorMsg through unchanged.
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> deleteDownloadedFile(String uid, VideoInfo info, String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (info == null || TextUtils.isEmpty(bdstoken)
                || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = new Gson().toJson(info);
            // service id: delete downloaded file
            int serviceId = 8;
            DispatcherResponse dResponse = MessageDispatcher.dispatch(serviceId, params, uid,
                    bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> deleteDownloadingTask(String uid, DownloadInfo info, String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (info == null || TextUtils.isEmpty(bdstoken)
                || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = new Gson().toJson(info);
            // service id: delete downloading task
            int serviceId = 4;
            DispatcherResponse dResponse = MessageDispatcher.dispatch(serviceId, params, uid,
                    bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> doBindingRouter(String uid, String bdstoken, String bind_psw) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(bdstoken)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            int rtValue = mBlink.bindDevice(bdstoken, "", uid, bind_psw);
            mBlink.getLastCallDesc();
            // Blink reports success as 0; every other return code falls into the mapping below.
            if (rtValue == 0) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                int errorCode;
                String errorMsg;
                // Maps known Blink codes to binding errors. For example, 4 becomes
                // ERR_PASSWORD_INVALID (12003, "password invalid") and -5 becomes ERR_TIME_OUT. An
                // unlisted code such as 1 becomes ERR_DEFAULT (10000).
                switch (rtValue) {
                    case -5:
                        errorCode = RouterError.ERR_TIME_OUT;
                        errorMsg = RouterError.ERR_TIME_OUT_MSG;
                        break;
                    case 2:
                        errorCode = RouterError.ERR_SESSION_INVALID;
                        errorMsg = RouterError.ERR_SESSION_INVALID_MSG;
                        break;
                    case 3:
                        errorCode = RouterError.ERR_DEVICE_NOT_FOUND;
                        errorMsg = RouterError.ERR_DEVICE_NOT_FOUND_MSG;
                        break;
                    case 4:
                        errorCode = RouterError.ERR_PASSWORD_INVALID;
                        errorMsg = RouterError.ERR_PASSWORD_INVALID_MSG;
                        break;
                    case 8:
                        errorCode = RouterError.ERR_OTHER_BINDED;
                        errorMsg = RouterError.ERR_OTHER_BINDED_MSG;
                        break;
                    default:
                        errorCode = RouterError.ERR_DEFAULT;
                        errorMsg = RouterError.ERR_DEFAULT_MSG;
                        break;
                }
                response = BaiduResponse.error(
                        new RouterError(errorCode, errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> doUnBindingRouter(String uid, String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(bdstoken)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            int rtValue = mBlink.UnBindDevice(uid, bdstoken);
            mBlink.getLastCallDesc();
            if (rtValue == 0) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(RouterError.ERR_DEFAULT, RouterError.ERR_DEFAULT_MSG));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> getBindedRouterList(String uid) {
        BaiduResponse<?> response;
        if (TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            ArrayList<Map> infoStr = new ArrayList<>();
            int ret = mBlink.getDeviceList(uid, infoStr);
            if (ret != 0) {
                response = BaiduResponse.error(
                        new RouterError(RouterError.ERR_DEFAULT, RouterError.ERR_DEFAULT_MSG));
            } else {
                List<RouterInfo> infos = new ArrayList<>();
                RouterInfo info;
                for (Map map : infoStr) {
                    info = new RouterInfo();
                    // Each value is cast to String, so a map value of another type throws
                    // ClassCastException out of this method.
                    info.createTime = (String) map.get("create_time");
                    info.updateTime = (String) map.get("update_time");
                    info.deviceId = (String) map.get("device_id");
                    info.deviceName = (String) map.get("device_name");
                    // The cloud_push_id entry is what ends up in deviceUserid.
                    info.deviceUserid = (String) map.get("cloud_push_id");
                    // device_version_id must be a decimal string. A missing or non-numeric value
                    // makes parseInt throw NumberFormatException, which leaves this method.
                    info.deviceVersionId = Integer
                            .parseInt((String) map.get("device_version_id"));
                    // Only this list sets type. Entries from getUnBindedRouterList keep
                    // RouterInfo's default.
                    info.type = 1;
                    infos.add(info);
                }
                response = BaiduResponse.success(infos);
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> getDiskInfo(String uid, String bdstoken) {
        BaiduResponse<?> response;
        if (TextUtils.isEmpty(bdstoken) || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            // The empty string is sent as the argument because this service takes no payload.
            String params = "";
            // service id: get disk info
            int serviceId = 10;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            String description;
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                description = description(dResponse.responseStr);
                if (!TextUtils.isEmpty(description)) {
                    DiskInfo diskInfo = new Gson().fromJson(description, DiskInfo.class);
                    response = BaiduResponse.success(diskInfo);
                } else {
                    response = BaiduResponse.error(
                            new RouterError(RouterError.ERR_DEFAULT, RouterError.ERR_DEFAULT_MSG));
                }
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> getDownloadedFiles(String uid, String bdstoken) {
        BaiduResponse<?> response;
        if (TextUtils.isEmpty(bdstoken) || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = "";
            // service id: get downloaded files
            int serviceId = 7;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            String description;
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                description = description(dResponse.responseStr);
                List<DownloadInfo> downloadedFiles = new ArrayList<>();
                if (!TextUtils.isEmpty(description)) {
                    // Starting from an empty array keeps the copy loop harmless when parsing
                    // throws.
                    DownloadInfo[] infos = new DownloadInfo[0];
                    try {
                        infos = new Gson().fromJson(description, DownloadInfo[].class);
                    } catch (Exception e) {
                        NetDiskLog.e(TAG, "parse download list error : " + e.getMessage());
                        // Setting description to null routes the failed parse into the ERR_DEFAULT
                        // branch below.
                        description = null;
                    }
                    for (int i = 0; i < infos.length; i++) {
                        downloadedFiles.add(infos[i]);
                    }
                }
                // a reply that is no response message is an error, not an empty list
                response = description != null ? BaiduResponse.success(downloadedFiles)
                        : BaiduResponse.error(new RouterError(RouterError.ERR_DEFAULT,
                                RouterError.ERR_DEFAULT_MSG));
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> getDownloadingTask(String uid, String bdstoken) {
        BaiduResponse<?> response;
        if (TextUtils.isEmpty(bdstoken) || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = "";
            // service id: get downloading task
            int serviceId = 6;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            String description;
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                description = description(dResponse.responseStr);
                List<DownloadInfo> downloadingInfos = new ArrayList<>();
                if (!TextUtils.isEmpty(description)) {
                    DownloadInfo[] infos = new DownloadInfo[0];
                    try {
                        infos = new Gson().fromJson(description, DownloadInfo[].class);
                    } catch (Exception e) {
                        NetDiskLog.e(TAG, "parse download list error : " + e.getMessage());
                        // Setting description to null turns a parse failure into ERR_DEFAULT
                        // instead of an empty list.
                        description = null;
                    }
                    for (int i = 0; i < infos.length; i++) {
                        downloadingInfos.add(infos[i]);
                    }
                }
                // a reply that is no response message is an error, not an empty list
                response = description != null ? BaiduResponse.success(downloadingInfos)
                        : BaiduResponse.error(new RouterError(RouterError.ERR_DEFAULT,
                                RouterError.ERR_DEFAULT_MSG));
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> getUnBindedRouterList() {
        List<RouterInfo> infos = new ArrayList<>();
        RouterInfo info;
        Map<String, String> dlnaList = mDLNAManager.getServerList();
        if (dlnaList != null) {
            for (String dlnaMap : dlnaList.keySet()) {
                String deviceId;
                // Any key containing "uuid" anywhere is treated as starting with "uuid:", and its
                // first five characters are dropped. For example, "uuid:AB12" becomes "AB12".
                if (dlnaMap.indexOf("uuid") >= 0) {
                    deviceId = dlnaMap.substring("uuid:".length(), dlnaMap.length());
                } else {
                    deviceId = dlnaMap;
                }
                info = new RouterInfo();
                // Lowercasing is undone in selectDLNADevice, which uppercases the id and puts back
                // "uuid:". So "uuid:AB12" listed here as "ab12" is selected again as "uuid:AB12".
                info.deviceId = deviceId.toLowerCase();
                info.deviceName = dlnaList.get(dlnaMap);
                infos.add(info);
                NetDiskLog.d(TAG, "key:" + dlnaMap);
            }
        } else {
            NetDiskLog.d(TAG, "didn't get UnBindedRouter");
        }
        return BaiduResponse.success(infos);
    }

    @Override
    public BaiduResponse<?> isRouterOnLine(String uid, String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (TextUtils.isEmpty(bdstoken) || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = "";
            // service id: get router status
            int serviceId = 9;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> scanDiskVideo(String uid, String bdstoken) {
        // Declared final so the callback, which may run on another thread, can fill in result or
        // error.
        final BaiduResponse<List<FileItem>> response = new BaiduResponse<>(null, null);
        if (TextUtils.isEmpty(uid)) {
            response.error = new RouterError(RouterError.ERR_PARAM_INVALID,
                    RouterError.ERR_PARAM_INVALID_MSG);
            return response;
        }

        // The device is selected synchronously first. Any selection error, including its time-out,
        // is returned as is, and no browse is started.
        BaiduResponse<?> selectDLNAResponse = selectDLNADevice(uid, bdstoken);
        if (selectDLNAResponse.error != null) {
            response.error = selectDLNAResponse.error;
            return response;
        }

        final AtomicBoolean done = new AtomicBoolean();
        mDLNAManager.browseFileItem(new IDLNAServiceProvider.IBrowseFileItemsCallBack() {
            @Override
            public void onBrowseFileItems(boolean isSuccess,
                    List<FileItem> browseFileItems, int nErrorCode, String errorMessage) {
                // A successful callback with a null list still yields an empty list, never a null
                // result.
                List<FileItem> result = new ArrayList<>();
                if (isSuccess) {
                    if (browseFileItems != null) {
                        result.addAll(browseFileItems);
                    }
                    response.result = result;
                } else {
                    RouterError error = new RouterError(nErrorCode, errorMessage);
                    response.error = error;
                }
                // The flag is set and notified under done's monitor. await checks the flag under
                // the same monitor, so a callback that fires before the wait begins is still seen.
                synchronized (done) {
                    done.set(true);
                    done.notifyAll();
                }
                NetDiskLog.d(TAG, "browseFileItem notify got response");
            }
        });

        NetDiskLog.d(TAG, "browseFileItem waiting for response");
        // On time-out the response holds ERR_TIME_OUT and a null result.
        if (!await(done)) {
            response.error = new RouterError(RouterError.ERR_TIME_OUT, RouterError.ERR_TIME_OUT_MSG);
        }
        NetDiskLog.d(TAG, "browseFileItem got response");

        return response;
    }

    @Override
    public BaiduResponse<?> selectDLNADevice(String uid, String bdstoken) {
        final BaiduResponse<Boolean> response = new BaiduResponse<>();
        if (TextUtils.isEmpty(uid)) {
            response.error = new RouterError(RouterError.ERR_PARAM_INVALID,
                    RouterError.ERR_PARAM_INVALID_MSG);
            return response;
        }
        final AtomicBoolean done = new AtomicBoolean();
        String selectedId;
        // An id without "uuid" is normalized to the DLNA form; for example, "ab12" is sent as
        // "uuid:AB12". An id already containing "uuid" is sent unchanged, without uppercasing.
        if (uid.indexOf("uuid") < 0) {
            selectedId = "uuid:" + uid.toUpperCase();
        } else {
            selectedId = uid;
        }
        mDLNAManager.selectServerDevice(selectedId, bdstoken,
                new IDLNAServiceProvider.ISelectServerDeviceCallBack() {
                    @Override
                    public void onSelectServerDevice(boolean isSuccess,
                            int nErrorCode, String errorMessage) {
                        if (isSuccess) {
                            response.result = true;
                        } else {
                            RouterError error = new RouterError(nErrorCode, errorMessage);
                            response.error = error;
                        }
                        synchronized (done) {
                            done.set(true);
                            done.notifyAll();
                        }
                        NetDiskLog.d(TAG, "selectDLNADevice notify got response");
                    }
                });
        NetDiskLog.d(TAG, "selectDLNADevice waiting for response");
        // A time-out puts ERR_TIME_OUT in the error and leaves result unset.
        if (!await(done)) {
            response.error = new RouterError(RouterError.ERR_TIME_OUT, RouterError.ERR_TIME_OUT_MSG);
        }
        NetDiskLog.d(TAG, "selectDLNADevice got response");

        return response;
    }

    /** The description of the router's reply, or null when the reply is no response message. */
    private static String description(String reply) {
        // MessageParser.handle returns null for a reply it cannot read as a response message,
        // which callers treat as ERR_DEFAULT.
        Response response = MessageParser.handle(reply);
        return response != null ? response.getDescription() : null;
    }

    /**
     * Waits for the DLNA callback to set the flag, at most TIME_OUT; an interrupt does not end the
     * wait. False when the callback did not come in time.
     */
    private static boolean await(AtomicBoolean done) {
        // The deadline is fixed once and the remaining time is recomputed after every wakeup, so
        // repeated wakeups never stretch the total wait. If TIME_OUT is T ms and a spurious wakeup
        // comes after 4000 ms, the next wait is T-4000 ms.
        long deadline = System.currentTimeMillis() + RTMPHelper.TIME_OUT;
        synchronized (done) {
            // The left > 0 test keeps wait from being called with 0, which would wait with no
            // limit.
            for (long left = RTMPHelper.TIME_OUT; !done.get() && left > 0;
                    left = deadline - System.currentTimeMillis()) {
                try {
                    done.wait(left);
                } catch (InterruptedException e) {
                }
            }
            // Returns the flag itself rather than whether time ran out, so a callback that lands
            // just at the deadline still counts.
            return done.get();
        }
    }

    @Override
    public void shutDown(boolean isRelease) {
        if (isRelease) {
            mDLNAManager.disable();
        }
        RTMPHelper rtmpHelper = RTMPHelper.getInstance();
        rtmpHelper.destroyConnect();
    }

    /**
     * add Task to Downloading Queue
     *
     * @return a response holding true if the task was started, else an error
     */
    @Override
    public BaiduResponse<?> startDownloadingTask(String uid, DownloadInfo info,
            String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (info == null || TextUtils.isEmpty(bdstoken)
                || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            // Sent as service 1, with the same validation and the same non-empty-reply success
            // test as the other dispatched calls.
            String param = new Gson().toJson(info);
            // service id: start downloading task
            int serviceId = 1;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, param, uid, bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    /**
     * remove Task From Downloading Queue
     *
     * @return a response holding true if the task was stopped, else an error
     */
    @Override
    public BaiduResponse<?> stopDownloadingTask(String uid, DownloadInfo info,
            String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (info == null || TextUtils.isEmpty(bdstoken)
                || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            // Sent as service 2. An empty reply passes the dispatcher's errorCode and errorMsg
            // through.
            String params = new Gson().toJson(info);
            // service id: stop downloading task
            int serviceId = 2;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }

    @Override
    public BaiduResponse<?> unMountDisk(String uid, String bdstoken) {
        BaiduResponse<?> response;
        Boolean result = false;
        if (TextUtils.isEmpty(bdstoken) || TextUtils.isEmpty(uid)) {
            response = BaiduResponse.error(
                    new RouterError(RouterError.ERR_PARAM_INVALID,
                            RouterError.ERR_PARAM_INVALID_MSG));
        } else {
            String params = "";
            // service id: unmount disk
            int serviceId = 11;
            DispatcherResponse dResponse =
                    MessageDispatcher.dispatch(serviceId, params, uid, bdstoken, mContext);
            if (!TextUtils.isEmpty(dResponse.responseStr)) {
                result = true;
                response = BaiduResponse.success(result);
            } else {
                response = BaiduResponse.error(
                        new RouterError(dResponse.errorCode, dResponse.errorMsg));
            }
        }
        return response;
    }
}
