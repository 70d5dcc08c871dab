/*
 * Moves connection work off the calling thread by posting numbered messages to a handler on its
 * own looper thread. The handler and thread are created on the first initConnect and never cleared
 * here, so later calls reuse them. sendCommand needs initConnect to have run first, because it
 * posts to that handler.
 */
package com.baidu.blink.router.rtmp;

import android.os.HandlerThread;
import android.os.Message;

import com.baidu.baiducam.camapi.BdUserMsg;

public class RTMPHelper2 {

    private static RtmpHandler handler;

    public static void initConnect() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("RTMP-THREAD-HANDLER");
            thread.start();
            handler = new RtmpHandler(thread.getLooper());
        }
        // 1: connect
        handler.sendEmptyMessage(1);
    }

    public static void sendCommand(String devId, String msg) {
        BdUserMsg bdUserMsg = new BdUserMsg();
        bdUserMsg.devId = devId;
        bdUserMsg.userData = msg;
        bdUserMsg.cmd = "userCmd";
        // 4: send command
        Message message = handler.obtainMessage(4, bdUserMsg);
        handler.sendMessage(message);
    }

    public static void destroyConnect() {
        if (handler != null) {
            // 2: disconnect
            handler.sendEmptyMessage(2);
        }
    }

}
