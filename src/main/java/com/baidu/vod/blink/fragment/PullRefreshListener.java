/*
 * Pull-to-refresh handler for the downloaded-files list. With no device id it ends the refresh at
 * once; otherwise it reloads and schedules RefreshTimeoutTask 30000 ms later, whatever the load's
 * outcome.
 */
package com.baidu.vod.blink.fragment;

import android.text.TextUtils;

import com.baidu.vod.blink.view.PullDownListView;

class PullRefreshListener implements PullDownListView.OnRefreshListener {
    final AllFileFragment fragment;

    PullRefreshListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * No paging; this callback is empty.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        if (TextUtils.isEmpty(fragment.mDeviceId)) {
            fragment.pullDownList.onRefreshComplete();
        } else {
            fragment.loadDownloadedFiles();
            // 超时后结束刷新状态
            fragment.uiHandler.postDelayed(new RefreshTimeoutTask(this), 30000L);
        }
    }
}
