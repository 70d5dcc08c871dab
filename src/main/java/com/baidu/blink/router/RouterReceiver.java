/*
 * Turns the download-list and video-list broadcasts into calls on the controller, passing the list
 * and the sender's device id. register subscribes to both actions, and unregister must be given
 * the same context to end that subscription. onReceive picks which controller method to call from
 * the intent's action.
 */
package com.baidu.blink.router;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.blink.push.PushUtils;
import com.baidu.blink.push.info.DownloadInfo;

import java.util.Arrays;

/**
 * Hands the download and video lists that push.ResponseHandler broadcasts from a router's replies
 * to its RouterDownloadController.
 */
class RouterReceiver extends BroadcastReceiver {

    private final RouterDownloadController controller;

    RouterReceiver(RouterDownloadController controller) {
        this.controller = controller;
    }

    void register(Context context) {
        IntentFilter filter = new IntentFilter(PushUtils.BLINK_PUSH_RESPONSE_DOWNLOAD_LIST);
        filter.addAction(PushUtils.BLINK_PUSH_RESPONSE_VIDEO_LIST);
        context.registerReceiver(this, filter);
    }

    void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] data = (Object[]) intent.getSerializableExtra("data");
        // A missing "data" extra gives an empty array, so the controller gets an empty list rather
        // than null. arraycopy throws ArrayStoreException if an element is not a DownloadInfo.
        DownloadInfo[] items = new DownloadInfo[data == null ? 0 : data.length];
        if (data != null) {
            System.arraycopy(data, 0, items, 0, data.length);
        }
        String deviceId = intent.getStringExtra("deviceId");
        // Only the two registered actions can arrive here, so any action that is not the download
        // list is treated as the video list.
        if (PushUtils.BLINK_PUSH_RESPONSE_DOWNLOAD_LIST.equals(intent.getAction())) {
            controller.notifyDownloadList(Arrays.asList(items), deviceId);
        } else {
            controller.notifyVideoList(Arrays.asList(items), deviceId);
        }
    }
}
