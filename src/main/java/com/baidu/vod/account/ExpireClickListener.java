/*
 * Positive-button handler for the expiry dialog; pressing OK calls logoutOnExpire, which logs out
 * and drops the dialog stored under this key.
 */
package com.baidu.vod.account;

import android.app.Activity;
import android.content.DialogInterface;

class ExpireClickListener implements DialogInterface.OnClickListener {
    final AccountUtils utils;
    final Activity activity;
    final String key;

    ExpireClickListener(AccountUtils utils, Activity fromActivity, String key) {
        this.utils = utils;
        activity = fromActivity;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        utils.logoutOnExpire(activity, key);
    }
}
