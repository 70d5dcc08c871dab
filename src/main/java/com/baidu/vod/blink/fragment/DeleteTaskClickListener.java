/*
 * Confirm handler that closes dongleAlert, calls doDeleteTask while edit mode is still on, and
 * only then calls exitEditMode.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

/* 确定删除下载任务 */
class DeleteTaskClickListener implements View.OnClickListener {
    final AggregateDownloadListFragment fragment;

    DeleteTaskClickListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dongleAlert.dismiss();
        fragment.doDeleteTask();
        fragment.exitEditMode();
    }
}
