/*
 * Runnable that, if the DownLoadFileFragment adapter is still empty when it runs, hides the pull
 * list and error view and shows noDataView. If any item is present it changes nothing.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

/**
 * 下载列表为空时显示EmptyView
 *
 */
class ShowEmptyViewTask implements Runnable {
    final DownLoadFileFragment$MainHandler handler;

    ShowEmptyViewTask(DownLoadFileFragment$MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.fragment.adapter.getCount() <= 0) {
            handler.fragment.pullListView.setVisibility(View.GONE);
            handler.fragment.errorView.setVisibility(View.GONE);
            handler.fragment.noDataView.setVisibility(View.VISIBLE);
        }
    }
}
