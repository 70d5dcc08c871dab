/*
 * Sends one command to a router device and returns its reply. dispatch wraps the code and body in
 * a Command and embeds its JSON as the body of a RouterMessage. It then looks up the device's LAN
 * address through the DLNA server list. With an address it sends over TCP; otherwise it sends
 * through the RTMP helper keyed by device id.
 */
package com.baidu.router.internal.message;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.router.internal.DLNAServiceManager;
import com.baidu.router.internal.rtmp.RTMPHelper;
import com.baidu.router.internal.tcp.TCPHelper;
import com.baidu.vod.util.NetDiskLog;

import java.util.Map;

public final class MessageDispatcher {
    private static final String TAG = "MessageDispatcher";

    private MessageDispatcher() {

    }
    
    public static DispatcherResponse dispatch(int cmdId, String cmdBody,
            String deviceId, String bduss, Context context) {
        Command command = new Command(cmdId, cmdBody);
        RouterMessage msg = null;
        msg = new RouterMessage(RouterMessage.TYPE_COMMAND, deviceId, command.toString());
        // the bduss must not end up in the log
        String loggedMsg = msg.toString();
        // Only the start and add download commands carry the bduss inside the message; the RTMP
        // path receives it separately in every case.
        if (cmdId == Command.CMD_ADD_DOWNLOAD
                || cmdId == Command.CMD_START_DOWNLOAD) {
            msg = new RouterMessage(RouterMessage.TYPE_COMMAND, deviceId, bduss,
                    command.toString());
        }
        NetDiskLog.d(TAG, loggedMsg);
        String deviceIP = getDeviceIP(deviceId, context);
        DispatcherResponse dispatcherResponse =  null;
        // An empty or null address means the device was not found on the local network.
        if (TextUtils.isEmpty(deviceIP)) {

            dispatcherResponse = RTMPHelper.getInstance().sendCommand(deviceId, msg.toString(),
                    bduss);
        } else {
            
            dispatcherResponse = TCPHelper.getInstance().sendMessage(deviceIP,
                    9090, msg.toString());
        }
        NetDiskLog.d(TAG, "responseStr:" + dispatcherResponse.responseStr + "\n");
        NetDiskLog.d(TAG, "errorCode :" + dispatcherResponse.errorCode + "\n");
        NetDiskLog.d(TAG, "errorMsg :" + dispatcherResponse.errorMsg + "\n");
        return dispatcherResponse;
    }
    
    public static String getDeviceIP(String deviceId, Context context) {

        DLNAServiceManager dLNAServiceManager = DLNAServiceManager.getInstance(context);
        try {
            Map<String, String> list = dLNAServiceManager.getServerList();
            if (list != null) {
                // Keys are matched case-insensitively after a leading prefix is stripped, e.g. key
                // "uuid:AbC" gives "abc", which equals deviceId "ABC".
                for (String key : list.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        String deviceIDTemp = key.toLowerCase();
                        if (key.indexOf("uuid") >= 0) {
                            deviceIDTemp = key.substring("uuid:".length(), key.length())
                                    .toLowerCase();
                        }
                        if (deviceIDTemp.equalsIgnoreCase(deviceId)) {
                            return dLNAServiceManager.getDeviceIP(key);
                        }
                    }

                }
            }
        } catch (Exception e) {
            NetDiskLog.e(TAG, e.getMessage());
        }

        return null;
    }
}
