/*
 * Runs the dongle's network scan as a chain of replies: a 200 from start_scan asks for the scan
 * status, a 200 status asks for the result list, and an empty list loops back through a
 * self-posted 105 carrying "200". A filled list becomes the spinner's data, and a save_config
 * reply decides the outcome.
 */
package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;

import com.baidu.vod.util.NetDiskLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Replies of HttpThread for the provisioning screen: 102 start_scan, 103 scan_status, 104
 * scan_result (SSID -> security type), 105 save_config (or "200" from connectWifi), 109 show_ui.
 */
class DongleToNetHttpHandler extends Handler {
    final DongleToNetActivity activity;

    DongleToNetHttpHandler(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        NetDiskLog.d("DongleToNetActivity", "http reply " + msg.what + ": " + msg.arg1);
        switch (msg.what) {
            case 102:
                if (msg.arg1 == 200) {
                    activity.requestScanStatus();
                }
                break;
            case 103:
                if (msg.arg1 == 200) {
                    activity.httpThread.getScanResult();
                }
                break;
            case 104:
                Map<String, Integer> map = (Map<String, Integer>) msg.obj;
                // The retry is posted only while activity.connecting holds, so ending the
                // connecting state ends the loop.
                if (map == null || map.isEmpty()) {
                    // The dongle has no list yet: ask for the scan status again in 1 s.
                    if (activity.connecting) {
                        sendMessageDelayed(obtainMessage(105, "200"), 1000);
                    }
                    break;
                }
                // securityTypes and ssidList are both taken from this map before the adapter is
                // set, so a spinner position read by NetworkSelectedListener finds its SSID and
                // security type.
                activity.securityTypes = map;
                activity.ssidList = new ArrayList<String>(map.keySet());
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_spinner_item, activity.ssidList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.networkSpinner.setAdapter(adapter);
                // The prompt form is added only for the first list; later lists just replace the
                // adapter.
                if (activity.formView.getParent() == null) {
                    activity.showPromptUser();
                }
                break;
            case 105:
                // The obj check comes first so the retry message is never taken as a save_config
                // result; a real save reply is judged by arg1 alone.
                if ("200".equals(msg.obj)) {
                    activity.requestScanStatus();
                } else if (msg.arg1 == 200) {
                    activity.onLinkNetworkSuccess();
                } else {
                    DongleToNetActivity.showConnectResult(activity, false);
                }
                break;
            default:
                break;
        }
    }
}
