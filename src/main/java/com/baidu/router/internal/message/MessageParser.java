package com.baidu.router.internal.message;

import com.baidu.vod.util.NetDiskLog;

public final class MessageParser {
    private static final String TAG = MessageParser.class.getName();
    
    private MessageParser() {
        
    }
    
    /**
     * 处理接收到的message， 通过parseMessage解析message， 然后通过handleMessage处理消息
     * @param receivedMsgStr
     * @return response
     */
    public static Response handle(String receivedMsgStr) {
        NetDiskLog.e("handle", "handle");
        RouterMessage message = parseMessage(receivedMsgStr);
        if (null != message) {
            return handleMessage(message);
        }
        
        return null;
    }
    
    /**
     * 将message按照type类型，交给不同的handler去执行；
     * @param message
     * @return
     */
    private static Response handleMessage(RouterMessage message) {
        NetDiskLog.e("type", "type:" + message.getType());
        Response response = null;
        switch (message.getType()) {
        case RouterMessage.TYPE_RESPONSE:
            response = ResponseHandler.handle(message);
            break;
        default:
            response = null;
            break;
        }
        
        return response;
    }
    
    /**
     * parse message in json string into RouterMessage object
     * 
     * @param messageStr
     * @return If something is wrong when parsing the json string, return
     *         null.
     */
    public static RouterMessage parseMessage(String messageStr) {
        RouterMessage msg = null;
        try {
            msg = RouterMessage.parseFromJson(messageStr);

        } catch (Exception e) {
            //try-catch是为了处理错误的数据格式。不能让程序崩溃。
            NetDiskLog.e(TAG, "parse json error : " + e.getMessage() + ", json = " + messageStr);
        }
        return msg;
    }
}
