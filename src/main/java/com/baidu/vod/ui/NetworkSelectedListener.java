/*
 * Called with positions of the spinner adapter built from ssidList, it records the chosen SSID and
 * enables the password box to match that network's security type.
 */
package com.baidu.vod.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Network spinner: keeps the chosen SSID; an open network (type 1) needs no password.
 */
class NetworkSelectedListener implements AdapterView.OnItemSelectedListener {
    final DongleToNetActivity activity;

    NetworkSelectedListener(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.ssid = activity.ssidList.get(position);
        Integer type = activity.securityTypes.get(activity.ssid);
        // An SSID with no entry in securityTypes keeps the password enabled.
        activity.passwordEdit.setEnabled(type == null || type.intValue() != 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        activity.ssid = null;
    }
}
