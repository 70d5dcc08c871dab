/*
 * Source of the device list, fetched either blocking through getDevices or asynchronously with a
 * listener.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.model.RouterInfo;

import java.util.List;

/**
 * 设备列表获取接口
 * 
 */
public interface IVirtualWifi {

	public void asyncGetDevices(IOnGetDevices listener);

	public List<RouterInfo> getDevices();
}
