/*
 * The activity reference is swapped in on create and resume and cleared on destroy, which also
 * cancels the task; both callbacks copy it into a local first and do nothing once it is null.
 */
package com.baidu.vod.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Map;

/**
 * Asks the device cloud for the routers bound to the user (given the bduss) and shows them on the
 * download list, unless that screen is gone by then.
 */
class RouterListTask extends AsyncTask<String, Void, ArrayList<Map>> {

    private DownloadListActivity activity;

    RouterListTask(DownloadListActivity activity) {
        this.activity = activity;
    }

    void onActivityCreate(DownloadListActivity activity) {
        this.activity = activity;
    }

    void onActivityResume(DownloadListActivity activity) {
        this.activity = activity;
    }

    void onActivityPause(DownloadListActivity activity) {
    }

    void onActivityDestroy(DownloadListActivity activity) {
        this.activity = null;
        cancel(true);
    }

    @Override
    protected ArrayList<Map> doInBackground(String... bduss) {
        ArrayList<Map> routeList = new ArrayList<Map>();
        DownloadListActivity screen = activity;
        // A nonzero result from getDeviceList counts as failure; bduss must hold at least one
        // value.
        if (screen == null || screen.blink.getDeviceList(bduss[0], routeList) != 0) {
            return null;
        }
        return routeList;
    }

    @Override
    protected void onPostExecute(ArrayList<Map> routeList) {
        DownloadListActivity screen = activity;
        if (screen == null) {
            return;
        }
        screen.stopAnimation();
        // A failed fetch keeps the current routers, but the refresh animation still stops and the
        // right view is still shown.
        if (routeList != null) {
            screen.routers.clear();
            screen.pendingBindedRouterInfo(routeList, screen.routers);
        }
        screen.showRightView();
    }
}
