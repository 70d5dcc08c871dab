/*
 * Switches the download fragment between its list, empty and error views according to the message
 * code, with exactly one of the three visible after each handled message; the fragment sends 0 for
 * empty and 1 for list, matching its STATE_EMPTY and STATE_LIST values.
 */
package com.baidu.vod.blink.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class DownLoadFileFragment$MainHandler extends Handler {

    final DownLoadFileFragment fragment;

    public DownLoadFileFragment$MainHandler(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0: only the empty view stays visible.
            case 0:
                this.fragment.pullListView.setVisibility(View.GONE);
                this.fragment.errorView.setVisibility(View.GONE);
                this.fragment.noDataView.setVisibility(View.VISIBLE);
                break;
            // Code 2: only the error view stays visible, and a ShowEmptyViewTask is posted on this
            // same handler to run 10 seconds later.
            case 2:

                fragment.pullListView.setVisibility(View.GONE);
                fragment.noDataView.setVisibility(View.GONE);
                fragment.errorView.setVisibility(View.VISIBLE);
                this.postDelayed(new ShowEmptyViewTask(this), 10000L);
                break;
            // Code 1: the list is shown and both other views are hidden.
            case 1:
                this.fragment.pullListView.setVisibility(View.VISIBLE);
                this.fragment.noDataView.setVisibility(View.GONE);
                this.fragment.errorView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

}
