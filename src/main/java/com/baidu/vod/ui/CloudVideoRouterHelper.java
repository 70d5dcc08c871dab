/*
 * startRouteLookup builds a VideoInfo from a cloud file's url, path, fid and size and stores it as
 * the current lookup. It then asks the router service for the account's bound routers through a
 * CloudVideoRouterCallback and returns a new request id. The callback reports back through
 * onRouterResult, which ignores answers for any VideoInfo other than the latest. dispatchResult
 * then posts a CloudVideoDispatchTask through the Handler, but only while the video activity's
 * progress dialog is showing.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Handler;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.RouterInfo;
import com.baidu.sapi2.Utils;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.util.VodUtils;

import java.io.File;
import java.util.List;

/**
 * Looks up the bound routers for a cloud video and dispatches the result on the UI thread.
 *
 */
class CloudVideoRouterHelper {
    /**
     * Starts at 0 and is incremented once per lookup, so the first id handed out is 1.
     */
    private long requestId;
    private boolean searching;
    /**
     * The latest lookup's VideoInfo; compared by reference so callbacks from replaced lookups are
     * dropped.
     */
    private VideoInfo lookupVideoInfo;
    Activity hostActivity;
    /**
     * Handler() binds to the looper of the thread that constructs the helper, so posted tasks run
     * there.
     */
    private Handler handler;
    final PcsCloudVideoActivity videoActivity;
    
    CloudVideoRouterHelper(PcsCloudVideoActivity activity) {
        videoActivity = activity;
        this.requestId = 0;
        this.handler = new Handler();
    }
    
    private long nextRequestId() {
        this.requestId += 1;
        return this.requestId;
    }
    
    /**
     * The returned id is what CloudVideoDispatchTask later compares with
     * PcsCloudVideoActivity.lastDownloadId.
     */
    public synchronized long startRouteLookup(Activity activity,
            String url, String path, String fid, long filesize) {
        reset();
        this.hostActivity = activity;

        // 构造数据
        VideoInfo videoInfo = new VideoInfo();
        // The id is the fid with an xdpcs- prefix, e.g. fid 123 becomes xdpcs-123.
        videoInfo.id = "xdpcs-" + fid;
        videoInfo.url = url;
        videoInfo.md5 = Utils.md5Encode(url);
        videoInfo.totalSize = VodUtils.convertBToKB(filesize);
        videoInfo.type = 0;
        // Example: path /movies/a.b.mp4 gives name a.b.mp4 and title a.b, because only the last
        // dot is cut; a name with no dot is used whole as the title.
        videoInfo.name = path.substring(path.lastIndexOf(File.separator) + 1);
        videoInfo.videoTitle = videoInfo.name.lastIndexOf('.') < 0 ? videoInfo.name
                : videoInfo.name.substring(0, videoInfo.name.lastIndexOf('.'));
        videoInfo.path = path;
        videoInfo.resourceType = "video";
        this.lookupVideoInfo = videoInfo;
        
        AsyncBaiduRouter router = AsyncBaiduRouterFactory.getInstance(
                VodApplication.getInstance().getApplicationContext());
        RouteHeartBeatManager mRouterHeartBeatManager = RouteHeartBeatManager
                .getInstance(VodApplication.getInstance().getApplicationContext());
        // The callback keeps this exact VideoInfo object, which onRouterResult checks by identity.
        router.getBindedRouterList(AccountUtils.getInstance().getBduss(),
                new CloudVideoRouterCallback(this, mRouterHeartBeatManager, videoInfo));
        // The counter is advanced after the request is sent, and dispatchResult reads its value
        // when the answer arrives.
        return nextRequestId();
    }
    
    public synchronized void reset() {
        searching = false;
        onRequestReset(this.requestId);
    }
    
    public synchronized void onRouterResult(int resultCode,
            VideoInfo videoInfo, RouterInfo routerInfo, List<RouterInfo> routerInfoList) {
        // Reference check: an answer from a lookup replaced by a newer startRouteLookup carries a
        // different object and is ignored.
        if (videoInfo != lookupVideoInfo) {
            return;
        }
        searching = true;
        // The current counter value is passed along, not an id stored with the lookup.
        dispatchResult(requestId, resultCode, videoInfo, routerInfo, routerInfoList);
    }
    
    void onRequestReset(long requestId) {
    }
    
    void dispatchResult(long requestId,
            int resultCode, VideoInfo videoInfo, RouterInfo routerInfo,
            List<RouterInfo> routerInfoList) {
        // If the dialog was never created or is no longer showing, the user has stopped waiting.
        // The result is dropped and lastDownloadId is cleared to -1.
        if (videoActivity.progressDialog == null
                || !videoActivity.progressDialog.isShowing()) {
            PcsCloudVideoActivity.lastDownloadId = -1;
            return;
        }
        // Posting runs the dispatch task later on the handler's looper thread instead of on the
        // thread delivering the callback.
        handler.post(new CloudVideoDispatchTask(this, requestId, resultCode, routerInfo, videoInfo));
    }
}
