/*
 * Sends commands and responses to a user as push messages. sendCmd wraps a Command in a type-1
 * PushMessage, and sendResponse wraps a Response in a type-2 one; these match the types
 * PushMessageParser dispatches on. Both end in pushUnicastMessage, which sends on a new thread
 * through Blink.sendPushMsg using the router keys and logs the result code. startWork starts the
 * push service and then loads PushConfig.
 */
package com.baidu.blink.push;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.blink.link_sdk.Blink;
import com.baidu.blink.push.info.Command;
import com.baidu.blink.push.info.PushMessage;
import com.baidu.blink.push.info.Response;
import com.baidu.vod.util.NetDiskLog;

public class PushHelper {
    public static final String ROUTER_API_KEY = "YOUR_ROUTER_API_KEY";
    public static final String ROUTER_SECRET_KEY = "YOUR_ROUTER_SECRET_KEY";

    public static void register(String appId, String channelId, String userId) {}

    public static long channelid = 3779221977971867499L;
    public static String userid = "YOUR_USER_ID";
    
    static final String TAG = PushHelper.class.getName();

    /**
     * A null message is logged and dropped. Each call starts a fresh thread, so the caller never
     * waits on the network. The message key is the current time in milliseconds, so two sends in
     * the same millisecond share a key.
     */
    public static void pushUnicastMessage(final String userId, final PushMessage message) {
        if (message == null) {
            NetDiskLog.e(TAG, "push message is empty");
            return;
        }
        Thread t = new Thread() {
            public void run() {
                String msgKey = System.currentTimeMillis() + "";
                Blink app = new Blink();
                int ret = app.sendPushMsg(PushHelper.ROUTER_API_KEY, PushHelper.ROUTER_SECRET_KEY,
                        userId, msgKey, message.toString());
                String msg = "ret=" + ret + " userid=" + userId + ", msgkey=" + msgKey + ", msgbody="
                        + message.getBody();
                
                NetDiskLog.v(TAG, "b191" + msg);
            }
        };
        t.start();
    }

    public static void sendCmd(int cmdId, String cmdData) {
        // Sends to the default PushHelper.userid.
        sendCmd(PushHelper.userid, cmdId, cmdData);
    }

    public static void sendCmd(String userId, int cmdId, String cmdData) {
        Command cmd = new Command(cmdId, cmdData);
        PushMessage pushMsg = PushMessage.newMessage(1, cmd.toString());
        // When newMessage returns null nothing is sent; sendResponse skips this check and relies
        // on pushUnicastMessage dropping a null message.
        if (pushMsg != null) {
            PushHelper.pushUnicastMessage(userId, pushMsg);
        }
    }

    public static void sendResponse(final long channelId, final String userId,
            final int command, final String responseData) {
        Response response = new Response(command, responseData);
        PushMessage pushMsg = PushMessage.newMessage(2, response.toString());
        pushUnicastMessage(userId, pushMsg);
    }

    public static void startWork(Context context) {
        PushManager.startWork(context, 0, "YOUR_API_KEY");
        PushConfig.init(context);
    }
}
