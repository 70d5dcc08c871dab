package com.baidu.blink.router;

import android.content.Context;

import com.baidu.blink.push.PushMessageParser;
import com.baidu.blink.router.tcp.AsyncTCPResposeHandler;
import com.baidu.blink.router.tcp.Result;
import com.baidu.blink.router.tcp.TCPResponetParse;
import com.baidu.vod.util.NetDiskLog;

/**
 * The reply to a message that MessageDiapatcher sent over the router's TCP channel: the router's
 * answer goes to PushMessageParser as an answer from the other channels does; when the router
 * cannot be reached on the LAN, the message is sent again through the next channel.
 */
class TcpPostCallback extends AsyncTCPResposeHandler<String> {

    private final Context context;

    private final MessageDiapatcher.BlinkMessage message;

    private final String sendKey;

    TcpPostCallback(TCPResponetParse parser, Context context, MessageDiapatcher.BlinkMessage message,
            String sendKey) {
        super(parser);
        this.context = context;
        this.message = message;
        this.sendKey = sendKey;
    }

    @Override
    public void onSuccessful(Result<String> result) {
        PushMessageParser.handle(result.getResult());
    }

    @Override
    public void onFailed(int code, String msg) {
        NetDiskLog.e("MessageDispatcher", "tcp channel failed: " + code + " " + msg);
        message.hostTCPIP = null;
        MessageDiapatcher.dispatchMessage(sendKey, message, context);
    }
}
