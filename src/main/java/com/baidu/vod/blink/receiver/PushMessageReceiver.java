/*
 * Receives push-service broadcasts of two kinds. For a message broadcast it reads the text
 * payload, strips an outer ["..."] wrapper and passes the rest to PushMessageParser. For a receive
 * broadcast whose method is a bind, it reads appid, channel_id and user_id from the JSON content.
 * It stores them in the default SharedPreferences and copies them into the static PushConfig
 * fields that other code reads. Other receive methods and failed binds are only logged.
 */
package com.baidu.vod.blink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.blink.push.PushConfig;
import com.baidu.blink.push.PushMessageParser;
import com.baidu.vod.util.NetDiskLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver：处理透传消息和绑定结果。
 */
public class PushMessageReceiver extends BroadcastReceiver {
	
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	

	@Override
	public void onReceive(Context context, Intent intent) {
    NetDiskLog.d(TAG," b191 >>> Receive intent: \r\n" + intent);

    // The message action carries the pass-through payload under the "message_string" extra. An
    // empty or missing payload is ignored.
    if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
        String message = intent.getExtras().getString("message_string");
        if (!TextUtils.isEmpty(message)) {
            // The two indexes only confirm the wrapper. Only a payload that starts exactly at
            // index 0 with [" is unwrapped.
            int msgStartIndex = message.indexOf("[\"");
            int msgEndIndex = message.indexOf("\"]");
            // A payload wrapped as ["..."] is unwrapped by cutting two characters from each end.
            // For example, ["abc"] (7 chars) becomes abc. The text must start with [" and end
            // with "].
            if (msgStartIndex == 0 && msgEndIndex > 0 && message.length() >= 4
                    && message.endsWith("\"]")) {
                message = message.substring(2, message.length() - 2);
            }
            
            NetDiskLog.e(TAG,"b191 onMessage: " + message);
         // 获取Push推送消息的Json数据
            PushMessageParser.handle(message);
        }
    } else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {
        // 获取方法
        String method = intent.getStringExtra("method");
        // 方法返回错误码。若绑定返回错误（非0），则应用将不能正常接收消息。
        int errorCode = intent.getIntExtra("error_msg", 0);

        // 返回内容
        String content = new String(
                intent.getByteArrayExtra("content"));

        NetDiskLog.d(TAG,"onMessage: method : " + method);
        NetDiskLog.d(TAG,"onMessage: result : " + errorCode);
        NetDiskLog.d(TAG,"onMessage: content : " + content);

        if ("method_bind".equals(method)) {
            if (errorCode == 0) {
                // These start empty so that, if parsing fails partway, fields read before the
                // failure keep their values and the rest are stored as empty strings.
                String appid = "";
                String userid = "";
                String channelid = "";
                try {
                    JSONObject jsonContent = new JSONObject(content);
                    // The ids sit under the "response_params" object, and each getString throws if
                    // its key is missing.
                    JSONObject params = jsonContent
                            .getJSONObject("response_params");
                    appid = params.getString("appid");
                    channelid = params.getString("channel_id");
                    userid = params.getString("user_id");
                } catch (JSONException e) {
                    NetDiskLog.e(TAG,"Parse bind json infos error: " + e);
                }
                // commit() writes synchronously, so the stored ids are on disk before PushConfig
                // is updated below.
                SharedPreferences sp = PreferenceManager
                        .getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("appid", appid);
                editor.putString("channel_id", channelid);
                editor.putString("user_id", userid);
                editor.commit();
                
                
                PushConfig.appid = appid;
                try {
					// The channel id is kept as a long. For example, "12345" becomes 12345L, while
					// an empty or non-numeric value becomes 0.
					PushConfig.channelid = Long.parseLong(channelid);
				} catch (Exception e) {
					PushConfig.channelid = 0;
				}
                PushConfig.userid = userid;
                // Each successful bind clears the device id.
                PushConfig.deviceid = "";

                NetDiskLog.e("b191","appid:"+appid);
                NetDiskLog.e("b191","channelid:"+channelid);
                NetDiskLog.e("b191","userid:"+userid);
                NetDiskLog.d("b191","Bind Success");
                
            } else {
                NetDiskLog.d("Bind Fail", "error code : " + errorCode);
            }
        } else {
            // Receive broadcasts for any method other than "method_bind" are only logged.
            NetDiskLog.d(TAG,"other events : not bind");
        }
    }
		
	}
	
}
