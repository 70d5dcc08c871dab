/*
 * Click handler that only closes the fragment's dongleAlert. It has the same body as
 * CancelDialogClickListener and triggers nothing else.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

/* 点击后关闭弹窗 */
class DismissDialogClickListener implements View.OnClickListener {
    final AggregateDownloadListFragment fragment;

    DismissDialogClickListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dongleAlert.dismiss();
    }
}
