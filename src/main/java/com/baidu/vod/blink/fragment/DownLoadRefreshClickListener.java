/*
 * Click handler that calls reloadFiles and then posts message 2 to the fragment's main handler to
 * show the loading state.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

class DownLoadRefreshClickListener implements View.OnClickListener {
    final DownLoadFileFragment fragment;

    DownLoadRefreshClickListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadFiles();
        // 刷新数据时显示加载中
        fragment.mainHandler.obtainMessage(2).sendToTarget();
    }
}
