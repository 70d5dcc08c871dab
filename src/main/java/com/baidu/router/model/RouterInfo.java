/*
 * Describes one router: its binding type, identifiers, name, timestamps, and flags for Wi-Fi
 * reachability and disk availability, rendered as JSON by toString.
 */
package com.baidu.router.model;

import com.google.gson.Gson;

public class RouterInfo {

    public static final int UNBINED_ROUTER = 0; // 未绑定路由器
    public static final int BINDED_ROUTER = 1; // 已绑定路由器

    /**
     * Binding state: the constants above give 0 for unbound and 1 for bound.
     */
    public int type;
    public String deviceId; // 路由器唯一id
    public String deviceUserid; // 路由器绑定用的Bduserid
    public String deviceName; // 路由器名
    public String updateTime; // 路由器更新时间
    public String createTime; // 路由器创建时间
    public int deviceVersionId;
    public boolean hasHeader = false; // ListView的第一个元素是否是Header。如果是的话，就不需要把"未命名"前面加箭头，默认false
    public boolean isConnected; // 是否与路由器的Wifi处于连通状态
    public boolean isDiskOk = false; // 路由器挂载的磁盘是否可用

    @Override
    public String toString() {
        // A new Gson is made on each call and serializes every field, including the flags.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
