/*
 * Entry point for raw push JSON: handle parses it into a PushMessage and routes type 1 to
 * CommandParser and type 2 to ResponseHandler. Other types are ignored, and unparsable JSON is
 * logged together with its text, then dropped.
 */
package com.baidu.blink.push;

import com.baidu.blink.push.info.PushMessage;
import com.baidu.vod.util.NetDiskLog;

public class PushMessageParser {
    private static final String TAG = PushMessageParser.class.getName();

    public static void handle(final String json) {
        NetDiskLog.e("handle", "handle");
        PushMessage request = parseMessage(json);
        if (request != null) {
            handleMessage(request);
        }
    }

    private static void handleMessage(final PushMessage request) {
        NetDiskLog.e("type", "type:" + request.getType());
        switch (request.getType()) {
            case 1:
                CommandParser.parseAndExecute(request);
                break;
            case 2:
                ResponseHandler.handle(request);
                break;
        }
    }

    private static PushMessage parseMessage(String body) {
        PushMessage msg = null;
        try {
            msg = PushMessage.parseFromJson(body);
        } catch (Exception e) {
            NetDiskLog.e(TAG, "parse json error : " + e.getMessage() + ", json = " + body);
        }
        return msg;
    }
}
