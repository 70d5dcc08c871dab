/*
 * Click handler that only closes the fragment's dongleAlert, so no deletion runs and edit mode
 * stays as it was.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

/* 取消删除下载任务 */
class CancelDialogClickListener implements View.OnClickListener {
    final AggregateDownloadListFragment fragment;

    CancelDialogClickListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dongleAlert.dismiss();
    }
}
