/*
 * Runs on the looper it is given and handles only message 1: it logs the change, then saves
 * CONTACT_DB_CHANGED as true in GlobalConfig with an immediate commit. Other messages are ignored.
 */
package com.baidu.vod.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.config.GlobalConfig;

final class ContactHandler extends Handler {

    ContactHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            NetDiskLog.e("ContactObserver", "通讯录变化，记录此次变化");
            GlobalConfig.putBoolean(ContactObserver.CONTACT_DB_CHANGED, true);
            GlobalConfig.commit();
            break;
        default:
            break;
        }
    }
}
