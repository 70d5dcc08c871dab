/*
 * Builds router commands and sends each one over one of three channels. It posts directly over TCP
 * when a DLNA server matching the device gives a host IP, uses the push service when usePushServer
 * is set, and otherwise uses RTMP. The code-taking dispatchMessage wraps code and body into a
 * BlinkMessage, resolves the host IP, then hands the message to the overload that picks the
 * channel. Device ids are lowercased first so the substring match against DLNA server keys
 * compares lowercase text on both sides.
 */
package com.baidu.blink.router;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushManager;
import com.baidu.blink.push.PushConfig;
import com.baidu.blink.push.PushHelper;
import com.baidu.blink.push.info.Command;
import com.baidu.blink.push.info.PushMessage;
import com.baidu.blink.router.rtmp.RTMPHelper2;
import com.baidu.blink.router.tcp.TCPConnectManager;
import com.baidu.blink.router.tcp.TCPResponetParse;
import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.util.NetDiskLog;

import java.util.Map;
import java.util.Set;

public class MessageDiapatcher {

    /**
     * This flag is package-private and false by default, so without a TCP address messages go over
     * RTMP.
     */
    static boolean usePushServer = false;
    
    public static void dispatchMessage(int cmdCode,String dispatchKey,String msgBody,String deviceid,Context context)
    {
    	// A null deviceid throws here, before any send. Lowercasing must come before
    	// checkAndUpdateHostIP, which compares against lowercased keys.
    	deviceid = deviceid.toLowerCase();
    	if (Command.CMD_ADD_DOWNLOAD == cmdCode)
    		StatService.onEvent(context, context.getString(R.string.releaseChannel), context.getString(R.string.releaseVersion), 1);
    	BlinkMessage message = BlinkMessage.newMessage(cmdCode,1,msgBody, deviceid);
    	// An empty user id starts the push helper, but the message already built keeps its empty
    	// user id.
    	if ( TextUtils.isEmpty(message.getUserId()))
    		PushHelper.startWork(context);
    	message.checkAndUpdateHostIP(context);
    	dispatchMessage(dispatchKey,message,context);
    }

	public static void dispatchMessage(String sendKey,BlinkMessage message, Context context) {
		try {
			// Exceptions from any channel are logged and dropped, so the caller gets no failure
			// signal.
			if (!TextUtils.isEmpty(message.hostTCPIP)) {
				NetDiskLog.d("MessageDispatcher","b191===use tcp ip channel :" + message.toString());
				TCPConnectManager.getInstance().getAsyncTCPClient()
						.post(context, message.hostTCPIP, message.hostTCPPort, message.toString(), new TcpPostCallback(new TCPResponetParse(), context, message, sendKey));
			} else if (usePushServer) {
				PushManager.sendHeartbeat(context);
				// Fills the user id from PushConfig at send time in case it was empty when the
				// message was built.
				if (TextUtils.isEmpty(message.getUserId()))
					message.userId = PushConfig.userid;
				NetDiskLog.d("MessageDispatcher","b191===use push server msguid:" + message.getUserId());
				PushHelper.pushUnicastMessage(sendKey, message);
			} else {
				NetDiskLog.d("MessageDispatcher","RTMP message===" + message.toString());
				RTMPHelper2.initConnect();
				RTMPHelper2.sendCommand(message.getDeviceId(), message.toString());
			}
		} catch (Exception e) {
			NetDiskLog.e("MessageDispatcher","==exception ==" + e.getMessage());
		}
	}

    public static class BlinkMessage extends PushMessage
    {
    	/**
    	 * Gson skips transient and static fields, so the host address, port and code stay out of
    	 * the serialized message.
    	 */
    	public transient static final int DEFAULT_PORT = 9090;
    	public transient String hostTCPIP;
    	public transient int hostTCPPort = DEFAULT_PORT;
    	public transient int cmdCode;
    	
    	public BlinkMessage(int cmdcode,String userId,int type,String body,String deviceid) {
    		// The body sent is the Command's string form, so the command code and raw body travel
    		// inside it.
    		super(userId, type,new Command(cmdcode, body).toString());
    		this.deviceId = deviceid;
    		this.cmdCode = cmdcode;
    	}
    	
    	public BlinkMessage(String userId,int type,String body)
    	{
    		super(userId,type,body);
    	}
    	
        public static BlinkMessage newMessage(int cmd,int type,String msgBody,String deviceid)
        {
           return new BlinkMessage(cmd,PushConfig.userid,type,msgBody,deviceid);
        }
        public static BlinkMessage newRTMPMessage(int cmd,int type,String msgBody,String deviceid)
        {
           return new BlinkMessage(cmd,PushConfig.userid,type,msgBody,deviceid);
        }

        /**
         * Drops the first two and last two characters only when "[\"" occurs after index 0 and
         * "\"]" occurs after index 0; otherwise it returns json unchanged.
         */
        public static String filterJson(String json){
            int startIndex = json.indexOf("[\"");
            int endIndex = json.indexOf("\"]");
            if (startIndex > 0 && endIndex > 0){
                return json.substring(2 , json.length() - 2);
            }
            return json;
        }
        
        /**
         * Scans DLNA server keys for one whose id part contains this message's deviceId, and the
         * first match sets hostTCPIP from that full key. With no match, no server list, or an
         * exception, hostTCPIP keeps its value and the send falls back to push or RTMP.
         */
        public void checkAndUpdateHostIP(Context context)
        {
            try {
                Map<String, String> mServerList = DLNAServiceManager.getInstance().getServerList();
                if (null != mServerList) {
                    Set<String> keys = mServerList.keySet();
                    for (String key : keys) {
                    	if (TextUtils.isEmpty(key)) continue;
                        NetDiskLog.d("router","====devID:" + deviceId + "||dlandev:"+ key);
                        // compare without the "uuid:" prefix, but look up the IP with the full key
                        String deviceKey = key;
                        int uuidstart = key.indexOf("uuid");
                        if (uuidstart >= 0){
                        	// substring(5) skips a five-character prefix such as "uuid:"; for
                        	// example, "uuid:ABC123" becomes "ABC123", which lowercased contains
                        	// "abc123".
                        	deviceKey = key.substring(5, key.length());
                        }
                        
                        if (deviceKey.toLowerCase().contains(deviceId)) {
                            hostTCPIP = DLNAServiceManager.getInstance().getDeviceIP(key);
                            break;
                        }
                    }
                    
                }
            } catch (Exception e) {
            }
        }
    }

}
