/*
 * Holds one router's identity, version, connection and disk state in public fields, and prints
 * itself as JSON.
 */
package com.baidu.vod.blink.model;

import com.google.gson.Gson;

public class RouterInfo{
    public String deviceId;
    public String deviceUserid;
    public String deviceName;
    public int deviceVersionId;
    /**
     * 是否连接了路由器
     */
    public boolean isConnected;
    public String createTime;
    public String updateTime;
    public boolean hasHeader = false;
    
    public boolean isDiskOk = false;
    public int type;
    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes every public field, including the flags.
        return new Gson().toJson(this);
    }
}
