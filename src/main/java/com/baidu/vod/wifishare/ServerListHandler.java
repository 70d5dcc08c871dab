/*
 * Receives ServerSearchTask's results on the handler's thread and updates DLNAServerListActivity.
 * Message 101 carries the found server ids, which become serverIds, the adapter data and a
 * highlighted count. Message 102 switches to the failure view. Both end the pull-down refresh.
 */
package com.baidu.vod.wifishare;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;

import java.util.ArrayList;

class ServerListHandler extends Handler {
    final DLNAServerListActivity activity;

    ServerListHandler(DLNAServerListActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                this.activity.setState(SearchState.SEARCH_SUCCESS_STATE);
                // ServerSearchTask sends 101 only with a non-empty list, so servers is never null
                // here.
                ArrayList<String> servers = (ArrayList) msg.obj;
                this.activity.serverIds = servers;
                String txt = String.format(VodApplication.getInstance().getString(R.string.dlna_sharing_server_count), Integer.valueOf(servers.size()));
                // Highlight the count that follows the first character of the text
                int len = String.valueOf(servers.size()).length() + 1;
                if (len > 1) {
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(-16776961);
                    SpannableStringBuilder builder = new SpannableStringBuilder(txt);
                    builder.setSpan(blueSpan, 1, len, 33);
                    this.activity.countText.setText(builder);
                } else {
                    this.activity.countText.setText(txt);
                }
                // The same list object goes to serverIds and to the adapter, keeping tapped
                // positions aligned with openServer's lookup.
                if (this.activity.serverAdapter == null) {
                    this.activity.serverAdapter = new DLNAServerListAdapter(VodApplication.getInstance(), servers, 0L);
                    this.activity.serverListView.setAdapter(this.activity.serverAdapter);
                } else {
                    this.activity.serverAdapter.updateItems(servers);
                }
                this.activity.pullDownList.onRefreshComplete();
                return;
            case 102:
                this.activity.setState(SearchState.SEARCH_FAIL_STATE);
                this.activity.pullDownList.onRefreshComplete();
                return;
            default:
                return;
        }
    }
}
