/*
 * Routes error notifications to at most one Android Handler, held in a static field that every
 * method reads or writes under a shared lock. A screen installs its handler with set_handler and
 * later withdraws it with cancel_handler. In between, each sendMsg call builds a Message bound to
 * that handler and queues it, or drops it when no handler is set. The int constants are codes that
 * callers pass as what or arg values.
 */
package com.baidu.vod.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 消息发送
 *
 */


public class MessageServerError {
    public final static int NETWORK_EXCEPTION_TOAST = 100;
    public final static int NETWORK_EXCEPTION_DIALOG = 101;

    public final static int OTHER_LOGIN_SERVER_OTHER_ERROR = -1;
    public final static int OTHER_LOGIN_SERVER_PASS_INVALID = -6;
    public final static int OTHER_LOGIN_SERVER_PASS_ERROR = 401;
    public final static int OTHER_LOGIN_SERVER_AUTH_ERROR = 901;
    public final static int OTHER_LOGIN_SERVER_THRID_INFO = 502;
    public final static int OTHER_LOGIN_SERVER_USER_CANCLE = 501;
    public final static int OTHER_LOGIN_SERVER__PROTOCOL_USER_CANCLE = 511;

    public final static int VIDEO_PLUGIN_GET_FAILED_NETWORK = 300;
    public final static int VIDEO_PLUGIN_GET_FAILED_NO_SPACE = 301;
    public final static int VIDEO_PLUGIN_GET_FAILED_NO_SDCARD = 302;

    public final static int MESSAGE_BDUSS_INVALID = 500;
    public final static int MESSAGE_BDUSS_INVALID_SHOWLOGIN = 502;

    public static final int RESULT_SPACE_FULL = 501; // 内部定义本地存储空间满
    public static final int PCS_FILE_NOT_EXIST = 31066; // pcs上传文件不存在

    /**
     * Guards handler, so a sendMsg cannot obtain a message from a handler that cancel_handler is
     * clearing at the same moment.
     */
    private static final Object lock = new Object();
    private static Handler handler = null;

    public static void set_handler(final Handler h) {
        synchronized (lock) {
            handler = h;
        }
    }

    /**
     * Clears only when h is the handler currently installed (reference comparison), so a screen
     * already replaced by a later set_handler cannot remove the newer one.
     */
    public static void cancel_handler(final Handler h) {
        synchronized (lock) {
            if (handler == h) {
                handler = null;
            }
        }
    }

    /**
     * obtainMessage makes handler the message's target and sendToTarget queues it on that
     * handler's looper, so delivery is asynchronous; with no handler set, nothing is sent and the
     * caller is not told.
     */
    public static void sendMsg(final int what, final int arg1, final int arg2) {
        synchronized (lock) {
            if (handler != null) {
                final Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.sendToTarget();
            }
        }
    }

    /**
     * Same path as the three-argument form, but the Context travels in obj for the receiving
     * handler to use.
     */
    public static void sendMsg(final int what, final int arg1, final int arg2, final Context context) {
        synchronized (lock) {
            if (handler != null) {
                final Message message = handler.obtainMessage();
                message.what = what;
                message.arg1 = arg1;
                message.arg2 = arg2;
                message.obj = context;
                message.sendToTarget();
            }
        }
    }
}
