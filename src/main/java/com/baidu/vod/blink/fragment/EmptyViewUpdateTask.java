/*
 * Runnable that shows emptyView and hides the list and loading view, but only if the adapter has
 * no items when it runs; otherwise it changes nothing.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

// 列表为空时显示EmptyView
class EmptyViewUpdateTask implements Runnable {
    final AllFileFragment$MainHandler handler;

    EmptyViewUpdateTask(AllFileFragment$MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.fragment.listAdapter.getCount() <= 0) {
            handler.fragment.pullDownList.setVisibility(View.GONE);
            handler.fragment.loadingView.setVisibility(View.GONE);
            handler.fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
