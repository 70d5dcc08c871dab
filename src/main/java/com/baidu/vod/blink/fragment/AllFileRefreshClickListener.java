/*
 * Click handler that reloads the downloaded-files list and then posts message 2 to the fragment's
 * main handler, which the fragment uses to show its loading state.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

/**
 * 导入下载刷新按钮监听器
 *
 */
class AllFileRefreshClickListener implements View.OnClickListener {
    final AllFileFragment fragment;

    AllFileRefreshClickListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadDownloadedFiles();
        // 刷新数据时显示加载中
        fragment.mainHandler.obtainMessage(2).sendToTarget();
    }
}
