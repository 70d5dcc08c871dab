/*
 * Watches for content changes and records them as a persistent flag. getInstance lazily creates
 * one observer together with a dedicated HandlerThread and ContactHandler. Each onChange then only
 * queues message 1, and the GlobalConfig write happens on that thread.
 */
package com.baidu.vod.service;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.vod.util.config.GlobalConfig;

public class ContactObserver extends ContentObserver {
    /**
     * 通讯录数据发生了变化
     */
    public static final String CONTACT_DB_CHANGED = "contact_db_changed";
    private static ContactObserver instance;
    private static Handler handler;

    private ContactObserver(Handler handler) {
        super(handler);
    }

    public static ContactObserver getInstance() {
        if (instance == null) {
            HandlerThread handlerThread = new HandlerThread("ContactObserver");
            handlerThread.start();
            handler = new ContactHandler(handlerThread.getLooper());
            instance = new ContactObserver(handler);
        }
        return instance;
    }

    /*
     * 当数据发生了改变时，做一次标记
     */
    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // Skips queueing when message 1 is already pending or the flag is already set, so a burst
        // of changes gives at most one write; nothing here clears the flag.
        if (!handler.hasMessages(1) && !GlobalConfig.getBoolean(CONTACT_DB_CHANGED)) {
            Message message = handler.obtainMessage(1);
            message.sendToTarget();
        }
    }
}
