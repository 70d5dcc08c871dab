/*
 * Cancel handler for the expiry dialog built in commonErrorHandling. Cancelling, for example with
 * the back key, logs out the same way as pressing OK, by calling logoutOnExpire with the activity
 * and dialog key it was created with.
 */
package com.baidu.vod.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.vod.util.NetDiskLog;

class ExpireCancelListener implements DialogInterface.OnCancelListener {
    final AccountUtils utils;
    final Activity activity;
    final String key;

    ExpireCancelListener(AccountUtils utils, Activity fromActivity, String key) {
        this.utils = utils;
        activity = fromActivity;
        this.key = key;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        NetDiskLog.d("AccountUtils", "oncancel handlebdussinvalid");
        utils.logoutOnExpire(activity, key);
    }
}
