/*
 * Cache of WifiDiskInfo keyed by device id, with get-or-create and a way to overwrite the status
 * code of a cached entry.
 */
package com.baidu.vod.blink.device;

/**
 * 磁盘管理接口
 * 
 */
public interface IWifiDiskManager {

	public WifiDiskInfo forceGetDiskInfo(String deviceId);

	public WifiDiskInfo getDiskInfo(String deviceId);

	public WifiDiskInfo putDiskInfo(String deviceId, WifiDiskInfo deviceInfo);

	public WifiDiskInfo removeDiskInfo(String deviceId);

	/**
	 * 修改磁盘信息的状态
	 * 
	 * @param deviceId
	 * @param code
	 */
	public void changeDiskInfoStat(String deviceId, int code);
}
