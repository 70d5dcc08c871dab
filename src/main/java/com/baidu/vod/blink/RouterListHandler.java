/*
 * Orders router-list loading on its Looper's thread. Message 0 starts a new routerList and
 * requests bound routers; BindedRouterListCallback then posts 1 or 2. Message 1 requests unbound
 * routers, whose callback always posts 2. Message 2 passes the finished list to
 * onRouterListLoaded.
 */
package com.baidu.vod.blink;

import android.os.Handler;
import android.os.Message;

import com.baidu.router.model.RouterInfo;

import java.util.ArrayList;

class RouterListHandler extends Handler {

    final RouterListActivity activity;

    RouterListHandler(RouterListActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // load binded routers
            case 0: {
                // A fresh list for each load means the callbacks fill and lock this object, not a
                // list left from an earlier load.
                activity.routerList = new ArrayList<RouterInfo>();
                activity.baiduRouter.getBindedRouterList(activity.bduss,
                        new BindedRouterListCallback(this));

                break;
            }

            // load unbinded routers
            case 1: {
                activity.baiduRouter.getUnBindedRouterList(
                        new UnBindedRouterListCallback(this));

                break;
            }

            // loading complete
            case 2: {
                activity.onRouterListLoaded();
                break;
            }

            default:
                break;
        }
    }
}
