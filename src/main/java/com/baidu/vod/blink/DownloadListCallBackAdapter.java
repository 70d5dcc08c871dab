/*
 * Implements DownloadListCallBack by forwarding each callback to the matching method of
 * DownloadListActivity. A fragment holding this callback can then drive the activity's tab widget,
 * title bar, right button and loading animation without depending on the activity type. Each
 * method is a single call with its arguments passed through unchanged.
 */
package com.baidu.vod.blink;

import com.baidu.vod.blink.listener.DownloadListCallBack;

class DownloadListCallBackAdapter implements DownloadListCallBack {
    private final DownloadListActivity activity;

    DownloadListCallBackAdapter(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showTabWidget() {
        activity.doShowTabWidget();
    }

    @Override
    public void hideTabWidget() {
        activity.doHideTabWidget();
    }

    @Override
    public void showDownloadList(String urlString, String title) {
        // Every list opened through this callback passes 0 as the third argument of
        // doShowDownloadList.
        activity.doShowDownloadList(urlString, title, 0);
    }

    @Override
    public void updateTitleBar() {
        activity.refreshTitleBar();
    }


    @Override
    public void disableRightBtn() {
        activity.doDisableRightBtn();
    }

    @Override
    public void enableRightBtn() {
        activity.doEnableRightBtn();
    }

    @Override
    public void updateTitleBarForMultiPick(int pickCount, String urlstr) {
        activity.doUpdateTitleBarForMultiPick(pickCount, urlstr);
    }

    @Override
    public void startLoadAnimation() {
        activity.doStartLoadAnimation();
    }

    @Override
    public void stopLoadAnimation() {
        activity.doStopLoadAnimation();
    }

}
