/*
 * Sets up one shared static client for the message connection and sends user commands through it.
 * initConnect must run before sendCommand. It points the client at the server, passes the "bduss"
 * option from AccountUtils, and registers the singleton receiver for incoming commands and an
 * error listener. It then connects and records whether the returned code was 0.
 */
package com.baidu.blink.router.rtmp;

import com.baidu.baiducam.camapi.BaiduCam;
import com.baidu.baiducam.camapi.BdUserMsg;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.util.NetDiskLog;

public class RTMPHelper {

    public static boolean mInitSuccessfully = false;
    public static BaiduCam mBaiduCam = new BaiduCam();

    public static int initConnect() {
        mBaiduCam.setRtmpServer("rtmp://msg.example:1935/blink");
        mBaiduCam.setOption("bduss", AccountUtils.getInstance().getBduss());
        mBaiduCam.setOption("user", true);
        RTMPMessageReceiver receiver = RTMPMessageReceiver.getInatence();
        mBaiduCam.setCommandListener(receiver);
        mBaiduCam.setOnConnectionErrorListener(new ConnectionErrorListener());
        final int ret = mBaiduCam.initConnect();
        // Only a return code of exactly 0 counts as success, and destroyConnect clears the flag
        // again.
        mInitSuccessfully = ret == 0;
        NetDiskLog.d("RTMP", "RTMP ===ret:" + ret);
        return ret;
    }

    public static void sendCommand(String devId, String msg) {
        BdUserMsg bdUserMsg = new BdUserMsg();
        bdUserMsg.devId = devId;
        bdUserMsg.userData = msg;
        bdUserMsg.cmd = "userCmd";
        final int ret = mBaiduCam.sendCommand(bdUserMsg);
        NetDiskLog.v("RTMP", "RTMP sendCommand:" + msg + "==ret:" + ret);
    }

    public static int destroyConnect() {
        final int ret = mBaiduCam.destroyConnect();
        mInitSuccessfully = false;
        return ret;
    }

}
