/*
 * A message envelope holding a type, a string body and sender identity, either built from
 * PushConfig values or decoded from JSON with Gson. Type 1 marks a command and type 2 a response.
 */
package com.baidu.blink.push.info;

import android.text.TextUtils;

import com.baidu.blink.push.PushConfig;
import com.google.gson.Gson;

public class PushMessage extends AbstractMessage{

    /** message type */
    private int type;
    public static final int TYPE_COMMAND = 1;
    public static final int TYPE_RESPONSE = 2;

    /** message body */
    private String body;

    /** device id */
    protected String deviceId;
    /** user id */
    public String userId;
    protected String api_key;
    protected String app_id;

    public String getUserId(){
        return this.userId;
    }
    
    public String getDeviceId() {
		return deviceId;
	}

    /**
     * Returns null when PushConfig has no user id; otherwise it fills user, device and app id from
     * PushConfig and puts seq in the body.
     */
    public static PushMessage newMessage(int type, String seq){
        if(TextUtils.isEmpty(PushConfig.userid))
            return null;
        return new PushMessage(PushConfig.userid, PushConfig.deviceid,
				"YOUR_API_KEY", PushConfig.appid, type, seq);
    }

    /**
     * This public constructor leaves deviceId and api_key null and reads app_id from PushConfig at
     * call time.
     */
    public PushMessage(String userId,  int type,
                       String body) {
        this.userId = userId;
        this.type = type;
        this.body = body;
        this.app_id = PushConfig.appid;
    }
	private PushMessage(String userId, String deviceId, String apikey,String appid,
			int type, String body) {
		this.userId = userId;
		this.deviceId = deviceId;
		this.api_key = apikey;
		this.app_id = appid;
		this.type = type;
		this.body = body;
	}

    public int getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    public String getApiKey() {
        return api_key;
    }
    public String getAppId() {
        return app_id;
    }

    /**
     * Gson returns null for empty input and throws on malformed JSON.
     */
    public static PushMessage parseFromJson(String message){
        Gson gson = new Gson();
        return gson.fromJson(message, PushMessage.class);
    }
}
