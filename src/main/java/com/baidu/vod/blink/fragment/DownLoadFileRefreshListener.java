package com.baidu.vod.blink.fragment;

import com.baidu.vod.blink.view.PullDownListView;

/**
 * Pull-to-refresh on the downloading list: reloads the tasks and closes the indicator at the
 * latest after 30 s.
 */
class DownLoadFileRefreshListener implements PullDownListView.OnRefreshListener {
    final DownLoadFileFragment fragment;

    DownLoadFileRefreshListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadFiles();
        fragment.uiHandler.postDelayed(new RefreshCompleteTask(this), 30000L);
    }

    /**
     * The downloading list is not paged.
     */
    @Override
    public void onLoadMore() {
    }
}
