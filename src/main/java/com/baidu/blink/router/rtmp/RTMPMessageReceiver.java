/*
 * Receives results from the message connection as one lazily created singleton that is registered
 * as the command listener. A callback with status 0 goes to PushMessageParser.handle, with a null
 * message turned into an empty string. Any other status is only logged with its error info.
 */
package com.baidu.blink.router.rtmp;

import com.baidu.baiducam.camapi.BaiduCam;
import com.baidu.baiducam.camapi.BdUserMsg;
import com.baidu.blink.push.PushMessageParser;
import com.baidu.vod.util.NetDiskLog;

public class RTMPMessageReceiver implements BaiduCam.OnCommandListener {

    private static RTMPMessageReceiver instance = null;// 单例

    public static synchronized RTMPMessageReceiver getInatence() {
        if (instance == null) {
            instance = new RTMPMessageReceiver();
        }
        return instance;
    }

    @Override
    public String onReceiveCommand(BaiduCam baiduCam, BdUserMsg bdUserMsg, int i) {
        // Returns null for every incoming command without reading it.
        return null;
    }

    public void onCommandCallback(BaiduCam baiduCam, int i, String message, String errorInfo) {
        if (i == 0) {
            if (message == null) {
                message = "";
            }
            NetDiskLog.e(RTMPMessageReceiver.class.getSimpleName(), "RTMP onMessage: " + message);
            PushMessageParser.handle(message);
        } else {
            NetDiskLog.e(RTMPMessageReceiver.class.getSimpleName(), "RTMP onMessage error, error info:: " + errorInfo);
        }

    }
}
