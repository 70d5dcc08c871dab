/*
 * IOnDownloadFile that, once the video is resolved, renames it with the given title, asks the
 * router service for the account's bound routers, and reports the outcome to
 * GoToRouerOrDownloadlistTask through notifyStateEnd.
 */
package com.baidu.vod.blink.util;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.blink.router.IOnDownloadFile;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;

import java.util.List;

/**
 * Once the video to transfer is known, fetches the bound routers and ends the task with them.
 * With exactly one bound router that is online, that router is passed as the local router.
 */
public class RouterOnDownloadFile implements IOnDownloadFile {
    private final GoToRouerOrDownloadlistTask task;
    private final String title;

    public RouterOnDownloadFile(GoToRouerOrDownloadlistTask task, String title) {
        this.task = task;
        this.title = title;
    }

    @Override
    public void onDownloadFile(int errorCode, final VideoInfo video) {
        // A failure code or a null video ends the task in STATE_ERROR without asking for routers.
        if (errorCode != ERROR_CODE_SUCCESS || video == null) {
            task.notifyStateEnd(GoToRouerOrDownloadlistTask.IStateListenner.STATE_ERROR, video, null, null);
            return;
        }
        video.replaceNameWithTitle(title);
        final RouteHeartBeatManager heartBeatManager = RouteHeartBeatManager.getInstance(VodApplication.getInstance());
        AsyncBaiduRouterFactory.getInstance(VodApplication.getInstance()).getBindedRouterList(
                AccountUtils.getInstance().getBduss(), new BaiduRouterAdapter() {
                    @Override
                    public void onError(RouterError error) {
                        task.notifyStateEnd(GoToRouerOrDownloadlistTask.IStateListenner.STATE_ERROR, video, null,
                                null);
                    }

                    @Override
                    public void onGetBindedRouterList(List<RouterInfo> routers) {
                        // Online state comes from RouteHeartBeatManager's cache, not from a new
                        // check, so a router never checked counts as offline.
                        RouterInfo localRouter = null;
                        // Only a single bound router can be chosen. For example, [A] with A cached
                        // online gives localRouter A, while [A, B] or an offline A gives null.
                        if (routers.size() == 1) {
                            RouterInfo router = routers.get(0);
                            // isConnected is written on the router object in the list passed on,
                            // so the task sees it there too. With zero or several routers it is
                            // left as received.
                            router.isConnected = heartBeatManager.getCachedRouterHeartBeat(router.deviceId);
                            if (router.isConnected) {
                                localRouter = router;
                            }
                        }
                        task.notifyStateEnd(GoToRouerOrDownloadlistTask.IStateListenner.STATE_SUCCESS, video,
                                localRouter, routers);
                    }
                });
    }
}
