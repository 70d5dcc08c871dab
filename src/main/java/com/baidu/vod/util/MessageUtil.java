/*
 * Broadcasts event codes to every Handler in a shared static list, so several screens can follow
 * upload, download, backup and session events at once. register adds a handler (null is ignored)
 * and remove drops it. Each sendMsg variant walks the list under the lock and queues a fresh
 * Message per handler. A handler stays referenced and keeps receiving messages until it is
 * removed.
 */
package com.baidu.vod.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * 消息发送
 *
 */
public class MessageUtil {
    /** event_download_progress : 更新下载进度 */
    public final static int MESSAGE_DOWNLOAD_PROGRESS = 101;
    /** event_upload_progress : 更新上传进度 */
    public final static int MESSAGE_UPLOAD_PROGRESS = 100;
    /** event_upload_update : 更新上传文件列 表 */
    public final static int MESSAGE_UPLOAD_UPDATE = 102;
    /** event_download_update : 更新下载文件列 表 */
    public final static int MESSAGE_DOWNLOAD_UPDATE = 103;
    public final static int MESSAGE_BACKUP_UPDATE = 104;
    public final static int MESSAGE_BACKUP_PROGRESS = 105;
    
    
    public final static int MESSAGE_SEETTING_FRESH_CODEDLOCK = 5001;    // 拉取设备锁信息
    public final static int MESSAGE_SEETTING_MOBILE_SEARCH_OPEN = 5004; // 开启移动流量内SD卡扫描
    public final static int MESSAGE_SEETTING_MOBILE_SEARCH_CLOSE = 5005;// CLOSE移动流量内SD卡扫描
    public final static int MESSAGE_SEETTING_FEED_BACK_MESSAGE = 5007;  // 显示设置和反馈界面下的消息
    public final static int MESSAGE_MAIN_REFRESH_SORT = 5008;           // 刷新首页排序

    public final static int MESSAGE_FINISH = 200;    //会话结束
    public final static int MESSAGE_LOGIN_EXPIRE = 201;   //cookie过期需要重新启动登录界面
    
    
    public final static int OTHER_LOGIN_ERROR = 100011;  //账号被冻结

    public final static int MESSAGE_ACCOUNT_ERROR = 403;//账号异常

    public final static int IMAGEPAGER_REFRESH = 108;              // 刷新图片浏览的下载状态

    private static final Object lock = new Object();
    /**
     * ArrayList is not thread-safe, so adds, removes and iteration all happen under lock; this
     * also keeps a send from meeting a list changed mid-loop.
     */
    private static ArrayList<Handler> handlers = new ArrayList<Handler>();

    /**
     * No duplicate check: a handler registered twice gets every message twice.
     */
    public static void register(final Handler h) {
        if (null != h) {
            synchronized (lock) {
                handlers.add(h);
            }
        }
    }

    /**
     * ArrayList.remove drops only the first occurrence, so a handler registered twice stays in the
     * list once; removing an unregistered handler does nothing.
     */
    public static void remove(final Handler h) {
        synchronized (lock) {
            handlers.remove(h);
        }
    }

    public static void sendMsg(int message, int arg1, int arg2) {
        synchronized (lock) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    // A new Message is taken for each handler because one Message can be queued
                    // only once.
                    Message msg = handler.obtainMessage();
                    msg.what = message;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.sendToTarget();
                }
            }
        }
    }

    /**
     * Shorthand for an event with no payload: zero args, null obj and null bundle.
     */
    public static void sendMsg(int message) {
        MessageUtil.sendMsg(message, 0, 0, null, null);
    }

    /**
     * Message.obtain gives a pooled message with no target; sendMessage then sets the handler as
     * target. register never adds null, so the loop has no null check.
     */
    public static void sendMsg(int message, int arg1, int arg2, Object obj, Bundle bundle) {
        if (handlers != null && !handlers.isEmpty()) {
            synchronized (lock) {
                for (Handler handler : handlers) {
                    Message msg = Message.obtain();
                    msg.what = message;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.obj = obj;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Each handler gets its own Message, but all of them carry the same obj reference, so
     * receivers share one object.
     */
    public static void sendMsgWithObj(int message, int arg1, int arg2, Object obj) {
        synchronized (lock) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = message;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    msg.obj = obj;
                    msg.sendToTarget();
                }
            }
        }
    }

}
