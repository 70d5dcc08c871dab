package com.baidu.vod.blink.listener;

/**
 * What the router list and download list pages ask of the activity that hosts them.
 */
public interface DownloadListCallBack {
    void showTabWidget();

    void hideTabWidget();

    void showDownloadList(String deviceId, String deviceName);

    void updateTitleBar();

    void disableRightBtn();

    void enableRightBtn();

    void updateTitleBarForMultiPick(int pickCount, String title);

    void startLoadAnimation();

    void stopLoadAnimation();
}
