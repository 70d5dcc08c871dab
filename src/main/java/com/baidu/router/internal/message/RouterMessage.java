/*
 * Envelope exchanged with a router device: a type, a target device id, a body holding nested JSON
 * and an optional bduss. The same class is serialized by toString and parsed back by
 * parseFromJson.
 */
package com.baidu.router.internal.message;

import com.google.gson.Gson;

public class RouterMessage extends AbstractMessage {

    public static final int TYPE_COMMAND = 1;
    public static final int TYPE_RESPONSE = 2;

    private String deviceId;
    private String body;
    private int type;
    /**
     * Stays null unless set by the four-argument constructor or the setter; Gson then omits it
     * from the JSON, which is how MessageDispatcher keeps it out of logs.
     */
    private String bduss;

    public RouterMessage(int msgType, String deviceId, String regIdOrMsgBody) {
        this.deviceId = deviceId;
        this.body = regIdOrMsgBody;
        this.type = msgType;
    }
    
    public RouterMessage(int msgType, String deviceId, String bduss, String regIdOrMsgBody) {
        this.deviceId = deviceId;
        this.body = regIdOrMsgBody;
        this.type = msgType;
        this.bduss = bduss;
    }

    /**
     * Fields absent from the JSON keep Java defaults, so a missing type reads as 0 and
     * MessageParser ignores the message.
     */
    public static RouterMessage parseFromJson(String json) {
        return new Gson().fromJson(json, RouterMessage.class);
    }

    public String getBduss() {
        return bduss;
    }

    public String getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }

    public void setBduss(String bduss) {
        this.bduss = bduss;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
