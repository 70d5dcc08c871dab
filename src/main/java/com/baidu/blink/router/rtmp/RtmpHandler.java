package com.baidu.blink.router.rtmp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.baiducam.camapi.BdUserMsg;
import com.baidu.router.internal.message.DispatcherResponse;
import com.baidu.router.internal.rtmp.RTMPHelper;
import com.baidu.vod.account.AccountUtils;

/**
 * Runs RTMPHelper2's queued calls on its thread, through the app's RTMP connection
 * (router.internal.rtmp.RTMPHelper): 1 connect, 2 disconnect, 4 send a command. The reply to a
 * command goes to RTMPMessageReceiver, with 0 for success.
 */
class RtmpHandler extends Handler {

    private static final int RTMP_OK = 200;

    RtmpHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // RTMPHelper connects with the user's bduss when the first command is sent
                break;
            case 2:
                RTMPHelper.getInstance().destroyConnect();
                break;
            case 4:
                BdUserMsg userMsg = (BdUserMsg) msg.obj;
                DispatcherResponse response = RTMPHelper.getInstance().sendCommand(userMsg.devId,
                        userMsg.userData, AccountUtils.getInstance().getBduss());
                RTMPMessageReceiver.getInatence().onCommandCallback(null,
                        response.errorCode == RTMP_OK ? 0 : response.errorCode, response.responseStr,
                        response.errorMsg);
                break;
            default:
                break;
        }
    }
}
