/*
 * Switches the owning AllFileFragment between its list, loading and empty views according to
 * msg.what. A value of 1 shows the list, 2 shows the loading view and posts an EmptyViewUpdateTask
 * 10 seconds later, and 0 shows the empty view. The fragment sends its stateShowList, stateLoading
 * and stateEmpty values, which hold these numbers.
 */
package com.baidu.vod.blink.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class AllFileFragment$MainHandler extends Handler {

    final AllFileFragment fragment;

    public AllFileFragment$MainHandler(AllFileFragment root) {
        fragment = root;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 显示列表
            case 1:
                fragment.pullDownList.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                break;
            // 显示加载中，超时后更新
            case 2:
                fragment.pullDownList.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.VISIBLE);
                // The follow-up task goes on this same handler, 10000 ms after the loading view
                // appears.
                this.postDelayed(new EmptyViewUpdateTask(this), 10000L);
                break;
            // 显示空页面
            case 0:
                fragment.pullDownList.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

}
