/*
 * Receives the device list fetched from an IVirtualWifi source.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.model.RouterInfo;

import java.util.List;

public interface IOnGetDevices {
	public void onGetDevices(IVirtualWifi devices, List<RouterInfo> deviceList);
}
